/*
 * View–presenter contract for a paged HotData list filtered by country, with follow and unfollow
 * actions. The presenter loads by page, size and country. The view gets loading, error and empty
 * states, first or further pages, and a string response from a submit.
 */
package com.drarivel.android.ui.home.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.HotData;
import com.drarivel.android.network.bean.IBaseResponse;

/**
 * The hot feed: a page of users by country, and following a user from a card.
 */
public interface FeedbackContract extends BaseContract {

    interface FeedbackView extends BaseContract.ContextProvider {

        void showLoading();

        void hideLoading();

        void showLoadError();

        void showEmpty();

        /**
         * The first page replaces the list; each further page is added to it.
         */
        void onFeedbackLoaded(IBaseResponse<HotData> result);

        void onMoreFeedbackLoaded(IBaseResponse<HotData> result);

        void onSubmitResult(IBaseResponse<String> response);
    }

    interface FeedbackPresenter extends BaseContract.Presenter<FeedbackView> {

        /**
         * countryId 0 lets the server pick the country.
         */
        void loadFeedback(int page, int size, int countryId, boolean isRefresh);

        void follow(long userId);

        void unfollow(long userId);
    }
}
