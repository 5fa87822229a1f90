/*
 * Asks the user for location access. The screen shows their avatar, circle-cropped, and plays a
 * location animation from assets. Cancel logs an analytics event and opens the home screen. Allow
 * logs an event and requests the runtime location permission group. On grant it opens home and
 * closes this screen, and on denial nothing happens, so the user can choose again.
 */
package com.drarivel.android.ui.location;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.LocationBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.util.SvgaUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 授权定位界面
 */
public class LocationActivity extends BaseActivity<LocationBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected boolean shouldConnectIm() {
        // This screen does not need the IM connection.
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();

        // The avatar URL comes from the stored user info.
        String url = AppPrefs.getInstance().getUserInfo().getHeadPic();
        Glide.with(binding.ivAvatar)
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .circleCrop())
                .into(binding.ivAvatar);

        SvgaUtils.playSvgaFromAssets("location.svga", binding.svgaLocation);

        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnAllow.setOnClickListener(this::onAllowClick);
    }

    @Override
    protected void initData() {

    }

    /**
     * Opens home without calling finish here, unlike the granted path.
     */
    private void onCancelClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "location_cancel");
        HomeActivity.startHome(this);
    }

    private void onAllowClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "location_allow");
        requestLocationPermission();
    }

    //进行定位获取权限
    private void requestLocationPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(this::onPermissionGranted)
                .onDenied(LocationActivity::onPermissionDenied)
                .start();
    }

    /**
     * The granted list is not inspected, so any grant from the location group leads home.
     */
    private void onPermissionGranted(List<?> list) {
        goHome();
    }

    /**
     * Denial does nothing, leaving the user on this screen with both buttons still active.
     */
    private static void onPermissionDenied(List<String> list) {
    }

    /**
     * finish comes after starting home, so Back does not return to this permission screen.
     */
    private void goHome() {
        HomeActivity.startHome(this);
        finish();
    }
}
