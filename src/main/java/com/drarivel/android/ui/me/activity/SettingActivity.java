/*
 * Settings screen that shows the app version, the user id and the current language, and sends each
 * row to feedback, a web page, support chat, the language picker or notification settings. Log
 * upload zips the log source folder on a thread-pool worker, then sends it as a multipart upload
 * whose progress is only logged; results return on the main thread and dismiss the loading dialog.
 * Logout asks for confirmation, then disconnects IM, clears the token and user info, signs out of
 * Google and Facebook, leaves any floating audio room and restarts at LoginActivity in a cleared
 * task. progressDialog is shared between the click that creates it and the three completion paths
 * that dismiss it.
 */
package com.drarivel.android.ui.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.base.common.feedback.FeedbackHelper;
import com.drarivel.android.databinding.AbstractSettingsBinding;
import com.drarivel.android.links.AppLinks;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.params.ApiParams;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.floatview.FloatWindow;
import com.drarivel.android.ui.audio.room2.AudioRoomHelper;
import com.drarivel.android.ui.home.visibility.HomeVisibilityHelper;
import com.drarivel.android.ui.login.activity.LoginActivity;
import com.drarivel.android.ui.register.bean.RegisterInfo2;
import com.drarivel.android.ui.register.upload.ProgressObserver;
import com.drarivel.android.ui.register.upload.ProgressRequestBody;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.LocaleUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.HelpUtils.UdeskChatHelper;
import com.drarivel.android.widget.LoadingDialog;
import com.drarivel.android.widget.SuccessToast;
import com.drarivel.android.widget.WebViewManager;
import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.ui.c.ThreadPoolManager;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.ZipUtils;
import com.facebook.login.LoginManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;


import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingActivity extends BaseActivity<AbstractSettingsBinding> {

    /**
     * Created when a log upload starts and dismissed on success, on an API error or on a zip or
     * setup failure; each of those paths checks it for null first.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        initStatusBar();
        binding.costFeedback.setOnClickListener(this::onClick);
        binding.costKefu.setOnClickListener(this::onClick);
        binding.costLanguage.setOnClickListener(this::onClick);
        binding.costLog.setOnClickListener(this::onClick);
        binding.costNotice.setOnClickListener(this::onClick);
        binding.costPrivacyPolicy.setOnClickListener(this::onClick);
        binding.costService.setOnClickListener(this::onClick);
        binding.imgBack.setOnClickListener(this::onClick);
        binding.messageNotify.setOnClickListener(this::onClick);
        binding.logOutBtn.setOnClickListener(this::onClick);
        binding.versionText.setText(String.format("%s%s", getString(R.string.version), " " + DeviceUtils.getAppVersion(this)));
        binding.userIdText.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getUserId()));
        binding.languageText.setText(LocaleUtils.getLanguageName(this));
    }

    @Override
    protected void initData() {
    }

    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;

            // 问题反馈
            case R.id.cost_feedback:
                FeedbackHelper.start(this);
                break;

            // 隐私政策
            case R.id.cost_privacy_policy:
                WebViewManager.start(this, AppLinks.privacyUrl, getString(R.string.web_private));
                break;

            case R.id.cost_service:
                WebViewManager.start(this, AppLinks.termsUrl, getString(R.string.web_service));
                break;

            case R.id.cost_kefu:
                MobclickAgent.onEvent(this, "online_cs");
                UdeskChatHelper.getInstance().startChat(this);
                break;

            // 语言切换
            case R.id.cost_language:
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "language_click");
                LanguageClickActivity.start(activity);
                break;

            case R.id.cost_notice:
                // Copies the user id to the clipboard under the label "Label" and confirms with a
                // 1500 ms toast.
                ClipboardManager manager = (ClipboardManager) SettingActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData text = ClipData.newPlainText("Label", String.valueOf(AppPrefs.getInstance().getUserInfo().getUserId()));
                manager.setPrimaryClip(text);
                SuccessToast.getInstance(SettingActivity.this).show(getString(R.string.tv_copy), 1500);
                break;

            // 消息通知
            case R.id.message_notify:
                MessageOFFNSoundActivity.start(SettingActivity.this);
                break;
            // 发送日志
            case R.id.cost_log:
                // The dialog is created before the work is queued so every completion path has
                // something to dismiss; zipping and file access run on the pool thread, away from
                // the main thread.
                progressDialog = LoadingDialog.newInstance(getSupportFragmentManager()).configure();
                ThreadPoolManager.getInstance().execute(this::uploadLogs);
                break;

            // 退出登录
            case R.id.tv_log_out_btn:
                ConfirmDialog2 mConfirmDialog = ConfirmDialog2
                        .newInstance(getSupportFragmentManager(),
                                true,
                                false,
                                getString(R.string.logout_tips),
                                getString(R.string.are_you_sure_login_out),
                                getString(R.string.logout_now),
                                getString(R.string.tv_cancel));

                mConfirmDialog.setupDialog();
                mConfirmDialog.setCancelListener(v -> dismissDialog(mConfirmDialog, v));
                // The cast fixes the lambda's target type as View.OnClickListener.
                mConfirmDialog.setOkListener((View.OnClickListener) v -> onLogout(mConfirmDialog, v));
                break;
            default:
                break;
        }
    }

    private static void dismissDialog(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The IM link is closed before the token and user info are cleared; the login screen is
     * started with NEW_TASK and CLEAR_TASK so back cannot return to signed-in screens, and the
     * dialog is dismissed last.
     */
    private void onLogout(ConfirmDialog2 dialog, View v) {

        IMManager.getInstance().disconnect();
        // 清空数据
        AppPrefs.getInstance().setToken(null);
        AppPrefs.getInstance().setUserInfo(null);

        LoginActivity.signOutGoogle(getString(R.string.default_web_client_id));
        LoginManager.getInstance().logOut();

        // The audio room is left only while the floating view shows, using its stream ids; the
        // float window and float view are hidden in every case.
        if (FloatViewHelper.getInstance().isFloatShowing()) {
            AudioRoomHelper.leaveRoom(FloatViewHelper.getInstance().getStreamIds());
        }
        FloatWindow.getInstance().dismiss();
        // 关闭漂浮窗
        FloatViewHelper.getInstance().hideFloatView();
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        dialog.dismiss();
    }

    /**
     * Runs on a pool thread, so the catch posts its failure handling to the main handler, where
     * the toast and dialog must run.
     */
    private void uploadLogs() {

        try {
            File sdrkLogDir = new File(FileUtils.getLogDir());
            if (!sdrkLogDir.exists()) {
                sdrkLogDir.mkdirs();
            }

            // 删除上次的缓存文件
            FileUtils.deleteFile(new File(FileUtils.getLogDir() + "tmp.zip"));

            ZipUtils.zip(FileUtils.getSourceDir(), FileUtils.getLogDir() + "tmp.zip");
            // uploadFile only builds and subscribes the request; errors from the request itself go
            // to onUploadError rather than to the catch below.
            uploadFile(FileUtils.getLogDir() + "tmp.zip");
        } catch (Exception e) {
            e.printStackTrace();
            IMSApplication.getInstance().getMainHandler().post(this::showUploadFailed);
        }

    }

    private void showUploadFailed() {
        Toast.makeText(SettingActivity.this, getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility of the support row is refreshed on every resume, not just once in initView.
        HomeVisibilityHelper.updateVisibility(binding.costKefu);
    }

    // 上传带进度的文件
    private void uploadFile(String path) {

        File file = new File(path);
        // The file body is wrapped in ProgressRequestBody so the observer receives progress while
        // the bytes are written, and it is sent as the form field "file" under the file's own
        // name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        ProgressObserver<RegisterInfo2> progressResponseBodyRxJavaObserver = createProgressObserver();
        RequestBody requestBody = new ProgressRequestBody<>(requestFile, progressResponseBodyRxJavaObserver);

        // 包装请求体
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // The same parameters object supplies the client and the nonce and timestamp, so they
        // match.
        ApiParams parameters = ApiParams.create(AppPrefs.getInstance().getToken());
        // The user id comes from the prefs user info; the call runs on an io thread and its result
        // is delivered on the main thread.
        ApiClient.getService(parameters)
                .uploadLog(parameters.timestamp,
                        parameters.nonce,
                        AppPrefs.getInstance().getUserInfo().getUserId(),
                        body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadSuccess, this::onUploadError);
    }

    /**
     * Any response that arrives shows the success toast; its status field is not read here.
     */
    private void onUploadSuccess(IBaseResponse response) throws Exception {
        Toast.makeText(SettingActivity.this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void onUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Toast.makeText(SettingActivity.this, getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The observer only logs; it does not update the loading dialog, whose dismissal is handled by
     * the upload callbacks.
     */
    private ProgressObserver<RegisterInfo2> createProgressObserver() {
        return new ProgressObserver<RegisterInfo2>() {
            @Override
            public void onSuccess(RegisterInfo2 data) {
                Logger.info("RxProgressObserver", data.getName());
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.info("onFailure", e.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                Logger.info("onProgress", progress);
            }
        };
    }
}
