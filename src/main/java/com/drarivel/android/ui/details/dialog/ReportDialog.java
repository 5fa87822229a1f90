/*
 * A dialog that reports one user, whose id arrives in the arguments under USER_ID. Tapping any of
 * the four reason views sends a report at once with that view's reason code, from 0 to 3, and no
 * content text. A code-200 reply closes the dialog and shows a confirmation. Other replies are
 * logged and failures are dropped, and in both cases the dialog stays open. The request is
 * disposed when its callback runs and again in onDestroy.
 */
package com.drarivel.android.ui.details.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.base.common.util.ResponseUtils;
import com.drarivel.android.databinding.ReportDialogBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;

import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReportDialog extends BaseDialogFragment<ReportDialogBinding> {

    private long userId;

    private View.OnClickListener confirmListener;

    private Disposable requestDisposable;

    public static ReportDialog newInstance(FragmentManager fragmentManager, long userId) {
        final ReportDialog reportDialog = new ReportDialog();
        reportDialog.setFragmentManager(fragmentManager);
        final Bundle arg = new Bundle();
        arg.putLong("USER_ID", userId);
        reportDialog.setArguments(arg);
        return reportDialog;
    }

    public ReportDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle arg = getArguments();
        if (arg != null) {
            // Without arguments, userId stays 0 and reports are sent for that id.
            userId = arg.getLong("USER_ID");
        }

        binding.reason0View.setOnClickListener(this::onReason0Clicked);
        binding.reason1View.setOnClickListener(this::onReason1Clicked);
        binding.reason2View.setOnClickListener(this::onReason2Clicked);
        binding.reason3View.setOnClickListener(this::onReason3Clicked);
        binding.confirmView.setOnClickListener(this::onConfirmClicked);
    }

    private void onReason0Clicked(View view) {
        submitReport(userId, 0);
    }

    private void onReason1Clicked(View view) {
        submitReport(userId, 1);
    }

    private void onReason2Clicked(View view) {
        submitReport(userId, 2);
    }

    private void onReason3Clicked(View view) {
        submitReport(userId, 3);
    }

    /**
     * Only forwards the click to the caller's listener; it sends no report itself.
     */
    private void onConfirmClicked(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    private void submitReport(long userId, int reason) {
        // Content is passed as null, and each call adds a fresh random UUID string and the current
        // time in milliseconds. A second tap replaces requestDisposable with the newer request.
        requestDisposable = ApiClient.getApi().addReport(userId, null, reason, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportResult, this::onReportError);
    }

    private void onReportResult(IBaseResponse response) throws Exception {
        if (ResponseUtils.isValid(response)) {
            if (response.getCode() == 200) {
                // Dismisses before showing the message. State loss is allowed because the reply
                // can arrive after the host has saved its state.
                dismissAllowingStateLoss();
                DialogUtils.showDialog(false,
                        ResourceUtils.getResources2().getString(R.string.toast_report_completed),
                        R.drawable.icon_new_correct);
            } else {
                Logger.error("error", response.toString());
            }
        }

        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onReportError(Throwable e) throws Exception {
        // A failed request is disposed without any message, and the dialog stays open so another
        // reason can be picked.
        RxUtils.disposeQuietly(requestDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal is tied to the fragment's destruction, so a request still pending at that point
        // is cancelled.
        RxUtils.disposeQuietly(requestDisposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_select;
    }
}
