/*
 * Pairs the announcement presenter, which loads a page, with the view callbacks it drives: set or
 * append the returned list, then update the loading, content, empty or error state.
 */
package com.drarivel.android.ui.announcement.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SystemMessage;

import java.util.ArrayList;

public interface AnnouncementContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter<AnnouncementContract.View2> {

        /**
         * pageIndex is one-based; refresh selects setAnnouncements over appendAnnouncements for
         * the result.
         */
        void loadAnnouncements(int userId, int pageIndex, int pageSize, boolean refresh);
    }


    interface View2 extends BaseContract.ContextProvider {

        void setAnnouncements(IBaseResponse<ArrayList<SystemMessage>> response);

        void appendAnnouncements(IBaseResponse<ArrayList<SystemMessage>> response);

        void showError();

        void showContent();

        void updateViewState();

        void updateEmptyState();
    }
}
