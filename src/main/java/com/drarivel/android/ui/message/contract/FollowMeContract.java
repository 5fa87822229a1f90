/*
 * Base types for the follow-me list. The view declares untyped callbacks that
 * FollowMeContracts.FollowMeView maps onto typed ones, and the presenter adds nothing to
 * FollowMeContracts.FollowMeContract.
 */
package com.drarivel.android.ui.message.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;

/**
 * The presenter side of FollowMeContracts: its presenter is a FollowMeContracts.FollowMeContract and its view a
 * FollowMeContracts.FollowMeView.
 */
public interface FollowMeContract extends BaseContract {

    interface Presenter extends FollowMeContracts.FollowMeContract {
    }

    interface View extends BaseContract.ContextProvider {

        void hideLoading();

        void showError();

        void showEmpty();

        void refreshData(IBaseResponse response);

        void appendData(IBaseResponse response);
    }
}
