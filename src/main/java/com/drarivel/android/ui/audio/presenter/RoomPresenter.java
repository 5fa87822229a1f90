/*
 * Runs the network calls behind one live audio room for a RoomContract view: room info, online
 * users, seat info, renewal, seat operation, game switch, live gift list and gift sending, plus a
 * fixed preset list. Most calls share one sequence. The previous request of the same kind is
 * disposed, and the call stops early when a view is attached and the device is offline. Otherwise
 * it subscribes on an IO thread, shows loading on subscription and delivers the response on the
 * main thread, where the callback updates the view and disposes its field. Offline and error paths
 * call showEmpty and setMuted, with a flag value that differs per request. updateGiftCount keeps
 * no handle, release and sendGift show no loading, and sendGift skips the connectivity check.
 */
package com.drarivel.android.ui.audio.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.audio.contract.RoomContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RoomPresenter extends BasePresenter<RoomContract.View> implements RoomContract.Presenter {

    /**
     * Each field tracks the latest request of one kind, so a repeat call cancels only its own
     * earlier request while requests of different kinds may overlap.
     */
    private Disposable roomInfoDisposable;
    private Disposable onlineUsersDisposable;
    private Disposable seatInfoDisposable;
    private Disposable seatOperationDisposable;
    private Disposable liveGiftListDisposable;
    private Disposable sendGiftDisposable;
    private Disposable renewDisposable;

    @Override
    public void queryRoom(long roomId) {
        if (ObjectUtils.isNotNull(this.roomInfoDisposable)) {
            RxUtils.disposeQuietly(this.roomInfoDisposable);
        }
        // The offline branch is skipped when no view is attached, so the request is still sent in
        // that case.
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(getContext())) {
            this.view.showEmpty();
            this.view.setMuted(true);
            return;
        }
        final RoomPresenter object = this;
        // roomInfo takes the random UUID string and millisecond timestamp that start every request
        // here, followed by roomId.
        this.roomInfoDisposable = ApiClient.getService().roomInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId).subscribeOn(Schedulers.io()).doOnSubscribe(object::onRoomInfoStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onRoomInfoLoaded(o), throwable -> object.onRoomInfoError(throwable));
    }

    private void onRoomInfoStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    /**
     * A null response here shows the error state rather than hiding loading; showEmpty runs either
     * way.
     */
    private void onRoomInfoLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showRoomInfo(baseResponse);
            }
            else {
                this.view.showError();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.roomInfoDisposable);
    }

    /**
     * The throwable is not logged; only the view state changes before the subscription is
     * released.
     */
    private void onRoomInfoError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.setMuted(true);
        }
        RxUtils.disposeQuietly(this.roomInfoDisposable);
    }

    /**
     * Sends onlineUsers for room n with fixed trailing arguments 1 and 20; a successful result is
     * passed to showGiftList.
     */
    @Override
    public void cancelRoom(final long n) {
        if (ObjectUtils.isNotNull(this.onlineUsersDisposable)) {
            RxUtils.disposeQuietly(this.onlineUsersDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(getContext())) {
            this.view.showEmpty();
            this.view.setMuted(false);
            return;
        }
        final RoomPresenter object = this;
        this.onlineUsersDisposable = ApiClient.getService().onlineUsers(UUID.randomUUID().toString(), System.currentTimeMillis(), n, 1, 20).subscribeOn(Schedulers.io()).doOnSubscribe(object::onOnlineUsersStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onOnlineUsersLoaded(o), throwable -> object.onOnlineUsersError(throwable));
    }

    private void onOnlineUsersStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    private void onOnlineUsersLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showGiftList(baseResponse);
            }
            else {
                this.view.showError();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.onlineUsersDisposable);
    }

    private void onOnlineUsersError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.setMuted(true);
        }
        RxUtils.disposeQuietly(this.onlineUsersDisposable);
    }

    /**
     * Sends seatInfo for n; a successful result is passed to showUserList.
     */
    @Override
    public void queryDetail(final long n) {
        if (ObjectUtils.isNotNull(this.seatInfoDisposable)) {
            RxUtils.disposeQuietly(this.seatInfoDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(getContext())) {
            this.view.showEmpty();
            this.view.setMuted(false);
            return;
        }
        final RoomPresenter object = this;
        this.seatInfoDisposable = ApiClient.getService().seatInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), n).subscribeOn(Schedulers.io()).doOnSubscribe(object::onSeatInfoStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onSeatInfoLoaded(o), throwable -> object.onSeatInfoError(throwable));
    }

    private void onSeatInfoStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    private void onSeatInfoLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showUserList(baseResponse);
            }
            else {
                this.view.showError();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.seatInfoDisposable);
    }

    private void onSeatInfoError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.setMuted(false);
        }
        RxUtils.disposeQuietly(this.seatInfoDisposable);
    }

    /**
     * Sends renew with n and n2; a successful result is passed to showCount.
     */
    @Override
    public void queryRoomTime(final long n, final int n2) {
        if (ObjectUtils.isNotNull(this.renewDisposable)) {
            RxUtils.disposeQuietly(this.renewDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(getContext())) {
            this.view.showEmpty();
            this.view.setMuted(false);
            return;
        }
        final RoomPresenter object = this;
        this.renewDisposable = ApiClient.getService().renew(UUID.randomUUID().toString(), System.currentTimeMillis(), n, n2).subscribeOn(Schedulers.io()).doOnSubscribe(object::onRenewStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onRenewLoaded(o), throwable -> object.onRenewError(throwable));
    }

    private void onRenewStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    private void onRenewLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showCount(baseResponse);
            }
            else {
                this.view.showError();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.renewDisposable);
    }

    private void onRenewError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.setMuted(false);
        }
        RxUtils.disposeQuietly(this.renewDisposable);
    }

    /**
     * Sends seatOperation with its three arguments; a successful result is passed to showRank, and
     * both the offline and the error path pass true to setMuted.
     */
    @Override
    public void updateRoomTime(final long n, final int n2, final int n3) {
        if (ObjectUtils.isNotNull(this.seatOperationDisposable)) {
            RxUtils.disposeQuietly(this.seatOperationDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(getContext())) {
            this.view.showEmpty();
            this.view.setMuted(true);
            return;
        }
        final RoomPresenter object = this;
        this.seatOperationDisposable = ApiClient.getService().seatOperation(UUID.randomUUID().toString(), System.currentTimeMillis(), n, n2, n3).subscribeOn(Schedulers.io()).doOnSubscribe(object::onSeatOperationStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onSeatOperationLoaded(o), throwable -> object.onSeatOperationError(throwable));
    }

    private void onSeatOperationStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    private void onSeatOperationLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showRank(baseResponse);
            }
            else {
                this.view.showError();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.seatOperationDisposable);
    }

    private void onSeatOperationError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.setMuted(true);
        }
        RxUtils.disposeQuietly(this.seatOperationDisposable);
    }

    /**
     * Sends switchGame with no loading state and without storing the subscription, so no later
     * call or callback can cancel it and each call starts a separate request.
     */
    @Override
    public void updateGiftCount(final long n, final int n2, final int n3) {
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(getContext())) {
            this.view.showEmpty();
            this.view.setMuted(false);
            return;
        }
        // The result of this request is ignored.
        ApiClient.getService().switchGame(UUID.randomUUID().toString(), System.currentTimeMillis(), n, n2, n3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RoomPresenter::onSwitchGameLoaded, RoomPresenter::onSwitchGameError);
    }

    /**
     * The two empty handlers still give subscribe an error consumer; in RxJava 2 an error with no
     * consumer goes to the global error handler instead.
     */
    private static void onSwitchGameLoaded(final IBaseResponse baseResponse) throws Exception {
    }

    private static void onSwitchGameError(final Throwable t) throws Exception {
    }

    /**
     * Requests the live gift list; offline with a view it returns without changing the view, and
     * no loading state is shown when the request starts.
     */
    @Override
    public void release() {
        if (ObjectUtils.isNotNull(this.liveGiftListDisposable)) {
            RxUtils.disposeQuietly(this.liveGiftListDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(getContext())) {
            return;
        }
        final RoomPresenter object = this;
        this.liveGiftListDisposable = ApiClient.getService().requestLiveGiftList(UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onLiveGiftListLoaded(o), throwable -> object.onLiveGiftListError(throwable));
    }

    /**
     * Only a non-null response reaches showGifts; this request has no empty or error state in the
     * view.
     */
    private void onLiveGiftListLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view) && ObjectUtils.isNotNull(baseResponse)) {
            this.view.showGifts(baseResponse);
        }
        RxUtils.disposeQuietly(this.liveGiftListDisposable);
    }

    /**
     * The failure is only printed before the subscription is released.
     */
    private void onLiveGiftListError(final Throwable t) throws Exception {
        t.printStackTrace();
        RxUtils.disposeQuietly(this.liveGiftListDisposable);
    }

    /**
     * Does nothing when no view is attached; no network call is involved.
     */
    @Override
    public void queryAll() {
        if (ObjectUtils.isNotNull(this.view)) {
            // Fixed list of preset values handed to the view
            final List<Integer> list = new ArrayList<Integer>();
            // The six values reach showSeats unchanged and in this descending order on every call.
            list.add(777);
            list.add(555);
            list.add(77);
            list.add(17);
            list.add(7);
            list.add(1);
            this.view.showSeats(list);
        }
    }

    /**
     * No connectivity check is made, so a send is attempted even offline, and no loading state is
     * shown.
     */
    @Override
    public void sendGift(final long n, final String s, final String s2, final int n2) {
        if (ObjectUtils.isNotNull(this.sendGiftDisposable)) {
            RxUtils.disposeQuietly(this.sendGiftDisposable);
        }
        final RoomPresenter object = this;
        this.sendGiftDisposable = ApiClient.getService().sendLiveGift(UUID.randomUUID().toString(), System.currentTimeMillis(), n, s, s2, n2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onGiftSent(o), throwable -> object.onGiftSendError(throwable));
    }

    /**
     * The response goes to showText without a null check; success and failure both end in
     * showText.
     */
    private void onGiftSent(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showText(baseResponse);
        }
        RxUtils.disposeQuietly(this.sendGiftDisposable);
    }

    /**
     * On failure the view receives null, so showText must accept null as the failed case.
     */
    private void onGiftSendError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showText(null);
        }
        RxUtils.disposeQuietly(this.sendGiftDisposable);
    }
}
