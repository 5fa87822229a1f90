/*
 * Declares the MVP pair behind AnchorPlazaFragment, which implements the view and creates a
 * BonusPresenter as the presenter.
 */
package com.drarivel.android.ui.anchor.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;

import java.util.ArrayList;

public interface AnchorListContract extends BaseContract {

    interface AnchorListPresenter extends BaseContract.Presenter<AnchorListView> {

        /**
         * AnchorPlazaFragment passes a page number counting from 1 as start and 20 as count, with
         * showLoading true for a reload.
         */
        void loadAnchors(int start, int count, String nationCode, boolean showLoading);
    }

    interface AnchorListView extends BaseContract.ContextProvider {

        void showContent();

        void showAnchors(IBaseResponse<ArrayList<AnchorInfo>> data);

        void appendAnchors(IBaseResponse<ArrayList<AnchorInfo>> data);

        void onRefreshFinished();

        void onLoadFailed();

        void onLoadComplete();

    }
}
