/*
 * Defines the login contract: the view receives the login response plus loading and error
 * callbacks, and the presenter exposes one login call taking an openid and a numeric type.
 */
package com.drarivel.android.ui.login.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.register.bean.RegisterBean;

public interface LoginContract extends BaseContract {
    interface LoginView extends BaseContract.ContextProvider {
        void onLoginResult (IBaseResponse<RegisterBean> response);

        void showLoading();

        void hideLoading();

        void showServiceError();
    }

    interface LoginPresenter extends BaseContract.Presenter<LoginView> {
        void login (String openid , int type);
    }
}
