/*
 * Pairs a betting presenter, which submits bets through two overloads and can cancel a bet, with a
 * view that shows loading, empty and error states and wrapped game info, balance and record
 * responses, and that also supplies a Context via ContextProvider.
 */
package com.drarivel.android.ui.audio.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.CreateRoomResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.TopicItem;

import java.util.ArrayList;

public interface GameBetContract extends BaseContract {
    interface Presenter extends BaseContract.Presenter<View> {
        void submitGameBet(int gameId, int roomId, int amount, String userId, int voteId);
        void submitGameBet(int gameId, int roomId, int betAmount, String betContent, long value);
        void cancelBet();
    }

    interface View extends BaseContract.ContextProvider {
        void showLoading();
        void hideLoading();
        void showEmpty();
        void showError();
        void showGameInfo(IBaseResponse<CreateRoomResponse> response);
        void showBalance(IBaseResponse<Long> response);
        void showBetRecords(IBaseResponse<ArrayList<TopicItem>> response);
    }
}
