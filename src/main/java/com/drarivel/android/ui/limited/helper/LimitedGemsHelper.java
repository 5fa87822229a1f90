/*
 * Runs a single countdown for the limited gem offer and decides whether the offer may be shown.
 * The remaining time is kept in GemTimePrefHelper rather than in this object. A timer ticking
 * every 110 ms posts the current value as a CountdownEvent on EventBus and then lowers it by 110.
 * When it reaches zero or below, the helper stores the finish time, marks itself expired and
 * stops. isAvailable gates both starting the timer and isOnBack. It requires the gap since the
 * last finish to have passed, no expiry in this process, the server gem switch set to 1 and a
 * network connection.
 */
package com.drarivel.android.ui.limited.helper;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.GemTimePrefHelper;
import com.drarivel.android.ui.limited.CountdownEvent;
import com.drarivel.android.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LimitedGemsHelper {
    /**
     * Eager singleton, so startTime is the moment this class is first used in the process.
     */
    private static final LimitedGemsHelper instance = new LimitedGemsHelper();

    /**
     * Written by every stopTimer call, and isOnBack reports it only while the offer is still
     * available.
     */
    private boolean onBack;
    /** 实例创建时记录 */
    private long startTime;

    /** 倒计时结束后置为TRUE */
    private boolean expired;

    private Disposable timerDisposable;

    /** 计时器是否已启动 */
    private boolean timerRunning;

    public static LimitedGemsHelper getInstance() {
        return instance;
    }

    private LimitedGemsHelper() {
        Logger.error("LimitedGemsHelper", "LimitedGemsHelper ： " + System.currentTimeMillis());
        startTime = System.currentTimeMillis();
    }

    /**
     * 启动限时钻石定时器
     */
    public void startTimer() {
        Logger.error("LimitedGemsHelper", "startTimer");
        // Repeated starts are ignored while a timer runs, so two intervals never lower the stored
        // value at the same time.
        if (timerRunning) {
            return;
        }
        if (!isAvailable()) {
            return;
        }
        Logger.error("LimitedGemsHelper", "realStartTimer");
        // A positive stored value resumes the countdown where it stopped. Zero, or the -1 written
        // on finish, seeds a fresh countdown from the limited duration.
        boolean gemsInStatisticsTime = GemTimePrefHelper.getInstance().getGemsInStatisticsTime() > 0;
        if (!gemsInStatisticsTime) {
            GemTimePrefHelper.getInstance().setGemsInStatisticsTime(GemTimePrefHelper.getInstance().getGemsLimitedTime());
        }
        // There is no initial delay, so the first tick fires at once. observeOn puts onTick on the
        // main thread, so the events are posted from there.
        timerDisposable = Observable.interval(0, 110, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
        timerRunning = true;
    }

    /**
     * The value is posted before it is lowered. Starting from 330, ticks post 330, 220 and 110,
     * leaving 0. The next tick takes the finish branch and posts 0.
     */
    private void onTick(Long aLong) throws Exception {
        long currentCountdown = GemTimePrefHelper.getInstance().getGemsInStatisticsTime();
        if (currentCountdown <= 0) {
            // 记录完成时间
            GemTimePrefHelper.getInstance().setGemsFinishTime(System.currentTimeMillis());
            // -1 marks the countdown as finished, so a later startTimer seeds it again instead of
            // resuming.
            GemTimePrefHelper.getInstance().setGemsInStatisticsTime(-1);
            // Once set, expired is never cleared, so isAvailable stays false for the rest of this
            // process whatever the gap time is.
            expired = true;
            EventBus.getDefault().post(new CountdownEvent(0));
            stopTimer();
        } else {
            EventBus.getDefault().post(new CountdownEvent(currentCountdown));
            GemTimePrefHelper.getInstance().setGemsInStatisticsTime(currentCountdown - 110);
        }
    }

    public void stopTimer() {
        stopTimer(false);
    }

    /**
     * onBack is overwritten on every call. The no-argument form and the automatic stop on expiry
     * both clear it.
     */
    public void stopTimer(boolean backLimited) {
        timerRunning = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        this.onBack = backLimited;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    /** 限时充值入口标记 */
    public boolean isOnBack() {
        Logger.error("LimitedGemsHelper", "isOnBack");
        return onBack && isAvailable();
    }

    /** 是否可以显示限时钻石 */
    public boolean isAvailable() {
        // The constructor already sets startTime, so this only matters if it is somehow
        // non-positive.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        // 距上次完成时间未超过间隔时间，不再显示且不再计时
        boolean inGapTime = startTime - GemTimePrefHelper.getInstance().getGemsFinishTime() < GemTimePrefHelper.getInstance().getGemsGapTime();
        Logger.error("LimitedGemsHelper", inGapTime + "\n" + expired + "\n" + (AppPrefs.getInstance().getServerConfig().getGemsSwitch()==1));
        return !inGapTime && !expired && (AppPrefs.getInstance().getServerConfig().getGemsSwitch() == 1) && ApiClient.isNetworkConnected(SocialApplication.getAppContext());
    }
}
