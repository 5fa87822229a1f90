/*
 * Pairs a presenter that submits room info with a view that shows records or results as
 * IBaseResponse<RoomListResponse>, shows empty or error states, hides progress and can be asked to
 * request data; the view also supplies a Context via ContextProvider.
 */
package com.drarivel.android.ui.audio.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.RoomListResponse;

public interface GameInfoContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter<View> {
        void submitRoomInfo(int roomContract, String roomItem, int roomContract1, int position,
                            boolean roomIdContract);
    }

    interface View extends BaseContract.ContextProvider {
        void showEmpty();
        void showError();
        void showRecords(IBaseResponse<RoomListResponse> response);
        void requestData();
        void hideProgress();
        void showResult(IBaseResponse<RoomListResponse> response);
    }
}
