/*
 * Gem store activity: a banner pager built from PayProductConfig.bannerIds, with
 * GemsWalletFragment placed in the content frame. start opens it at the first banner, and
 * startAtPosition can pick another.
 */
package com.drarivel.android.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.DialogPayBinding;
import com.drarivel.android.ui.pay.adapter.BannerAdapter;
import com.drarivel.android.ui.wallets.GemsWalletFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gem store: the gem banners over one tab per pay channel (GemsWalletFragment).
 */
public class PayActivity extends BaseActivity<DialogPayBinding> {

    public static void start(Context context) {
        startAtPosition(context, 0);
    }

    /**
     * Opens the store with the banner at the given position.
     */
    public static void startAtPosition(Context context, int position) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("position", position);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView() {
        // The banner list holds only indexes into bannerIds, one per entry.
        List<Integer> banners = new ArrayList<>();
        for (int i = 0; i < PayProductConfig.bannerIds.length; i++) {
            banners.add(i);
        }
        binding.bannerViewPager.setAdapter(new BannerAdapter(banners));
        // The modulo wraps an out-of-range position, e.g. 5 with 3 banners opens banner 2.
        // bannerIds must not be empty, since a modulo by zero throws.
        binding.bannerViewPager.setCurrentItem(getIntent().getIntExtra("position", 0) % banners.size());
        binding.imgClose.setOnClickListener(v -> finish());
        // replace swaps out any fragment restored into the frame, so a re-created activity still
        // shows one wallet.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new GemsWalletFragment()).commit();
    }
}
