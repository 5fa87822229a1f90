/*
 * Contract between the anchor list screen and its presenter: the presenter loads pages, and the
 * view shows or appends them and reports loading, error and empty states.
 */
package com.drarivel.android.ui.anchor.view;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;

import java.util.ArrayList;

public interface AnchorContract extends BaseContract{
    interface View2 extends BaseContract.ContextProvider {

        void showAnchors(IBaseResponse<ArrayList<AnchorInfo>> response);

        void appendAnchors(IBaseResponse<ArrayList<AnchorInfo>> response);

        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();
    }

    interface Presenter extends BaseContract.Presenter<View2> {

        /**
         * A refresh of true leads the presenter to call showAnchors, and false leads it to call
         * appendAnchors.
         */
        void loadAnchors(int page, boolean refresh);
    }
}
