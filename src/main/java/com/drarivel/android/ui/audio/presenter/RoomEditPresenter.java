/*
 * Drives three independent requests for a GameBetContract view: createRoom, getTopics and
 * updateRoom, each with its own disposable and its own start, success and error callbacks. All
 * three follow the same sequence. The previous request of the same kind is disposed. When a view
 * is attached and the device is offline, the method shows empty plus error and stops. Otherwise it
 * subscribes on an IO thread, shows loading when the subscription starts and delivers the result
 * on the main thread. Because each kind has its own field, a create, a topics load and an update
 * can run at once, but a second call of the same kind cancels the first.
 */
package com.drarivel.android.ui.audio.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.audio.contract.GameBetContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class RoomEditPresenter extends BasePresenter<GameBetContract.View> implements GameBetContract.Presenter {

    /**
     * Topics request, started by cancelBet.
     */
    private Disposable topicsDisposable;
    /**
     * createRoom request, started by the submitGameBet overload whose last parameter is an int.
     */
    private Disposable createRoomDisposable;
    /**
     * updateRoom request, started by the submitGameBet overload whose last parameter is a long.
     */
    private Disposable updateRoomDisposable;

    /**
     * Sends createRoom with a random UUID string and the current millisecond time in front of
     * type, gameId, decimals, name and slot.
     */
    @Override
    public void submitGameBet(int type, int gameId, int decimals, String name, int slot) {
        if (ObjectUtils.isNotNull(this.createRoomDisposable)) {
            RxUtils.disposeQuietly(this.createRoomDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(this.getContext())) {
            this.view.showEmpty();
            this.view.showError();
            return;
        }
        final RoomEditPresenter object = this;
        this.createRoomDisposable = ApiClient.getService().createRoom(UUID.randomUUID().toString(), System.currentTimeMillis(), type, gameId, decimals, name, slot).subscribeOn(Schedulers.io()).doOnSubscribe(object::onCreateStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onCreateLoaded(o), throwable -> object.onCreateError(throwable));
    }

    /**
     * Passed to doOnSubscribe, which sits after subscribeOn, so loading is shown on the calling
     * thread as soon as the chain subscribes, before the network work starts on the IO thread.
     */
    private void onCreateStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    /**
     * A non-null response goes to showGameInfo; a null one only hides loading; showEmpty follows
     * in both cases, then the create subscription is released.
     */
    private void onCreateLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showGameInfo(baseResponse);
            }
            else {
                this.view.hideLoading();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.createRoomDisposable);
    }

    /**
     * Nothing is logged; the throwable is dropped after the view gets the empty and error states.
     */
    private void onCreateError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.showError();
        }
        RxUtils.disposeQuietly(this.createRoomDisposable);
    }

    /**
     * Sends getTopics with a fixed last argument of 1; its result is shown through showBetRecords.
     */
    @Override
    public void cancelBet() {
        if (ObjectUtils.isNotNull(this.topicsDisposable)) {
            RxUtils.disposeQuietly(this.topicsDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(this.getContext())) {
            this.view.showEmpty();
            this.view.showError();
            return;
        }
        final RoomEditPresenter object = this;
        this.topicsDisposable = ApiClient.getService().getTopics(UUID.randomUUID().toString(), System.currentTimeMillis(), 1).subscribeOn(Schedulers.io()).doOnSubscribe(object::onTopicsStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onTopicsLoaded(o), throwable -> object.onTopicsError(throwable));
    }

    private void onTopicsStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    private void onTopicsLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showBetRecords(baseResponse);
            }
            else {
                this.view.hideLoading();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.topicsDisposable);
    }

    private void onTopicsError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.showError();
        }
        RxUtils.disposeQuietly(this.topicsDisposable);
    }

    /**
     * This overload differs from the create variant only in its long last parameter; a call whose
     * last argument is an int literal picks the create overload, so updateRoom is reached only
     * with a long argument.
     */
    @Override
    public void submitGameBet(final int n, final int n2, final int n3, final String s, final long n4) {
        if (ObjectUtils.isNotNull(this.updateRoomDisposable)) {
            RxUtils.disposeQuietly(this.updateRoomDisposable);
        }
        if (ObjectUtils.isNotNull(this.view) && !NetworkUtils.isConnected(this.getContext())) {
            this.view.showEmpty();
            this.view.showError();
            return;
        }
        final RoomEditPresenter object = this;
        this.updateRoomDisposable = ApiClient.getService().updateRoom(UUID.randomUUID().toString(), System.currentTimeMillis(), n, n2, n3, s, n4).subscribeOn(Schedulers.io()).doOnSubscribe(object::onUpdateStart).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> object.onUpdateLoaded(o), throwable -> object.onUpdateError(throwable));
    }

    private void onUpdateStart(final Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showLoading();
        }
    }

    /**
     * A non-null update response goes to showBalance; otherwise loading is hidden.
     */
    private void onUpdateLoaded(final IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.showBalance(baseResponse);
            }
            else {
                this.view.hideLoading();
            }
            this.view.showEmpty();
        }
        RxUtils.disposeQuietly(this.updateRoomDisposable);
    }

    private void onUpdateError(final Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(this.view)) {
            this.view.showEmpty();
            this.view.showError();
        }
        RxUtils.disposeQuietly(this.updateRoomDisposable);
    }
}
