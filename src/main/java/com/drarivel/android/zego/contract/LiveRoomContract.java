/*
 * Defines the live-room view callbacks for loading state, room entry and exit, and account data.
 * PlayTimeListener is a presenter for that view that also receives the remaining play time in
 * seconds.
 */
package com.drarivel.android.zego.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.AccountInfo;
import com.drarivel.android.network.bean.IBaseResponse;

public interface LiveRoomContract extends BaseContract {
    interface LiveRoomView extends BaseContract.ContextProvider {
        void showLoading();

        void hideLoading();

        void onRoomEntered();

        void onRoomExited();

        void onDataLoaded(IBaseResponse<AccountInfo> data);
    }


    interface PlayTimeListener extends BaseContract.Presenter<LiveRoomView> {
        void onTimeUpdate(long remainSec);
    }
}
