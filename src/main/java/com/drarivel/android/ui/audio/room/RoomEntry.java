/*
 * Sends the user into AudioRoomActivity or CreateRoomActivity after a server call, with a loading
 * dialog shown while the request runs. The singleton holds one dialog and one request handle that
 * createRoom and enterRoom share, so a second request from either flow is refused while that
 * dialog is showing. Every outcome shows an error dialog or starts an activity, then dismisses the
 * loading dialog and disposes the request. Closing the dialog also disposes the request through
 * its dismiss listener.
 */
package com.drarivel.android.ui.audio.room;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PrepareRoom;
import com.drarivel.android.network.bean.RoomCreateInfo;
import com.drarivel.android.ui.audio.AudioRoomActivity;
import com.drarivel.android.ui.audio.CreateRoomActivity;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RoomEntry {
    private static final RoomEntry INSTANCE = new RoomEntry();
    /**
     * Reused while it is showing; otherwise a fresh one is built on the given FragmentManager,
     * carrying the dismiss listener of whichever flow built it.
     */
    private LoadingDialog dialog;
    /**
     * Handle of the request in flight; each new request overwrites it, and it is disposed on
     * success, error or dismissal.
     */
    private Disposable requestDisposable;

    public static RoomEntry getInstance() {
        return INSTANCE;
    }

    private RoomEntry() {
    }

    /**
     * A new dialog on the calling screen for each request, unless one is still in flight.
     */
    public void createRoom(FragmentManager fragmentManager) {
        if (dialog == null || !dialog.isDialogShowing()) {
            dialog = LoadingDialog.newInstance(fragmentManager);
            dialog.setDismissListener(RoomEntry.this::onCreateRoomDismissed);
        }
        // A tap that arrives while the dialog is showing, from either flow, returns here without
        // starting a second request.
        if (dialog.isDialogShowing()) {
            return;
        }
        dialog.configure();
        requestDisposable = ApiClient.getInstance().prepareRoom(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IBaseResponse<PrepareRoom>>() {
                    @Override
                    public void accept(IBaseResponse<PrepareRoom> response) throws Exception {
                        // A failed status and a success without data both end in the same
                        // service-error dialog as a network error.
                        if (ObjectUtils.isSuccess(response) && response.getData() != null) {
                            long roomId = response.getData().getRoomId();
                            int roomType = response.getData().getRoomType();
                            // A positive roomId means the user already has a room, so they go
                            // straight into it with its type. A value of 0 or less passes the
                            // PrepareRoom data to CreateRoomActivity.
                            if (roomId > 0) {
                                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_enter_own_room");
                                AudioRoomActivity.start(SocialApplication.getAppContext(), roomId, roomType);
                            } else {
                                CreateRoomActivity.start(SocialApplication.getAppContext(), response.getData());
                            }
                        } else {
                            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_service_error), R.drawable.icon_new_fault);
                        }
                        // Dismissal comes after the activity start or the error dialog, for every
                        // response.
                        dialog.dismissAllowingStateLoss();
                        RxUtils.disposeQuietly(requestDisposable);
                    }
                }, RoomEntry.this::onCreateRoomError);
    }

    /**
     * Runs when the loading dialog closes by any means, so closing it disposes the request and its
     * result is no longer delivered.
     */
    private void onCreateRoomDismissed(DialogInterface dialog) {
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onCreateRoomError(Throwable apiError) throws Exception {
        DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_service_error), R.drawable.icon_new_fault);
        dialog.dismissAllowingStateLoss();
        RxUtils.disposeQuietly(requestDisposable);
    }

    public void enterRoom(FragmentManager fragmentManager, long roomId) {
        if (dialog == null || !dialog.isDialogShowing()) {
            dialog = LoadingDialog.newInstance(fragmentManager);
            dialog.setDismissListener(RoomEntry.this::onEnterRoomDismissed);
        }
        if (dialog.isDialogShowing()) {
            return;
        }
        dialog.configure();
        requestDisposable = ApiClient.getInstance().roomInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RoomEntry.this::onRoomInfoLoaded, RoomEntry.this::onEnterRoomError);
    }

    private void onEnterRoomDismissed(DialogInterface dialog) {
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onEnterRoomError(Throwable apiError) throws Exception {
        DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_service_error), R.drawable.icon_new_fault);
        dialog.dismissAllowingStateLoss();
        RxUtils.disposeQuietly(requestDisposable);
    }

    /**
     * Unlike createRoom, a successful lookup always opens CreateRoomActivity with the returned
     * RoomCreateInfo and never AudioRoomActivity.
     */
    private void onRoomInfoLoaded(IBaseResponse<RoomCreateInfo> response) throws Exception {
        if (ObjectUtils.isSuccess(response) && response.getData() != null) {
            CreateRoomActivity.start(SocialApplication.getAppContext(), response.getData());
        } else {
            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_service_error), R.drawable.icon_new_fault);
        }
        dialog.dismissAllowingStateLoss();
        RxUtils.disposeQuietly(requestDisposable);
    }
}
