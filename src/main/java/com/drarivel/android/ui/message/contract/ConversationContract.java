/*
 * MVP contract for the conversation page, whose view also acts as the active-user list view.
 */
package com.drarivel.android.ui.message.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.IMAnchorResponse;

import java.util.ArrayList;

/**
 * The chat page: the conversation list, whose active-user strip AnchorListContract loads.
 */
public interface ConversationContract extends BaseContract {

    interface ConversationPresenter extends BaseContract.Presenter<ConversationView> {

        void requestActiveUsers();
    }

    interface ConversationView extends AnchorListContract.View {

        void loadConversations();

        void startDelayedRotate();

        void onListLoaded(IBaseResponse<ArrayList<IMAnchorResponse>> response);

        /**
         * Passes the untyped list result on to the typed onListLoaded. Because of the unchecked
         * cast, data that is not a list of IMAnchorResponse only fails later, when the list is
         * read.
         */
        @Override
        @SuppressWarnings("unchecked")
        default void showAnchorList(IBaseResponse response) {
            onListLoaded(response);
        }

        @Override
        default void showError() {
            hideLoading();
        }
    }
}
