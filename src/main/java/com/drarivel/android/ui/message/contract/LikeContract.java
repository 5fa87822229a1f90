/*
 * MVP contract for the likes page, which loads three lists: the user's follows (paged, with
 * refresh), the follow-me list and the see-you list. Default methods on each side turn one set of
 * names into the other. A caller may use loadLikes or loadFollow, and the view may be reached
 * through refreshFollow or showLikes.
 */
package com.drarivel.android.ui.message.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.network.bean.FollowResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SeeMeResponse;

import java.util.ArrayList;

/**
 * The likes page: who the user liked, with the gifts and visitors headers. The screen and the
 * presenter name the same steps differently; the defaults join them.
 */
public interface LikeContract extends BaseContract {

    interface LikePresenter extends BaseContract.Presenter<LikeView> {

        void loadFollow(int page, int limit, boolean isRefresh);

        void loadFollowMe(int page, int limit);

        void loadSeeYou(int page, int limit);

        /**
         * Only loadFollow, loadFollowMe and loadSeeYou need implementing; loadLikes and loadSeeMe
         * forward to them with the same arguments.
         */
        default void loadLikes(int page, int limit, boolean isRefresh) {
            loadFollow(page, limit, isRefresh);
        }

        default void loadSeeMe(int page, int limit) {
            loadSeeYou(page, limit);
        }
    }

    interface LikeView extends BaseContract.ContextProvider {

        void showEmpty();

        void hideEmpty();

        void finishRefresh();

        void showLikes(IBaseResponse<ArrayList<FollowResponse>> response);

        void showMoreLikes(IBaseResponse<ArrayList<FollowResponse>> response);

        void showGifts(IBaseResponse<FollowMeResponse> response);

        void showHeader(IBaseResponse<SeeMeResponse> response);

        /**
         * Loading and error both only end the pull-to-refresh state; this view declares no
         * separate loading indicator.
         */
        default void hideLoading() {
            finishRefresh();
        }

        default void showError() {
            finishRefresh();
        }

        /**
         * The untyped entry points cast to typed methods: follow pages go to showLikes or
         * showMoreLikes, the follow-me response to showGifts and the see-you response to
         * showHeader.
         */
        @SuppressWarnings("unchecked")
        default void refreshFollow(IBaseResponse response) {
            showLikes(response);
        }

        @SuppressWarnings("unchecked")
        default void appendFollow(IBaseResponse response) {
            showMoreLikes(response);
        }

        @SuppressWarnings("unchecked")
        default void showFollowMe(IBaseResponse response) {
            showGifts(response);
        }

        @SuppressWarnings("unchecked")
        default void showSeeYou(IBaseResponse response) {
            showHeader(response);
        }
    }
}
