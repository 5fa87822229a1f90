/*
 * Declares the registration screen contract: the presenter requests a verification code for a
 * phone and submits the collected profile, while the view receives the code and registration
 * responses plus progress, network, empty, phone and code error states.
 */
package com.drarivel.android.ui.register.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.register.bean.RegisterBean;

public interface RegisterContract extends BaseContract {
    interface View2 extends ContextProvider {
        void onCodeSent(IBaseResponse<String> result);

        void onRegisterResult(IBaseResponse<RegisterBean> result);

        void showProgress();

        void hideProgress();

        void showNetworkError();

        void showEmptyView();

        void showPhoneError();

        void showCodeError();
    }

    interface Presenter extends IPresenter<View2> {
        void requestVerifyCode(String phone);

        void submitRegister(String firstName, int gender, String bn, String birth, String code, String img1, String img2, String img3, String img4, String imtoken);
    }
}
