/*
 * Defines the wallet presenter and view pair. The presenter loads paged bill lists and coin
 * statistics, and the view shows or appends bills, shows statistics, or switches between its
 * loading, error and empty states.
 */
package com.drarivel.android.ui.me.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.me.bean.BillItem;
import com.drarivel.android.ui.me.bean.CoinStatistics;

import java.util.ArrayList;

public interface WalletBillContract extends BaseContract {

    interface WalletBillPresenter extends Presenter<WalletBillView> {
        /**
         * isRefresh decides whether the result replaces the shown list or is appended to it.
         */
        void loadBills(int page, int pageSize, boolean isRefresh);
        void loadWalletInfo();
    }

    interface WalletBillView extends ContextProvider {
        void showBills(IBaseResponse<ArrayList<BillItem>> billList);
        void appendBills(IBaseResponse<ArrayList<BillItem>> billList);
        void showCoinStatistics(IBaseResponse<CoinStatistics> bean);
        void hideLoading();
        void showError();
        void showEmpty();
    }
}
