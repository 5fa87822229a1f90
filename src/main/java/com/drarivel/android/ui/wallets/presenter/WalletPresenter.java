/*
 * Fetches the wallet's product list and runs an exchange of one product through ApiClient, for a
 * view the base presenter holds. Both list loads share loadList and its one subscription, so they
 * differ only in which view callback gets the answer; exchange keeps a subscription of its own.
 * Each request runs on the io scheduler and answers on the Android main thread, where the view is
 * checked for null before it is used.
 */
package com.drarivel.android.ui.wallets.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.WalletsResponse;
import com.drarivel.android.ui.wallets.contract.WalletContract;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class WalletPresenter extends BasePresenter<WalletContract.View2> implements WalletContract.Presenter {
    /**
     * Subscription of the latest list load; loadWallet and loadWalletInfo both replace it.
     */
    private Disposable listDisposable;
    private Disposable exchangeDisposable;

    @Override
    public void loadWallet() {
        loadList(response -> view.onWalletLoaded(response));
    }

    @Override
    public void loadWalletInfo() {
        loadList(response -> view.onWalletInfo(response));
    }

    private void loadList(Consumer<IBaseResponse<WalletsResponse>> onLoaded) {
        // A second load cancels the first: with loadWallet then loadWalletInfo called before the
        // first answer comes, only onWalletInfo is called.
        RxUtils.disposeQuietly(listDisposable);
        listDisposable = ApiClient.getInstance()
                .reedEmProductList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null view or a null response drops the answer; on failure the subscription
                    // is only released.
                    if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotNull(response)) {
                        onLoaded.accept(response);
                    }
                }, throwable -> RxUtils.disposeQuietly(listDisposable));
    }

    @Override
    public void exchange(int productId) {
        // Cancels a pending exchange, so two quick calls yield one onExchangeResult, for the
        // second product.
        RxUtils.disposeQuietly(exchangeDisposable);
        exchangeDisposable = ApiClient.getInstance()
                .exchange(UUID.randomUUID().toString(), System.currentTimeMillis(), productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ObjectUtils.isNotNull(view)) {
                        view.onExchangeResult(response);
                    }
                }, throwable -> {
                    // No answer to hand the view: the failure is shown as a network error.
                    if (ObjectUtils.isNotNull(view)) {
                        DialogUtils.showErrorDialog(1000);
                    }
                    RxUtils.disposeQuietly(exchangeDisposable);
                });
    }
}
