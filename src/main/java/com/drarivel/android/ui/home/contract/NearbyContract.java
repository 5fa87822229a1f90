/*
 * View–presenter contract for a paged list of NearbyUser. loadNearby takes a page, a page size and
 * a refresh flag. The view receives the first or a further page, or an error or empty state.
 */
package com.drarivel.android.ui.home.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.NearbyUser;

import java.util.ArrayList;

/**
 * Users near the current one, by the position the request headers carry.
 */
public interface NearbyContract extends BaseContract {

    interface NearbyView extends BaseContract.ContextProvider {

        void hideLoading();

        void showLoadError();

        void showEmpty();

        void onNearbyLoaded(IBaseResponse<ArrayList<NearbyUser>> response);

        void onMoreNearbyLoaded(IBaseResponse<ArrayList<NearbyUser>> response);
    }

    interface NearbyPresenter extends BaseContract.Presenter<NearbyView> {

        void loadNearby(int page, int size, boolean isRefresh);
    }
}
