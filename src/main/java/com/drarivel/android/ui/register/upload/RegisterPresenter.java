/*
 * Drives the register screen with two network calls. One uploads a file as a multipart part and
 * logs byte progress, and the other posts the registration fields. Both run on the IO scheduler
 * and report to the attached view on the main thread. They share uploadDisposable, so starting
 * either one cancels whatever is still in flight, and each result handler disposes it when done.
 * View calls are skipped while no view is attached.
 */
package com.drarivel.android.ui.register.upload;

import android.text.TextUtils;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.params.ApiParams;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.register.bean.RegisterInfo2;
import com.drarivel.android.ui.register.contract.RegisterContract;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<RegisterContract.View2> implements RegisterContract.Presenter {
    /**
     * Current request of either kind, replaced on every start.
     */
    Disposable uploadDisposable;

    @Override
    public void requestVerifyCode(String path) {
        // Runs before the path check, so even a call with an empty path cancels the earlier
        // request.
        if (ObjectUtils.isNotNull(uploadDisposable)) {
            RxUtils.disposeQuietly(uploadDisposable);
        }
        // Offline with a view attached, the view's progress is shown and hidden at once and
        // nothing is sent; with no view attached the check does not stop the call.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isConnected(getContext())) {
            view.showProgress();
            view.hideProgress();
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressObserver<RegisterInfo2> uploadObserver = createUploadObserver();
            // Wrapping the file body routes each written chunk through the observer, which logs
            // the percentage.
            fileRequestBody = new ProgressRequestBody<>(fileRequestBody, uploadObserver);
            // Sent under the form field name "file" with the file's own name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
            // Params are built from the stored token, and their nonce and timestamp travel with
            // the part.
            ApiParams params = ApiParams.create(AppPrefs.getInstance().getToken());
            uploadDisposable = ApiClient.getApi(params).uploadImg(params.nonce, params.timestamp, part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUploadSuccess, this::onUploadError);
        }
    }

    /**
     * On failure the view's progress is shown and hidden, the subscription is released and the
     * message is logged.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showProgress();
            view.hideProgress();
        }
        RxUtils.disposeQuietly(uploadDisposable);
        Logger.info("onFailure", throwable.getMessage());
    }

    /**
     * A null response shows the empty view instead of being passed on; the subscription is
     * released either way.
     */
    private void onUploadSuccess(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.onCodeSent(response);
            } else {
                view.showEmptyView();
            }
            view.showProgress();
        }
        RxUtils.disposeQuietly(uploadDisposable);
    }

    /**
     * onProgress is fed by the request body's byte counts during the write and logs each
     * percentage.
     */
    private ProgressObserver<RegisterInfo2> createUploadObserver() {

        return new ProgressObserver<RegisterInfo2>() {
            @Override
            public void onProgress(int progress) {
                Logger.debug("onProgress", progress);
            }

            @Override
            public void onSuccess(RegisterInfo2 info) {
                Logger.info("RxProgressObserver", info.getName());
            }

            @Override
            public void onFailure(Throwable e) {

                Logger.info("onFailure", e.getMessage());
            }
        };
    }

    /**
     * Each call sends a fresh random UUID and the current time in milliseconds with the fields,
     * and keeps organic for the analytics event on success.
     */
    @Override
    public void submitRegister(String phoneNumber,
                               int areaCode,
                               String password,
                               String organic,
                               String nickname,
                               String birthday,
                               String gender,
                               String verifyCode,
                               String recommendCode, String head) {

        if (ObjectUtils.isNotNull(uploadDisposable)) {
            RxUtils.disposeQuietly(uploadDisposable);
        }
        // Offline, the network error is shown instead of sending.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isConnected(getContext())) {
            view.showProgress();
            view.showNetworkError();
            return;
        }

        uploadDisposable = ApiClient.getApi()
                .requestRegister(phoneNumber, areaCode, password, organic, nickname,birthday, gender, verifyCode, recommendCode, head, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRegisterSuccess(organic,response), this::onRegisterError);
    }

    /**
     * The analytics event is logged before the view check, so it is recorded even with no view
     * attached. A null response is reported as a phone error.
     */
    private void onRegisterSuccess(String organic, IBaseResponse response) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("af_organic", organic);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "register_af_organic", map);
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.onRegisterResult(response);
            } else {
                view.showPhoneError();
            }
            view.showProgress();
        }
        RxUtils.disposeQuietly(uploadDisposable);
    }

    /**
     * Any failure of the register call is shown as a code error.
     */
    private void onRegisterError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showProgress();
            view.showCodeError();
        }
        RxUtils.disposeQuietly(uploadDisposable);
    }


}
