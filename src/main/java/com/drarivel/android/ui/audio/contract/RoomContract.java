/*
 * Defines the presenter/view pair for a room screen: the presenter queries room details and
 * listings, cancels rooms, reads and updates room time, sends gifts, updates gift counts and has a
 * release call; the view renders each result as an IBaseResponse of the matching bean, plus seat
 * numbers, a muted flag and loading, empty and error states.
 */
package com.drarivel.android.ui.audio.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.OnlineUsersResponse;
import com.drarivel.android.network.bean.RoomCreateInfo;
import com.drarivel.android.network.bean.SeatActionResponse;
import com.drarivel.android.network.bean.SeatListResponse;
import com.cloud.im.http.model.IMLiveGiftList;

import java.util.List;

public interface RoomContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter<View> {
        void queryDetail(long roomContract);
        void cancelRoom(long roomContract);
        void updateRoomTime(long roomId, int i, int j);
        void queryRoomTime(long roomId, int i);
        void queryAll();
        void queryRoom(long roomContract);
        void sendGift(long room, String user, String accountId, int giftCount);
        /**
         * Unlike sendGift, which takes the user and account as Strings, this takes them as ints.
         */
        void updateGiftCount(long room, int user, int accountId);
        void release();
    }

    interface View extends BaseContract.ContextProvider {
        void showLoading();
        void showEmpty();
        void showError();
        void showRoomInfo(IBaseResponse<RoomCreateInfo> response);
        void showSeats(List<Integer> ints);
        void showGiftList(IBaseResponse<OnlineUsersResponse> response);
        void showUserList(IBaseResponse<SeatListResponse> response);
        void setMuted(boolean update);
        void showRank(IBaseResponse<SeatActionResponse> response);
        void showGifts(IBaseResponse<IMLiveGiftList> response);
        void showText(IBaseResponse<String> response);
        void showCount(IBaseResponse<Long> response);
    }
}
