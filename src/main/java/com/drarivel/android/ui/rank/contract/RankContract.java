/*
 * Declares the contract between the ranking screen and its presenter: four loaders, each taking a
 * page, a page size and a refresh flag, drive the view's loading, list, error and empty callbacks.
 */
package com.drarivel.android.ui.rank.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.rank.bean.RankResponse;

import java.util.List;

public interface RankContract extends BaseContract {
    interface View2 extends ContextProvider {
        void showRankData(IBaseResponse<RankResponse> result);

        /**
         * Replaces the shown list; the presenter calls it when the load was a refresh.
         */
        void showRankList(List<RankResponse.RankItem> list);

        /**
         * Adds a further page after the current list; used when refresh is false.
         */
        void appendRankList(List<RankResponse.RankItem> list);

        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();
    }

    interface Presenter extends IPresenter<View2> {
        void loadCharmersDaily(int page, int pageSize, boolean refresh);

        void loadCharmersWeekly(int page, int pageSize, boolean refresh);

        void loadHerosDaily(int page, int pageSize, boolean refresh);

        void loadHerosWeekly(int page, int pageSize, boolean refresh);
    }
}
