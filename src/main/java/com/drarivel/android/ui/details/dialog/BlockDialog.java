/*
 * A dialog that blocks or unblocks one user. Its arguments carry the user id and whether that user
 * is already blocked. That flag picks the button label, the value sent to the pullBlack API, and
 * whether the IM layer blocks or unblocks the user once the server answers with code 200. The
 * request runs on the IO scheduler and reports back on the main thread, and both of its finishing
 * paths dispose it and close the dialog. Confirm clicks are handed to a listener set by the
 * caller.
 */
package com.drarivel.android.ui.details.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.base.common.util.ResponseUtils;
import com.drarivel.android.databinding.BlockDialogBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.cloud.im.IMManager;

import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BlockDialog extends BaseDialogFragment<BlockDialogBinding> {

    /**
     * True when the target user is already blocked, so the next action unblocks. It is read from
     * the arguments in onViewCreated and stays false when there are none.
     */
    private boolean pullBlack;

    private View.OnClickListener confirmListener;

    private Disposable requestDisposable;

    private long userId;

    /**
     * Sets no arguments, so userId stays 0 and pullBlack stays false.
     */
    public static BlockDialog newInstance(FragmentManager fragmentManager) {
        final BlockDialog blockDialog = new BlockDialog();
        blockDialog.setFragmentManager(fragmentManager);
        return blockDialog;
    }

    public static BlockDialog newInstance(FragmentManager fragmentManager, long userId, boolean isPullBlack) {
        final BlockDialog blockDialog = new BlockDialog();
        blockDialog.setFragmentManager(fragmentManager);
        final Bundle arg = new Bundle();
        arg.putLong("user_id", userId);
        arg.putBoolean("pull_black", isPullBlack);
        blockDialog.setArguments(arg);
        return blockDialog;
    }

    public BlockDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.cancelView.setOnClickListener(this::onCancelClicked);
        binding.confirmView.setOnClickListener(this::onConfirmClicked);

        final Bundle arg = getArguments();
        if (arg != null) {
            userId = arg.getLong("user_id");
            pullBlack = arg.getBoolean("pull_black");
        }

        // Set only after the arguments are read, because the label depends on pullBlack: true
        // shows the unblock text, false shows the block text.
        binding.pullBlackView.setText(pullBlack ? R.string.tv_unpull_black : R.string.tv_pull_black);
        binding.pullBlackView.setOnClickListener(this::onPullBlackClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Only forwards the click. The dialog stays open unless the listener closes it.
     */
    private void onConfirmClicked(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    private void onPullBlackClicked(View view) {
        pullBlackUser();
    }

    private void pullBlackUser() {
        // Each call passes a fresh random UUID string and the current time in milliseconds. It
        // sends 1 when pullBlack is true and 0 otherwise.
        requestDisposable = ApiClient.getApi().pullBlack(UUID.randomUUID().toString(), System.currentTimeMillis(), userId, pullBlack ? 1 : 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPullBlackResult, this::onPullBlackError);
    }

    /**
     * The IM block state changes only when the response passes ResponseUtils.isValid and has code
     * 200. Other codes are only logged, yet the request is still disposed and the dialog closed.
     */
    private void onPullBlackResult(IBaseResponse response) throws Exception {
        if (ResponseUtils.isValid(response)) {
            if (response.getCode() == 200) {
                DialogUtils.showDialog(false,
                        ResourceUtils.getResources2().getString(pullBlack? R.string.toast_unpull_black_completed : R.string.toast_pull_black_completed),
                        R.drawable.icon_new_correct);

                // Matches the IM layer to the new state: a user who was blocked is unblocked,
                // otherwise the user is blocked.
                if (pullBlack) {
                    IMManager.getInstance().unblockUid(userId);
                } else {
                    IMManager.getInstance().blockUid(userId);
                }
            } else {
                Logger.error("error", response.toString());
            }
        }

        RxUtils.disposeQuietly(requestDisposable);
        // Allows state loss because this callback can arrive after the host has saved its state,
        // when a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * A failed request shows no message; the dialog just closes.
     */
    private void onPullBlackError(Throwable e) throws Exception {
        RxUtils.disposeQuietly(requestDisposable);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing here stops a pending request from calling back into a dialog that is already
        // closed.
        RxUtils.disposeQuietly(requestDisposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report;
    }
}
