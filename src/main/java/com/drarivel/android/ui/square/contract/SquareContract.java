/*
 * Declares the MVP contract for square lists: a presenter whose requestList pages through users
 * and a view that receives loading, data, refresh-stop and empty callbacks.
 */
package com.drarivel.android.ui.square.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SquareResponse;

import java.util.ArrayList;

public interface SquareContract extends BaseContract {

    interface SquareView extends BaseContract.ContextProvider {
        void showLoading();

        void hideLoading();

        /**
         * The two data callbacks take the same response type; the fragments use onDataLoaded to
         * replace rows and onMoreDataLoaded to append them.
         */
        void onDataLoaded(IBaseResponse<ArrayList<SquareResponse>> response);

        void onMoreDataLoaded(IBaseResponse<ArrayList<SquareResponse>> response);

        void stopRefresh();

        void onEmpty();
    }

    interface SquarePresenter extends BaseContract.Presenter<SquareView> {

        void requestList(int page, int pageSize, int sex, boolean refresh);
    }


}
