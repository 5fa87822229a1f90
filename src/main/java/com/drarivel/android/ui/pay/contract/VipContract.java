/*
 * Declares the subscription screen's split: View2 fetches the payment config for a pay type, and
 * Presenter receives it through onTabsLoaded together with loading, error and empty states.
 */
package com.drarivel.android.ui.pay.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayConfigResponse;

public interface VipContract extends BaseContract {


    interface View2 extends BaseContract.Presenter<Presenter> {

        public void fetchPaymentConfig(int payType);
    }

    interface Presenter extends BaseContract.ContextProvider {
        /**
         * Receives the pay config result; the other methods show the request's states.
         */
        public void onTabsLoaded(IBaseResponse<PayConfigResponse> payConfigResponseIBaseResponse);

        public void showLoading();

        public void hideLoading();

        public void showError();

        public void showEmpty();
    }
}
