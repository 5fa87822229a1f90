/*
 * Declares the presenter and view for a paged anchor list that can be filtered by list type and
 * nation code. The view gets a first page, later pages, an empty state, end of refresh and failure
 * as separate callbacks.
 */
package com.drarivel.android.ui.anchor.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;

import java.util.ArrayList;

public interface AnchorHiContract extends BaseContract {

    interface AnchorHiPresenter extends BaseContract.Presenter<AnchorHiView> {

        void loadSquare(int start, int limit, int listType, String nationCode, boolean refresh);
    }

    interface AnchorHiView extends BaseContract.ContextProvider {

        void showContent();

        void showAnchors(IBaseResponse<ArrayList<AnchorInfo>> data);
        void showEmptyState();

        void appendAnchors(IBaseResponse<ArrayList<AnchorInfo>> data);

        void onRefreshFinished();

        void onLoadFailed();

    }
}
