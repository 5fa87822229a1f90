/*
 * Presenter for the report screen. addReport cancels any earlier report request and skips the call
 * when a view is attached and the network is down, showing and then hiding loading. Otherwise it
 * posts the user id, content and item value with a fresh UUID string and a millisecond timestamp.
 * Results come back on the main thread to handleReport or handleReportError, and each disposes the
 * stored subscription.
 */
package com.drarivel.android.ui.details.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.details.contract.ReportContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class ReportPresenter extends BasePresenter<ReportContract.ReportView> implements ReportContract.ReportPresenter {

    private Disposable disposable;

    @Override
    public void addReport(long userIdByToken, int items, String content) {

        // Only one report request is tracked at a time; disposing the earlier one keeps its
        // callbacks from reaching the view after a resubmit.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view)) {
            if (!NetworkUtils.isConnected(getContext())) {
                view.showLoading();
                view.hideLoading();
                return;
            }
        }

        disposable = ApiClient
                .getInstance()
                .addReport(userIdByToken, content, items, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleReport(response),
                        error -> handleReportError(error));
    }

    /**
     * A null response shows an error. hideLoading is the last view call on either branch.
     */
    private void handleReport(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showReportResult(response);
            } else {
                view.showError();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * On failure the view gets no error message, only showLoading followed by hideLoading.
     */
    private void handleReportError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
