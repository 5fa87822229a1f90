/*
 * Lets the user write a report about one user and submit it. start passes the reported user's id,
 * and parseArguments reads it back. Each text change stores the full text in reason and enables
 * submit only while that text is non-empty. Submit hands the id, the code 4 and the text to the
 * presenter. The outcome arrives in showReportResult: status 200 shows a dialog whose dismissal
 * closes the page, and any other status is only logged.
 */
package com.drarivel.android.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.databinding.ActivityReportDetailsBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.details.contract.ReportContract;
import com.drarivel.android.ui.details.presenter.ReportPresenter;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.TipDialog;

/**
 * @Classname ReportDetailsActivity
 * @Description: 举报信息的详情
 */
public class ReportDetailsActivity extends BaseActivity2 implements ReportContract.ReportView {

    /**
     * Latest full text of the input box; it stays null until the first edit.
     */
    private String reason;

    /**
     * Id sent with the report; it is 0 when the Intent carried no id.
     */
    private long reportedUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_details;
    }

    /**
     * 启动此页面
     *
     * @param activity 上下文
     * @param userId   被举报用户的id
     */
    public static void start(Context activity, long userId) {
        Intent intent = new Intent(activity, ReportDetailsActivity.class);
        // A non-Activity context can only start an activity in a new task, so the flag is added
        // only in that case.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("USER_ID", userId);
        activity.startActivity(intent);
    }


    @Override
    protected void parseArguments() {
        // The base class parses its own arguments before the reported user's id is read.
        super.parseArguments();
        try {
            Intent intent = getIntent();
            reportedUserId = intent.getLongExtra("USER_ID", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @MethodName: createPresenter
     * @Description: 返回当前页面的Presenter
     */
    @Override
    protected ReportContract.Presenter createPresenter() {
        return new ReportPresenter();
    }

    /**
     * @MethodName: initView
     * @Description: 初始化View
     */
    @Override
    protected void initView() {
        initStatusBar();
        ((ActivityReportDetailsBinding) binding).btnCancel.setOnClickListener(v -> onCancelClick(v));
        ((ActivityReportDetailsBinding) binding).btnSubmit.setOnClickListener(v -> onSubmitClick(v));
        // The watcher is attached here, so the submit button's state before the first edit comes
        // from the layout alone.
        bindInputWatcher();
    }

    /**
     * @MethodName: onCancelClick
     * @Description: 点击取消按钮
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * @MethodName: onSubmitClick
     * @Description: 点击提交按钮
     */
    private void onSubmitClick(View v) {
        ((ReportContract.ReportPresenter) presenter).addReport(reportedUserId, 4, reason);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    /**
     * @MethodName: getContext2
     * @Description: 返回Context
     */
    @Override
    public Context getContext2() {
        return activity;
    }


    /**
     * @MethodName: bindInputWatcher
     * @Description: 监听举报内容的输入
     */
    private void bindInputWatcher() {
        ((ActivityReportDetailsBinding) binding).etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Receives the whole current text on every change, including deletions, so
                // clearing the box disables submit again.
                updateSubmitState(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @MethodName: updateSubmitState
     * @Description: 有输入内容时才可提交
     */
    private void updateSubmitState(String input) {
        // Kept in a field so the submit click sends exactly what the box last held.
        reason = input;  // 保存到对象中
        ((ActivityReportDetailsBinding) binding).btnSubmit.setEnabled(!TextUtils.isEmpty(input));
    }

    /**
     * @MethodName: showReportResult
     * @Description: 处理举报提交的结果
     */
    @Override
    public void showReportResult(IBaseResponse<String> response) {
        // A null response is ignored, which leaves the page open without any message.
        if (response != null) {
            // Only status 200 counts as success.
            if (response.getStatus() == 200) {  // 提交成功
                showSuccessDialog();
            } else {  // 提交失败

                // On failure nothing changes on screen: the page stays open and the submit button
                // keeps its state, so the user can submit again.
                Logger.error("error",response.toString());
            }
        }
    }

    /**
     * @MethodName: showSuccessDialog
     * @Description: 提示举报已完成，关闭后退出页面
     */
    private void showSuccessDialog() {
        TipDialog dialog = TipDialog.newInstance(getSupportFragmentManager(), false,
                ResourceUtils.getResources2().getString(R.string.toast_report_completed),
                R.drawable.icon_new_correct);
        // The listener is set before configure() so it is already in place when the dialog is
        // dismissed; that dismissal closes the page.
        dialog.setOnDismissListener( v -> onSuccessDismissed(v));
        dialog.configure();
    }

    private void onSuccessDismissed(DialogInterface v) {
        finish();
    }
}
