/*
 * Screen that searches for a match: it pulses a heart image, cycles animated dots under the match
 * text and sends a fast-match request, using the user variant when the isVIP extra is true. A
 * failed or empty answer starts a five-second retry timer that resends the same request on each
 * tick until tick 12, when the match ends as failed with a dialog. A successful answer stops the
 * timer, shows the matched avatar after 1.5 seconds and, 2 seconds later, posts an IMCallEvent on
 * EventBus. Any pause finishes the screen, and onDestroy drops pending handler posts, the
 * animation and both subscriptions.
 */
package com.drarivel.android.ui.factmatch;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.MatchBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.SvgaUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

public class FactMatchActivity extends BaseActivity<MatchBinding> {

    /**
     * 匹配重试计时
     */
    private Disposable timerDisposable;
    /**
     * Current request subscription; each retry overwrites it, and every handler disposes it once
     * an answer or error arrives.
     */
    private Disposable fastMatchDisposable;

    private boolean isVip;
    private ValueAnimator animator;

    /**
     * Created during construction on the main thread, so dotsRunnable and the delayed success
     * steps all run there and can be cleared together in onDestroy.
     */
    private Handler handler = new Handler();

    public static void launch(Context context, boolean isVip) {
        Intent intent = new Intent(context, FactMatchActivity.class);
        intent.putExtra("isVIP", isVip);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        boolean activ = (context instanceof Activity);
        if (!activ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fact_match;
    }

    @Override
    protected void initView() {
        isVip = getIntent().getBooleanExtra("isVIP", false);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_page_show");
        initStatusBar();

        // Scale goes from 1.0 up to 1.3 and back in each 750 ms cycle; a repeat count of -1 equals
        // ValueAnimator.INFINITE, so it runs until cancelled in onDestroy.
        animator = ValueAnimator.ofFloat(1.0f, 1.3f, 1.0f);
        animator.addUpdateListener(valueAnimator -> updateScale(valueAnimator));
        SvgaUtils.playSvgaFromAssets("fast_match.svga", binding.svgBg);
        binding.svgBg.setLoops(-1);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(-1);
        animator.setDuration(750);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FactMatchActivity.this, "chat_usermatch_match_cancel");
                finishMatch(false);
            }
        });
        startDotsAnimation();
        if (!isVip) {
            requestFastMatch();
        } else {
            requestUserFastMatch();
        }
    }

    private void updateScale(ValueAnimator valueAnimator) {
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        binding.imgLike.setScaleX(animatedValue);
        binding.imgLike.setScaleY(animatedValue);
    }

    @Override
    protected void initData() {

    }

    private void requestFastMatch() {
        fastMatchDisposable = ApiClient.getInstance().fastMatch(UUID.randomUUID().toString(),
                System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleFastMatchResult(response),
                        error -> handleFastMatchError(error));


    }

    private void handleFastMatchResult(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(response)) {
            // Success needs both a 200 status and non-null data; anything else falls through to
            // the retry timer. A null response takes neither branch, so it schedules no retry.
            if (response.getStatus() == 200 && response.getData() != null) {
                cancelTimer();
                onMatchSuccess(response);
            } else {
                // The null check keeps a single timer running, so failures that arrive while it
                // ticks do not start a second one.
                if (timerDisposable == null) {
                    startTimer();
                }
            }
        }
        RxUtils.disposeQuietly(fastMatchDisposable);

    }

    private void handleFastMatchError(Throwable error) throws Exception {
        if (timerDisposable == null) {
            startTimer();
        }
        RxUtils.disposeQuietly(fastMatchDisposable);
    }

    private void requestUserFastMatch() {
        fastMatchDisposable = ApiClient.getInstance().userFastMatch(UUID.randomUUID().toString(),
                System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleUserMatchResult(response),
                        error -> handleUserMatchError(error));
    }

    private void handleUserMatchResult(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(response)) {
            if (response.getStatus() == 200 && response.getData() != null) {
                cancelTimer();
                // Unlike the non-VIP path, this variant logs separate success and failure
                // analytics events.
                MobclickAgent.onEvent(FactMatchActivity.this, "chat_usermatch_match_succ");
                onMatchSuccess(response);
            } else {
                MobclickAgent.onEvent(FactMatchActivity.this, "chat_usermatch_match_fail");
                if (timerDisposable == null) {
                    startTimer();
                }
            }
        }
        RxUtils.disposeQuietly(fastMatchDisposable);
    }

    private void handleUserMatchError(Throwable error) throws Exception {
        if (timerDisposable == null) {
            startTimer();
        }
        RxUtils.disposeQuietly(fastMatchDisposable);
    }

    /**
     * Called with false from the close button and with true when the retry timer runs out; both
     * paths log match_fail, cancel the request, show a dialog and close the screen.
     */
    private void finishMatch(boolean failed) {

        MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_fail");
        RxUtils.disposeQuietly(fastMatchDisposable);

        if (failed) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_cancel");
            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string
                    .toast_match_fail), R.drawable.icon_new_fault);

        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_cancel_click");

            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string
                    .toast_match_cancel), R.drawable.icon_fast_cancel);
        }
        finish();

    }

    private void onMatchSuccess(IBaseResponse<UserProfile> response) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_success");
        // The 1.5 second delay goes through handler, so leaving the screen before it fires cancels
        // the avatar reveal.
        handler.postDelayed(() -> showMatchedUser(response), 1500);
    }

    private void showMatchedUser(IBaseResponse response) {
        UserProfile body = (UserProfile) response.getData();
        binding.imgLike.setVisibility(View.INVISIBLE);
        Glide.with(binding.imgIcon)
                .load(((UserProfile) response.getData()).getHeadPic())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .circleCrop()
                        .placeholder(R.drawable.pla_hp))
                .into(binding.imgIcon);
        // The profile is read now and handed to a static method, so the delayed post carries only
        // the profile data; onDestroy drops the post if it runs first.
        handler.postDelayed(() -> postMatchEvent(body), 2000);
    }

    private static void postMatchEvent(UserProfile body) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "match_success_call");
        EventBus.getDefault().post(new IMCallEvent(body.getUserId(), 2, MessageConverter.toChatMessage(body)));
    }

    /**
     * 匹配请求
     */
    private void startTimer() {
        // interval with a 5 second initial delay emits tick n at 5 × (n + 1) seconds: ticks 0 to
        // 11 retry between 5 and 60 seconds, and tick 12 at 65 seconds ends the match.
        timerDisposable = Observable.interval(5L, 5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong), Throwable::printStackTrace);
    }

    private void onTimerTick(Long aLong) throws Exception {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_usermatch_match_request_times");
        // 重试次数用尽后结束匹配
        if (aLong >= 12) {
            // The timer is cancelled before finishMatch so no further tick fires while the dialog
            // shows and the screen closes.
            cancelTimer();
            finishMatch(true);
        } else if (!isVip) {
            requestFastMatch();
        } else {
            requestUserFastMatch();
        }
    }

    private void cancelTimer() {
        // Clearing the field lets a later failure start a new timer through the null checks in the
        // result handlers.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen does not survive going to the background; any pause closes it, which leads to
        // the onDestroy cleanup.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops the repeating dotsRunnable and any pending success posts,
        // which would otherwise touch binding after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (null != animator) {
            // The animator is cancelled and released only if it is still running at this point.
            boolean running = animator.isRunning();
            if (running) {
                animator.cancel();
                animator.removeAllListeners();
                animator = null;
            }
        }
        RxUtils.disposeQuietly(fastMatchDisposable);
        cancelTimer();
    }

    private Runnable dotsRunnable = new Runnable() {

        private int dotCount;

        @Override
        public void run() {
            String dotString = "";
            // dotCount modulo 4 picks zero to three dots. For example, dotCount 5 gives 1 and a
            // single dot, so at the 500 ms repost rate the text cycles every two seconds.
            int i = dotCount % 4;
            if (i == 0) {
                dotString = "";
            } else if (i == 1) {
                dotString = ".";
            } else if (i == 2) {
                dotString = "..";
            } else {
                dotString = "...";
            }

            String loadingText = context.getString(R.string.tv_match, dotString);
            binding.tvMatch.setText(loadingText);
            // Reposting itself every 500 ms keeps the loop going until onDestroy removes it from
            // handler.
            handler.postDelayed(this, 500);
            dotCount++;
        }
    };

    // 启动动画
    private void startDotsAnimation() {
        handler.post(dotsRunnable);
    }

    @Override
    public void refreshData() {

    }
}
