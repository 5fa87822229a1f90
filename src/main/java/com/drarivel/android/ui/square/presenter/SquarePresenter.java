/*
 * Fetches one page of square entries from the API off the main thread and reports the result to
 * the attached SquareView. Each requestList call first cancels the request still held in
 * disposable, so only the latest one can deliver. Results go to onDataLoaded or onMoreDataLoaded
 * according to the isRefresh flag, and each outcome that reaches an attached view ends with
 * stopRefresh.
 */
package com.drarivel.android.ui.square.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.ui.square.contract.SquareContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

public class SquarePresenter extends BasePresenter<SquareContract.SquareView> implements SquareContract.SquarePresenter {

	/**
	 * Subscription of the request in flight; each requestList call replaces it, and it is disposed
	 * when the request finishes or fails.
	 */
	private Disposable disposable;

	@Override
    public void requestList(final int page, int limit, final int type, final boolean isRefresh) {
		// Cancelling the earlier request means a refresh started during a load-more drops the
		// older reply instead of letting both write into the list.
		if (ObjectUtils.isNotNull(disposable)) {
			RxUtils.disposeQuietly(disposable);
		}
		// The network check runs only when a view is attached; without a view the request is still
		// sent.
		if (ObjectUtils.isNotNull(view)) {
			if (!NetworkUtils.isNetworkAvailable(getContext())) {
				view.stopRefresh();
				view.showLoading();
				return;
			}
		}
		// Each call sends a new random nonce and the current time in milliseconds.
		String nonce = UUID.randomUUID().toString();
		long timestamp = System.currentTimeMillis();
		disposable = ApiClient.getService()
				.getSquare(type, page, limit, nonce, timestamp)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe((Consumer<Disposable>) subscription -> onSubscribe(subscription))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> onSuccess(isRefresh, response), throwable -> onError(throwable));
	}

	private void onSubscribe(Disposable disposable) throws Exception {
		if (ObjectUtils.isNotNull(view)) {
			view.onEmpty();
		}
	}

	/**
	 * Routes the reply by the flag captured when the request was made; a null reply only calls
	 * hideLoading before the spinner is stopped.
	 */
	private void onSuccess(boolean isRefresh, IBaseResponse<ArrayList<SquareResponse>> data) throws Exception {
		if (ObjectUtils.isNotNull(view)) {
			if (ObjectUtils.isNotNull(data)) {
				if (isRefresh) {
					view.onDataLoaded(data);
				} else {
					view.onMoreDataLoaded(data);
				}
			} else {
				view.hideLoading();
			}
			view.stopRefresh();
		}
		RxUtils.disposeQuietly(disposable);
	}

	/**
	 * A failed request stops the spinner and shows the error dialog through showLoading, then
	 * releases the subscription.
	 */
	private void onError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.stopRefresh();
            view.showLoading();
        }
        RxUtils.disposeQuietly(disposable);
	}


}
