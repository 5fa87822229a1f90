/*
 * Declares the user details screen's contract: the presenter takes a user id to send a gift, block
 * or report, and the view receives the gift list response, the block result, loading changes and
 * errors.
 */
package com.drarivel.android.ui.details.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.DetailsResponse;
import com.drarivel.android.network.bean.IBaseResponse;

public interface UserDetailsContract extends BaseContract {

    interface UserDetailsPresenter extends BaseContract.Presenter<UserDetailsView> {

        void sendGift(long userId);

        void pullBlack(long userId);

        void reportUser(long userId);
    }

    interface UserDetailsView extends BaseContract.ContextProvider {

        void showGiftList(IBaseResponse<DetailsResponse> response);

        void showBlackResult(IBaseResponse<String> response);

        void showLoading();

        void hideLoading();

        void showError();
    }
}
