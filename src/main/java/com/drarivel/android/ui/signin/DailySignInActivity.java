/*
 * Runs the daily check-in screen. On start it loads the check-in config, marks the days already
 * signed in a five-column grid and sets the reminder switch. It then lets the user check in and
 * opens a reward dialog when the response allows it. The reminder switch sends on/off to the
 * server only when system notifications are enabled and config loading has finished. A click while
 * notifications are off opens a dialog that can lead to system settings, and onResume reconciles
 * the switch on return. Each request keeps its own Disposable, released when its result arrives
 * and again in onDestroy.
 */
package com.drarivel.android.ui.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.SigninBinding;
import com.drarivel.android.imagepicker.util.ScreenUtils;
import com.drarivel.android.imagepicker.view.GridSpacingItemDecoration;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.signin.SignInConfigResponse;
import com.drarivel.android.network.bean.signin.SignInFinishResponse;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.signin.bean.SignInRewardBean;
import com.drarivel.android.util.NotificationUtils;
import com.drarivel.android.util.RxUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DailySignInActivity extends BaseActivity<SigninBinding> {

    private SignInAdapter adapter;
    /**
     * Reward list from the config; entries below the signed count are flagged signed before
     * display.
     */
    private List<SignInRewardBean> signInDays;
    private Disposable configDisposable;
    private Disposable checkInDisposable;
    private Disposable remindDisposable;
    /**
     * Taken from the config; when true, requestCheckIn sends nothing.
     */
    private boolean signedToday;
    /**
     * Days already signed per the config; only the config result sets it.
     */
    private int signedDays;
    /**
     * Set when the user leaves for notification settings, so onResume can turn the switch on if
     * notifications were enabled there.
     */
    private boolean pendingRemindResult;

    /**
     * Cleared while a check-in request is in flight so repeated taps do not send a second one.
     */
    private boolean canCheckIn = true;

    /**
     * True until the config result or error arrives; meanwhile switch changes send no reminder
     * request, so the state applied from the config is not sent back.
     */
    private boolean configLoading = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, DailySignInActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_signin;
    }

    @Override
    protected void initView() {
        setTranslucentStatusBar(true);
        binding.imgBack.setOnClickListener(v -> onBackClick(v));
        binding.signinBtn.setOnClickListener(v -> onCheckInClick(v));
        adapter = new SignInAdapter();
        // Five columns, with the spacing decoration given the same count.
        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 5));
        binding.recycleView.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dpToPx(this, 6), true));
        adapter.bindToRecyclerView(binding.recycleView);
        binding.notificationSigninSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The reminder request goes out only when system notifications are enabled, but
                // the analytics event is logged for every change, including ones made by
                // setChecked in code.
                if (NotificationUtils.isNotificationEnabled(DailySignInActivity.this))
                    onNetworkChanged(isChecked);
                HashMap<String, String> map = new HashMap<>();
                map.put("action", isChecked ? "open" : "close");
                MobclickAgent.onEvent(getApplicationContext(), "remind_me_click", map);
            }
        });

        binding.notificationSigninSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the switch, so with notifications off it is forced
                // back to false and the dialog offers the settings screen.
                if (!NotificationUtils.isNotificationEnabled(DailySignInActivity.this)) {
                    binding.notificationSigninSwitch.setChecked(false);
                    ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getSupportFragmentManager(),
                            true,
                            false,
                            getString(R.string.signin_remind_title),
                            getString(R.string.signin_remind_des),
                            getString(R.string.signin_remind_settings),
                            getString(R.string.signin_remind_close)
                    );
                    dialog.setupDialog();
                    dialog.setCancelListener(v1 -> onCancelClick(dialog, v1));
                    dialog.setOkListener(v1 -> onOkClick(dialog, v1));
                }
            }

            private void onOkClick(ConfirmDialog2 dialog, View v) {
                NotificationUtils.openNotificationSettings(DailySignInActivity.this);
                // Marks the settings trip for onResume to check.
                pendingRemindResult = true;
                dialog.dismiss();
            }

            private void onCancelClick(ConfirmDialog2 dialog, View v) {
                dialog.dismiss();
            }
        });

        MobclickAgent.onEvent(getApplicationContext(), "daily_task_show");

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCheckInClick(View v) {
        // Ignored while a check-in request is in flight.
        if (canCheckIn) {
            requestCheckIn();
        }
    }

    @Override
    protected void initData() {
        loadCheckInConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the switch with the system setting on every return: it is turned on only after a
        // trip to settings that enabled notifications, and off whenever they are disabled;
        // setChecked fires the change listener and may send a reminder request.
        if (NotificationUtils.isNotificationEnabled(this)) {
            if (pendingRemindResult) {
                pendingRemindResult = false;
                binding.notificationSigninSwitch.setChecked(true);
                Toast.makeText(this, getString(R.string.signin_notification_result), Toast.LENGTH_SHORT).show();
            }
        } else {
            binding.notificationSigninSwitch.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any request still running so no callback reaches the views after destruction.
        RxUtils.disposeQuietly(configDisposable);
        RxUtils.disposeQuietly(checkInDisposable);
        RxUtils.disposeQuietly(remindDisposable);
    }

    private void loadCheckInConfig() {
        // Loading state stays until the config answer changes it.
        binding.multiView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        configDisposable =
                ApiClient.getApi().requestCheckInConfig(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCheckInConfigLoaded, this::onCheckInConfigError);
    }

    private void onCheckInConfigLoaded(IBaseResponse response) throws Exception {
        // With null data nothing is applied and the view stays in the loading state.
        if (response.getData() != null) {
            signedToday = ((SignInConfigResponse) response.getData()).isSign();
            signedDays = ((SignInConfigResponse) response.getData()).getNday();
            // A remind value of 1 turns the switch on and any other value turns it off;
            // configLoading is still true here, so these calls send no reminder request.
            if (((SignInConfigResponse) response.getData()).getRemind() == 1) {
                binding.notificationSigninSwitch.setChecked(true);
            } else {
                binding.notificationSigninSwitch.setChecked(false);
            }
            // Already signed today: the button is greyed and made unclickable.
            if (signedToday) {
                binding.signinBtn.setBackgroundResource(R.drawable.bg_unsignin_btn);
                binding.signinBtn.setTextColor(Color.WHITE);
                binding.signinBtn.setClickable(false);
            }
            if (((SignInConfigResponse) response.getData()).getCheckinConfig() != null) {
                binding.multiView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                signInDays = ((SignInConfigResponse) response.getData()).getCheckinConfig();
                // Marks the first signedDays entries, e.g. signedDays 3 with a 7-day list flags
                // indexes 0, 1 and 2. If signedDays exceeds the list size, the list is not handed
                // to the adapter and the grid stays empty while the content state shows.
                if (signedDays <= signInDays.size()) {
                    for (int i = 0; i < signedDays; i++) {
                        signInDays.get(i).setSigned(true);
                    }
                    adapter.setNewData(signInDays);
                }
            } else {
                binding.multiView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
        // Cleared only after the switch has been set from the config.
        configLoading = false;
        RxUtils.disposeQuietly(configDisposable);
    }

    private void onCheckInConfigError(Throwable throwable) throws Exception {
        // Also cleared on failure so the switch can still send reminder changes.
        configLoading = false;
        binding.multiView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        RxUtils.disposeQuietly(configDisposable);
    }

    private void requestCheckIn() {
        // No request when the config said today is already signed.
        if (signedToday) return;
        canCheckIn = false;
        checkInDisposable =
                ApiClient.getApi().requestCheckInFinish(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCheckInSuccess, this::onCheckInError);
    }

    private void onCheckInSuccess(IBaseResponse response) throws Exception {
        // Marks the first signedDays + 1 entries to include today, e.g. signedDays 3 marks indexes
        // 0 to 3 and refreshes each row. Skipped when the list is missing or too short.
        if (signInDays != null && signedDays + 1 <= signInDays.size()) {
            for (int i = 0; i < signedDays + 1; i++) {
                signInDays.get(i).setSigned(true);
                adapter.notifyItemChanged(i);
            }
        }
        // The button is disabled after a successful check-in.
        binding.signinBtn.setBackgroundResource(R.drawable.bg_unsignin_btn);
        binding.signinBtn.setTextColor(Color.WHITE);
        binding.signinBtn.setClickable(false);
        SignInFinishResponse finishResponse = (SignInFinishResponse) response.getData();
        // A value of 1 opens the reward dialog.
        if (finishResponse.getEnableDrawReward() == 1) {
            SignInRewardDialog dialog = SignInRewardDialog.newInstance(getSupportFragmentManager());
            dialog.setupDefaults();
        }
        finishResponse.getEnableCheckinReward();
        // Re-enabled, though the button itself is no longer clickable.
        canCheckIn = true;
        HashMap<String, String> map = new HashMap<>();
        // The day count for analytics comes from the check-in response, not from signedDays.
        map.put("days", String.valueOf(((SignInFinishResponse) response.getData()).getNday()));
        MobclickAgent.onEvent(getApplicationContext(), "check_in_click", map);
        RxUtils.disposeQuietly(checkInDisposable);
    }

    private void onCheckInError(Throwable throwable) throws Exception {
        // Allows another attempt after a failure.
        canCheckIn = true;
        RxUtils.disposeQuietly(checkInDisposable);
    }

    private void onNetworkChanged(boolean enable) {
        // Skipped while the config loads. Otherwise it sends the Firebase instance token with 1
        // for on or 0 for off.
        if (configLoading) return;
        remindDisposable =
                ApiClient.getApi().requestCheckInRemind(FirebaseInstanceId.getInstance().getToken(), enable ? 1 : 0, UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRemindSuccess, this::onRemindError);
    }

    private void onRemindSuccess(IBaseResponse response) throws Exception {
        RxUtils.disposeQuietly(remindDisposable);
    }

    private void onRemindError(Throwable throwable) throws Exception {
        RxUtils.disposeQuietly(remindDisposable);
    }
}
