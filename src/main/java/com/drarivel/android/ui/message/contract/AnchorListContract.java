/*
 * MVP contract for the active-user list: the conversation presenter's requestActiveUsers is
 * answered by loadAnchorList, and the view gets loading, error, empty and result callbacks.
 */
package com.drarivel.android.ui.message.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;

/**
 * The active users shown above the conversation list.
 */
public interface AnchorListContract extends BaseContract {

    interface Presenter extends ConversationContract.ConversationPresenter {

        void loadAnchorList();

        @Override
        default void requestActiveUsers() {
            loadAnchorList();
        }
    }

    interface View extends BaseContract.ContextProvider {

        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();

        void showAnchorList(IBaseResponse response);
    }
}
