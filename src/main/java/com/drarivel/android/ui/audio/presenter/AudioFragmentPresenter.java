/*
 * Requests one page of the audio-room list for the given room and game filters and passes the
 * outcome to the GameInfoContract view. submitRoomInfo first cancels any request still held in the
 * shared disposable. When a view is attached and the device is offline, it shows the empty and
 * error states and stops. Otherwise it runs the call on an IO thread and delivers the result on
 * the main thread. There a loaded or failed callback updates the view and disposes the stored
 * subscription.
 */
package com.drarivel.android.ui.audio.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.audio.contract.GameInfoContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class AudioFragmentPresenter extends BasePresenter<GameInfoContract.View> implements GameInfoContract.Presenter {

    /**
     * Holds the one list request in flight; a new call disposes it first, so only the latest
     * request's callbacks reach the view.
     */
    private Disposable audioListDisposable;

    @Override
    public void submitRoomInfo(int roomType, String gameType, int gameId, int roomId, boolean isPullRefresh) {
        if (ObjectUtils.isNotNull(this.audioListDisposable)) {
            RxUtils.disposeQuietly(this.audioListDisposable);
        }
        // The offline check only runs when a view is attached; with no view the request is still
        // sent.
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(this.getContext())) {
            this.view.showEmpty();
            this.view.showError();
            return;
        }
        final AudioFragmentPresenter object = this;
        // Each call sends a fresh random UUID string and the current time in milliseconds ahead of
        // the filters, and the isPullRefresh flag is captured for the success callback.
        this.audioListDisposable = ApiClient.getService().getAudioFragmentList(roomType, gameType, gameId, roomId, UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io()).doOnSubscribe(object::onListRequestStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onListLoaded(isPullRefresh, o), throwable -> object.onListError(throwable));
    }

    private void onListRequestStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.requestData();
        }
    }

    private void onListLoaded(final boolean b, final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                // The isPullRefresh flag decides the target: true goes to showResult, false to
                // showRecords.
                if (b) {
                    this.view.showResult(baseResponse);
                }
                else {
                    this.view.showRecords(baseResponse);
                }
            }
            else {
                this.view.hideProgress();
            }
            // showEmpty runs after either branch, including after a response was shown.
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.audioListDisposable);
    }

    private void onListError(final Throwable t) throws Exception {
        // The failure is only printed to the stack trace; the view just gets the empty and error
        // states.
        t.printStackTrace();
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.showError();
        }
        RxUtils.disposeQuietly(this.audioListDisposable);
    }
}
