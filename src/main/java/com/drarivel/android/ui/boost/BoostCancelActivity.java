/*
 * Screen that confirms turning boost off. It plays an SVGA animation from assets. On confirm it
 * sends supportBoost with 0 and, when that returns status 200, re-fetches the profile and stores
 * it in AppPrefs. It then shows a closing confirmation and finishes. Any failure shows an error
 * dialog and leaves the screen open. The subscription field is disposed on success, on error and
 * again in onDestroy.
 */
package com.drarivel.android.ui.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.ActivityBoostCancelBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.SvgaUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;

public class BoostCancelActivity extends BaseActivity<ActivityBoostCancelBinding> {
    private Disposable subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_cancel;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BoostCancelActivity.class);
        // Without an Activity context the intent needs FLAG_ACTIVITY_NEW_TASK for startActivity to
        // succeed.
        boolean cntxtAct = context instanceof Activity;
        if (!cntxtAct) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initStatusBar();
        setLightStatusBar(true);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        SvgaUtils.playSvgaFromAssets("boost_cancel.svga", binding.svgaView);
    }

    @Override
    protected void initData() {
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        requestCancel();
    }

    private void requestCancel() {
        // Sends 0 where BoostActivity sends 1. The rest of the chain, including scheduling on IO
        // and delivery on the main thread, matches that screen's.
        subscription = ApiClient
                .getService()
                .supportBoost(
                        UUID.randomUUID().toString(),
                        System.currentTimeMillis(),
                        0)
                .map(BoostCancelActivity::passThrough)
                .flatMap(this::fetchUserInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelSuccess, this::onCancelError);
    }

    /**
     * A status other than 200 ends the chain with an error before the profile is fetched.
     */
    private ObservableSource<IBaseResponse<UserProfile>> fetchUserInfo(IBaseResponse resp) throws Exception {
        if (resp.getStatus() == 200) {
            return ApiClient.getService().userInfo(
                    UUID.randomUUID().toString(),
                    System.currentTimeMillis());
        } else {
            return Observable.error(new IllegalStateException("Boost status " + resp.getStatus()));
        }
    }

    private void onCancelSuccess(IBaseResponse resp) throws Exception {
        // This status belongs to the profile response. If it is not 200 the stored profile is left
        // as is, but the confirmation still shows.
        if (resp.getStatus() == 200) {
            UserProfile userInfo = (UserProfile) resp.getData();
            AppPrefs.getInstance().setUserInfo(userInfo);
        }
        DialogUtils.showDialog(
                false,
                getString(R.string.tv_boost_close),
                R.drawable.icon_new_correct);
        finish();
        RxUtils.disposeQuietly(subscription);
    }

    private void onCancelError(Throwable err) throws Exception {
        // Reached for network errors and for a non-200 boost status from fetchUserInfo alike.
        DialogUtils.showErrorDialog(1000);
        RxUtils.disposeQuietly(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing an already disposed Disposable has no effect. Here it stops a request still in
        // flight when the screen closes.
        RxUtils.disposeQuietly(subscription);
    }

    /**
     * Identity function for the map step, leaving the response unchanged.
     */
    private static IBaseResponse passThrough(IBaseResponse resp) throws Exception {
        return resp;
    }
}
