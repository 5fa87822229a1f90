/*
 * Screen for a limited-time gem offer, driven by LimitedPresenter. loadList(channelId) fills a
 * three-column product grid and the channel list, marking the first product; the channel dialog
 * changes channelId and reloads. buy takes the selected product and either starts Google Play
 * billing for channel 1 or asks the presenter for an order whose pay link opens in a web view.
 * Countdown events update the clock and close the screen when time runs out.
 */
package com.drarivel.android.ui.limited;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.DialogLimitedGemsBinding;
import com.drarivel.android.databinding.PaymentBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.LimitGemsResponse;
import com.drarivel.android.network.bean.PayConfigResponse;
import com.drarivel.android.network.bean.PayPalResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.limited.adapter.LimitedProductAdapter;
import com.drarivel.android.ui.limited.adapter.LimitedTabAdapter;
import com.drarivel.android.ui.limited.contract.LimitedContract;
import com.drarivel.android.ui.limited.presenter.LimitedPresenter;
import com.drarivel.android.ui.pay.BillingManager;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.WebViewManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Locale;

/**
 * The limited-time gem offer: its products on the chosen pay channel and the time left, bought
 * through Google Play (channel 1) or the channel's web pay page.
 */
public class LimitedGemsActivity extends BaseActivity2<PaymentBinding, LimitedContract.Presenter> implements LimitedContract.View {

    private static final int CHANNEL_GOOGLE = 1;

    /**
     * productAdapter's rows carry the selected flag that select sets and buy reads. channelAdapter
     * is refilled by each load and is shown only in the channel dialog.
     */
    private final LimitedProductAdapter productAdapter = new LimitedProductAdapter();
    private final LimitedTabAdapter channelAdapter = new LimitedTabAdapter();
    /**
     * Starts on Google Play and is changed only by the channel dialog, before the reload that uses
     * it.
     */
    private int channelId = CHANNEL_GOOGLE;

    public static void start(Context context) {
        Intent intent = new Intent(context, LimitedGemsActivity.class);
        // A non-activity context needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limited_gems;
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return new LimitedPresenter();
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        productAdapter.bindToRecyclerView(binding.recyclerView);
        productAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        binding.topImage.setOnClickListener(v -> finish());
        binding.buttonLayout.setOnClickListener(v -> showChannels());
        binding.subtitleText.setOnClickListener(v -> buy());
        // The first load uses the default channel; no product can be bought until it returns.
        presenter.loadList(channelId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountdown(CountdownEvent event) {
        // Example: 3,725,000 ms is 3725 s and shows 01:02:05. Hours are not wrapped, so 100 hours
        // shows as 100.
        long seconds = event.getRemaining() / 1000;
        binding.centerText.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        // Any remainder of zero or less ends the offer and closes the screen.
        if (event.getRemaining() <= 0) {
            finish();
        }
    }

    @Override
    public void showLimitedList(IBaseResponse<LimitGemsResponse> response) {
        LimitGemsResponse data = response.getData();
        // No data leaves the previous lists and selection as they were.
        if (data == null) {
            return;
        }
        channelAdapter.setNewData(data.getPayConfigList());
        if (data.getPayConfigList() != null) {
            for (PayConfigResponse.PayConfigItem item : data.getPayConfigList()) {
                // The entry for the current channel supplies the channel button's icon and name.
                if (item.getId() == channelId) {
                    Glide.with(binding.rightImage).load(item.getIconUrl()).into(binding.rightImage);
                    binding.timeText.setText(item.getName());
                }
            }
        }
        productAdapter.setNewData(data.getProductList());
        // Selecting the first product after each load means buy has a product whenever a non-empty
        // list is shown.
        if (data.getProductList() != null && !data.getProductList().isEmpty()) {
            select(0);
        }
    }

    private void select(int position) {
        // Marks only the tapped row, clears the rest, then redraws the whole grid.
        List<LimitGemsResponse.LimitGemsInfo> products = productAdapter.getData();
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setSelected(i == position);
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * The pay channels of the offer; picking one loads its products.
     */
    private void showChannels() {
        // A new dialog each time; the shared channelAdapter is bound to this dialog's list, so it
        // shows the channels of the latest load.
        AppCompatDialog dialog = new AppCompatDialog(this);
        DialogLimitedGemsBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_limited_gems, null, false);
        dialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter.bindToRecyclerView(dialogBinding.recyclerView);
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Set before the reload so the response's icon and name match the chosen channel.
            channelId = channelAdapter.getData().get(position).getId();
            dialog.dismiss();
            presenter.loadList(channelId);
        });
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();
    }

    private void buy() {
        LimitGemsResponse.LimitGemsInfo product = null;
        for (LimitGemsResponse.LimitGemsInfo item : productAdapter.getData()) {
            if (item.isSelected()) {
                product = item;
            }
        }
        // With no selected product, as before the first load returns, the tap does nothing.
        if (product == null) {
            return;
        }
        if (channelId == CHANNEL_GOOGLE) {
            BillingManager billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
            SkuDetails skuDetails = null;
            // Play product details are found by matching their sku to the product's platform id;
            // if several match, the last one is used.
            for (SkuDetails details : billingManager.skuDetailsList) {
                if (TextUtils.equals(details.getSku(), product.getPlatformProductId())) {
                    skuDetails = details;
                }
            }
            // Without Play's details of the product the purchase flow cannot start.
            if (skuDetails == null) {
                DialogUtils.showDialog(false, ResourceUtils.getString2(R.string.toast_service_error), R.drawable.icon_new_fault);
                return;
            }
            // The user's id is passed as a string with the purchase.
            billingManager.launchPurchaseFlow(this, skuDetails, String.valueOf(AppPrefs.getInstance().getUserInfo().getUserId()));
        } else {
            // Other channels ask the presenter to place an order for the product on this channel.
            presenter.placeOrder(product.getPlatformProductId(), channelId);
        }
    }

    @Override
    public void showOrderResult(IBaseResponse<PayPalResponse> response) {
        String payLink = response.getData() == null ? null : response.getData().getPayLink();
        // A missing data object and an empty link both show the service error dialog and open
        // nothing.
        if (TextUtils.isEmpty(payLink)) {
            DialogUtils.showDialog(false, ResourceUtils.getString2(R.string.service_error), R.drawable.icon_new_fault);
            return;
        }
        WebViewManager.start(this, payLink, binding.bottomText.getText().toString());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
        DialogUtils.showErrorDialog(1000);
    }

    @Override
    public void showEmpty() {
    }
}
