/*
 * Sends a login request for a phone number and country code, then reports the outcome to the
 * attached view. Each login call first disposes any earlier pending request and checks
 * connectivity. It then subscribes to ApiClient on the io scheduler and observes results on the
 * main thread. The success and error callbacks both hide loading and dispose the stored
 * subscription.
 */
package com.drarivel.android.ui.login.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.login.contract.LoginContract;
import com.drarivel.android.ui.register.bean.RegisterBean;
import com.drarivel.android.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {


    /**
     * Subscription of the most recent login request that got past the network check; login
     * replaces it, and the callbacks dispose it.
     */
    Disposable disposable;

    /**
     * 登录
     */
    @Override
    public void login(String mobilePhone, int countryCode) {
        // Disposing an earlier pending request first means only the newest request's callbacks can
        // reach the view.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }

        if (ObjectUtils.isNotNull(view)) {
            // With no network, the loading indicator is shown and hidden at once and no request is
            // sent; when view is null this check is skipped and the request goes out anyway.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.showLoading();
                view.hideLoading();
                return;
            }
        }

        // A fresh random UUID and the current epoch milliseconds are generated on every call and
        // sent with the request.
        String deviceId = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();

        disposable = ApiClient.getInstance().requestLogin(mobilePhone, countryCode, deviceId, time)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(registerBeanIBaseResponse -> onLoginSuccess(registerBeanIBaseResponse), throwable -> onLoginError(throwable));
    }

    /**
     * The throwable is not passed on; the view only has its loading indicator hidden.
     */
    private void onLoginError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    private void onLoginSuccess(IBaseResponse<RegisterBean> registerBeanIBaseResponse) {

        if (ObjectUtils.isNotNull(view)) {
            // A null response goes to showServiceError instead of onLoginResult.
            if (ObjectUtils.isNotNull(registerBeanIBaseResponse)) {
                view.onLoginResult(registerBeanIBaseResponse);
            } else {
                view.showServiceError();
            }
            // The success path ends by calling hideLoading, as the error path does.
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
