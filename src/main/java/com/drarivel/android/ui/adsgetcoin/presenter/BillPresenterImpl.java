/*
 * Fetches one page of account bills and forwards it to the attached BillView. loadBills first
 * cancels any request still pending and reports an error at once when the device is offline.
 * Otherwise it calls getAccountBill on an IO thread and observes the result on the main thread.
 * The shared disposable field holds the request in flight, and both callbacks dispose it when they
 * finish.
 */
package com.drarivel.android.ui.adsgetcoin.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.adsgetcoin.bean.Bill;
import com.drarivel.android.ui.adsgetcoin.contract.BillContract;
import com.drarivel.android.util.RxUtils;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BillPresenterImpl extends BasePresenter<BillContract.BillView> implements BillContract.BillPresenter {

    /**
     * Holds the current request and is replaced on each loadBills call, so an earlier load that is
     * still pending is cancelled rather than delivered alongside the new one.
     */
    Disposable disposable;

    @Override
    public void loadBills(int page, int pageSize, boolean isRefresh) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isConnected(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Each call sends a fresh random UUID and the current time in milliseconds along with the
        // page and size; the lambda captures isRefresh to route the result.
        disposable = ApiClient.getApi().getAccountBill(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((IBaseResponse<ArrayList<Bill>> response) -> onBillsResponse(isRefresh, response), this::onBillsError);
    }

    /**
     * A null response shows the empty state; otherwise isRefresh picks the callback, so page 1
     * with isRefresh true goes to onBillsLoaded and a later page with false goes to
     * onMoreBillsLoaded. hideLoading runs in both branches, and the request is disposed even if
     * the view has detached.
     */
    private void onBillsResponse(boolean isRefresh, IBaseResponse<ArrayList<Bill>> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                if (isRefresh) {
                    view.onBillsLoaded(response);
                } else {
                    view.onMoreBillsLoaded(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Any error from the request or its parsing ends the load with hideLoading and then showError.
     */
    private void onBillsError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(disposable);
    }

}
