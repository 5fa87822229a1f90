/*
 * Loads paged wallet bills and coin statistics for the wallet view through ApiClient, with
 * requests on an IO thread and results on the Android main thread. Bills and statistics keep
 * separate Disposable fields, so the two requests run independently, but both report to the same
 * view methods hideLoading, showError and showEmpty. Each load cancels its own earlier pending
 * request and skips the call when offline with a view attached. It releases its subscription after
 * handling a result or an error.
 */
package com.drarivel.android.ui.me.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.me.bean.BillItem;
import com.drarivel.android.ui.me.bean.CoinStatistics;
import com.drarivel.android.ui.me.contract.WalletBillContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

public class WalletBillPresenterImpl extends BasePresenter<WalletBillContract.WalletBillView> implements WalletBillContract.WalletBillPresenter {

    Disposable billDisposable;
    Disposable walletDisposable;

    @Override
    public void loadBills(int page, int pageSize, boolean isRefresh) {
        // Only the newest bill page is delivered. Calling loadBills(2, 20, false) while page 1 is
        // still pending disposes page 1, so its result never reaches appendBills.
        if (ObjectUtils.isNotNull(billDisposable)) {
            RxUtils.disposeQuietly(billDisposable);
        }
        if (ObjectUtils.isNotNull(view)) {
            if (!NetworkUtils.isConnected(getContext())) {
                view.hideLoading();
                view.showError();
                return;
            }
        }
        // page and pageSize go straight into the request, together with a fresh UUID string and
        // the current epoch milliseconds.
        billDisposable = ApiClient.getInstance().getWalletBill(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IBaseResponse<ArrayList<BillItem>>>() {
                    @Override
                    public void accept(IBaseResponse<ArrayList<BillItem>> billList) throws Exception {
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotNull(billList)) {
                                // isRefresh is captured from the call. loadBills(1, 20, true)
                                // replaces the shown list through showBills, and loadBills(2, 20,
                                // false) adds to it through appendBills.
                                if (isRefresh) {
                                    view.showBills(billList);
                                } else {
                                    view.appendBills(billList);
                                }
                            } else {
                                // A null response shows the empty state whatever isRefresh is.
                                view.showEmpty();
                            }
                            view.hideLoading();
                        }
                        RxUtils.disposeQuietly(billDisposable);
                    }
                }, exception -> onBillsError(exception));
    }

    /**
     * Errors are reported the same way for refresh calls and append calls.
     */
    private void onBillsError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(billDisposable);
    }

    @Override
    public void loadWalletInfo() {
        if (ObjectUtils.isNotNull(walletDisposable)) {
            RxUtils.disposeQuietly(walletDisposable);
        }
        if (ObjectUtils.isNotNull(view)) {
            if (!NetworkUtils.isConnected(getContext())) {
                view.hideLoading();
                view.showError();
                return;
            }
        }
        // Statistics use their own Disposable, so this call does not cancel a bill request that is
        // in flight.
        walletDisposable = ApiClient.getInstance().getWalletInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onWalletInfo(resp), exception -> onWalletInfoError(exception));
    }

    private void onWalletInfo(IBaseResponse<CoinStatistics> resp) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(resp)) {
                view.showCoinStatistics(resp);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(walletDisposable);
    }

    /**
     * Unlike the bill error path, this one also prints the stack trace before notifying the view.
     */
    private void onWalletInfoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(walletDisposable);
    }
}
