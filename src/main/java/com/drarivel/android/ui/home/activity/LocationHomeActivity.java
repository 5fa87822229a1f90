/*
 * Screen that only hosts a NearbyFragment in its fl_container, on BaseActivity with the
 * home_new_location layout.
 */
package com.drarivel.android.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.HomeNewLocationBinding;
import com.drarivel.android.ui.home.me.NearbyFragment;

/**
 * "Hot nearby" of the hot feed, for members: the nearby list on a screen of its own.
 */
public class LocationHomeActivity extends BaseActivity<HomeNewLocationBinding> {

    public static void start(Context context) {
        Intent intent = new Intent(context, LocationHomeActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_new_location;
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager restores the fragment itself, so adding again
        // would stack a second NearbyFragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new NearbyFragment()).commit();
        }
    }
}
