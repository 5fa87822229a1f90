/*
 * Base types for the see-you list. The view declares untyped callbacks that
 * SeeYouContracts.SeeYouView maps onto typed ones, and the presenter adds nothing to
 * SeeYouContracts.SeeYouContract.
 */
package com.drarivel.android.ui.message.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;

/**
 * The presenter side of SeeYouContracts: its presenter is a SeeYouContracts.SeeYouContract and its view a
 * SeeYouContracts.SeeYouView.
 */
public interface SeeYouContract extends BaseContract {

    interface Presenter extends SeeYouContracts.SeeYouContract {
    }

    interface View extends BaseContract.ContextProvider {

        void hideLoading();

        void showError();

        void showEmpty();

        void refreshData(IBaseResponse response);

        void appendData(IBaseResponse response);
    }
}
