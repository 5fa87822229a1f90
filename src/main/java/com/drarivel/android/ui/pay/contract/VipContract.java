package com.drarivel.android.ui.pay.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayConfigResponse;

/**
 * Contract for the VIP subscription screen, with the same inverted naming as PayContract.
 */
public interface VipContract extends BaseContract {


    interface View2 extends BaseContract.Presenter<Presenter> {

        public void showSelectedTab(int initTag);
    }

    interface Presenter extends BaseContract.ContextProvider {
        /**
         * Receives the pay config result; the other methods start loads whose results come back
         * through calls like this one.
         */
        public void onPayConfigLoaded(IBaseResponse<PayConfigResponse> payConfigResponseIBaseResponse);

        public void loadPayConfig();

        public void loadSubscriptions();

        public void loadAgreement();

        public void loadVipStatus();
    }
}
