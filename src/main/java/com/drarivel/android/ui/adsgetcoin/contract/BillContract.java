/*
 * MVP contract for the bill list, in which the presenter loads a page and reports back through the
 * view. A refresh result goes to onBillsLoaded and a next-page result goes to onMoreBillsLoaded.
 * In BillPresenterImpl every finished load ends with hideLoading, with showEmpty for a null
 * response and showError when offline or failing.
 */
package com.drarivel.android.ui.adsgetcoin.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.adsgetcoin.bean.Bill;

import java.util.ArrayList;

public interface BillContract extends BaseContract {

    interface BillView extends ContextProvider {

        void onBillsLoaded(IBaseResponse<ArrayList<Bill>> data);

        void onMoreBillsLoaded(IBaseResponse<ArrayList<Bill>> data);

        void hideLoading();

        void showError();

        void showEmpty();

    }

    interface BillPresenter extends Presenter<BillView> {

        void loadBills(int page, int pageSize, boolean isRefresh);

    }

}
