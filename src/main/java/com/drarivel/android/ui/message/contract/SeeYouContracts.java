/*
 * Typed see-you list contract. The presenter loads a page by number and size with a refresh flag.
 * The view's defaults send the base contract's untyped callbacks to typed methods, and error and
 * empty both just end the refresh indicator.
 */
package com.drarivel.android.ui.message.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.SeeMeResponse;
import com.drarivel.android.network.bean.IBaseResponse;

/**
 * The paged list screen: its first page replaces the list (the screen's onMoreLoaded sets the
 * data), later pages are added to it or end it (onDataLoaded).
 */
public interface SeeYouContracts extends BaseContract {

    interface SeeYouContract extends BaseContract.Presenter<SeeYouView> {

        void loadSeeYou(int page, int limit, boolean isRefresh);
    }

    interface SeeYouView extends com.drarivel.android.ui.message.contract.SeeYouContract.View {

        void finishRefresh();

        void showLoading();

        void onDataLoaded(IBaseResponse<SeeMeResponse> response);

        void onMoreLoaded(IBaseResponse<SeeMeResponse> response);

        @Override
        default void showError() {
            finishRefresh();
        }

        @Override
        default void showEmpty() {
            finishRefresh();
        }

        /**
         * Refresh results arrive in onMoreLoaded and appended pages in onDataLoaded.
         * Implementations must follow this mapping rather than the method names.
         */
        @Override
        @SuppressWarnings("unchecked")
        default void refreshData(IBaseResponse response) {
            onMoreLoaded(response);
        }

        @Override
        @SuppressWarnings("unchecked")
        default void appendData(IBaseResponse response) {
            onDataLoaded(response);
        }
    }
}
