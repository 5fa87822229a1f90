/*
 * Sets up every screen that extends it, with the layout bound through data binding, the IM session
 * opened on create and resume, and EventBus registration tied to the activity's lifetime. Screens
 * supply getLayoutId and override the empty hooks they need. Back presses go through
 * handleBackPressed so screens can intercept them. Status bar and window helpers change single
 * flags while keeping the rest.
 */
package com.drarivel.android.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.IMManager;
import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.model.IMUser;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity whose layout is bound into {@link #binding}. onCreate runs the hooks in this order:
 * onPreInit, setContentView, initData, loadData, initPage, init, initView, initViews.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Null until onCreate has set the content view, so it is usable from initData onward.
     */
    protected B binding;
    /**
     * The same page binding under the other names screens read it by.
     */
    protected ViewDataBinding viewBinding;
    protected ViewDataBinding contentBinding;
    /**
     * Both hold this activity, so inner classes can reach it without the qualified this.
     */
    protected AppCompatActivity activity;
    protected Context context;

    /**
     * The layout is inflated through DataBindingUtil into B, so it must be a data binding layout.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // before the screen's views, so the lists and badges find the session to listen to
        if (shouldConnectIm()) {
            connectIm();
        }
        onPreInit();
        // FLAG_SECURE is set before any content appears, so screenshots and the recent-apps
        // preview show no content from this screen.
        if (isSecureScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewBinding = binding;
        contentBinding = binding;
        // Registration comes after the binding exists, so subscribers can touch views. EventBus
        // needs at least one subscriber method, and onMessageEvent supplies it.
        EventBus.getDefault().register(this);
        initData();
        loadData();
        initPage();
        init();
        initView();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first start this runs right after onCreate's call, so the same-user branch in
        // connectIm reconnects instead of opening a second session.
        if (shouldConnectIm()) {
            connectIm();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from arriving while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the IM session of the logged-in user, or brings back a dropped one. Nothing happens
     * before login (no token or no stored profile).
     */
    private void connectIm() {
        UserProfile user = AppPrefs.getInstance().getUserInfo();
        String token = AppPrefs.getInstance().getToken();
        if (user == null || TextUtils.isEmpty(token)) {
            return;
        }
        IMUser current = IMManager.getInstance().getCurrentUser();
        // The same logged-in user keeps the existing session and only reconnects it.
        if (current != null && current.getUid() == user.getUserId()) {
            IMManager.getInstance().reconnect();
            return;
        }
        // The age is passed as text, and membership 1 is passed as the boolean flag.
        IMUserPO session = new IMUserPO(user.getUserId(), token, user.getHeadPic(), user.getUserName(), user.getSex(),
                String.valueOf(user.getAge()), user.getCountry(), user.getNationalFlag(), user.getMembership() == 1, user.getType());
        IMManager.getInstance().connect(IMUser.fromDbModel(session), null, null);
    }

    /**
     * Screens shown before login or outside the app's chat return false.
     */
    protected boolean shouldConnectIm() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
    }

    @Override
    public void onBackPressed() {
        // Screens override handleBackPressed, and calling super there keeps the default close.
        handleBackPressed();
    }

    public void handleBackPressed() {
        super.onBackPressed();
    }

    protected void onPreInit() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void initPage() {
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    /**
     * Called by a screen once content that arrived late is shown.
     */
    protected void onContentReady() {
    }

    public void refreshData() {
    }

    protected boolean isSecureScreen() {
        return false;
    }

    /**
     * Closes the screen, running the shared-element return transition it was opened with.
     */
    protected void closePage() {
        supportFinishAfterTransition();
    }

    /**
     * Asks for camera and microphone; returns true when both are already granted.
     */
    public boolean requestCameraAndAudioPermission(int requestCode) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            // The first missing permission triggers a request for both, even if one is already
            // granted. The result comes back to onRequestPermissionsResult with requestCode.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Transparent status bar with the content laid out beneath it.
     */
    protected void initStatusBar() {
        Window window = getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The layout flags let content draw under the bar, so screens must leave room for it
        // themselves.
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
    }

    /**
     * Dark status bar icons, for screens with a light top.
     */
    protected void setLightStatusBar(boolean light) {
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    protected void setTranslucentStatusBar(boolean translucent) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, translucent);
    }

    protected void setFullScreen(boolean fullScreen) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen);
    }

    private void setWindowFlag(int flag, boolean on) {
        if (on) {
            getWindow().addFlags(flag);
        } else {
            getWindow().clearFlags(flag);
        }
    }

    private void setSystemUiFlag(int flag, boolean on) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The read-modify-write changes only the given bit. Setting the light-status flag keeps
        // the layout flags from initStatusBar, and clearing it removes that bit alone.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
