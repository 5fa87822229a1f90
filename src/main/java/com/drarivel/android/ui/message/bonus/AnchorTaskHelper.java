/*
 * Drives a bonus task for the current user against the server and runs a local countdown. One
 * shared instance makes three independent requests, each stamped with a fresh random nonce and the
 * current time in milliseconds: a status check that reports whether a task is enabled plus a
 * weekly value, a start call with no callback, and a completion report. Each request runs on an io
 * thread, delivers on the main thread and disposes its subscription after a response or an error.
 * The countdown is separate: startTimer, onTimerTick and stopTimer share remainingTime,
 * isTimerRunning and timerDisposable, and a new startTimer cancels the countdown in progress.
 */
package com.drarivel.android.ui.message.bonus;

import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.remain.BonusTaskStatusResponse;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AnchorTaskHelper {
    /**
     * Eagerly built singleton, so every caller shares the disposables, the remaining time and the
     * running flag below.
     */
    private static final AnchorTaskHelper INSTANCE = new AnchorTaskHelper();
    private Disposable statusDisposable,
            timerDisposable,
            completeDisposable,
            startDisposable;
    /**
     * Milliseconds left. It drops by 1000 on each tick, so it goes below zero when the duration is
     * not a multiple of 1000.
     */
    private long remainingTime;
    private boolean isTimerRunning;

    public static AnchorTaskHelper getInstance() {
        return INSTANCE;
    }

    public void checkBonusTaskStatus(long uid, final CheckStatusCallback callback) {
        String nonce = UUID.randomUUID().toString();
        long ts = System.currentTimeMillis();
        // The one-slot array lets the lambdas reach the subscription that subscribe returns and
        // dispose it once the answer or error arrives. statusDisposable keeps only the latest
        // check.
        final Disposable[] request = new Disposable[1];
        request[0] = statusDisposable = ApiClient.getInstance()
                .bonusTaskStatus(nonce, ts, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                            onStatusResponse(callback, it);
                            RxUtils.disposeQuietly(request[0]);
                        },
                        it -> {
                            onStatusError(it);
                            RxUtils.disposeQuietly(request[0]);
                        });
    }

    private void onStatusError(Throwable it) throws Exception {
        it.printStackTrace();
    }

    private void onStatusResponse(CheckStatusCallback callback, IBaseResponse<BonusTaskStatusResponse> it) throws Exception {
        if (ObjectUtils.isNotNull(it)) {
            // Nothing is reported when data or the callback is missing, so the caller gets no
            // result in that case or on error.
            if (ObjectUtils.isNotNull(it.getData()) && callback != null) {
                // Only an enable flag of exactly 1 counts as an active task, and any other value
                // gives false.
                boolean hasBonusTask = it.getData().getEnableBonusTask() == 1;
                callback.onCheckStatusResult(hasBonusTask, it.getData().getWeekly());
            }
        }
    }

    public void startTimer(long duration, final TimerCallback callback) {
        Logger.debug("AnchorTaskHelper", "startTimer");
        if (isTimerRunning) {
            // Cancels the old interval so that two countdowns never lower the shared remainingTime
            // at once.
            stopTimer();
        }
        remainingTime = duration;
        // Ticks start at once and then come every second. Example with duration 3000: the ticks
        // report 2000, 1000 and 0, and the third also stops the timer and calls onFinish, so even
        // the first tick reads one second less than the duration.
        timerDisposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onTimerTick(callback, it));
        isTimerRunning = true;
    }

    // Counts the remaining time down by one second per tick
    private void onTimerTick(TimerCallback callback, Long it) throws Exception {
        remainingTime -= 1000;
        if (callback != null) {
            callback.onTick(remainingTime);
        }
        if (remainingTime <= 0) {
            // Stopping before onFinish means a callback that calls startTimer again starts from a
            // cleared state.
            stopTimer();
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    public void stopTimer() {
        isTimerRunning = false;
        // The flag is cleared first and the disposable is checked, so repeated calls after the
        // first do nothing.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public boolean isRunning() {
        return isTimerRunning;
    }

    public void reportBonusTaskComplete(long uid, final ReportCallback callback) {
        String nonce = UUID.randomUUID().toString();
        long ts = System.currentTimeMillis();
        // The callback hears only of success, and errors are just printed.
        completeDisposable = ApiClient.getInstance()
                .bonusTaskComplete(nonce, ts, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onReportResponse(callback, it),
                        it -> onReportError(it));
    }

    private void onReportError(Throwable it) throws Exception {
        it.printStackTrace();
        RxUtils.disposeQuietly(completeDisposable);
    }

    /**
     * Any response, whatever its content, counts as success for the callback.
     */
    private void onReportResponse(ReportCallback callback, IBaseResponse it) throws Exception {
        if (callback != null) {
            callback.onReportSuccess();
        }
        RxUtils.disposeQuietly(completeDisposable);
    }

    public void startBonusTask(long uid) {
        String nonce = UUID.randomUUID().toString();
        long ts = System.currentTimeMillis();
        // The start call has no callback; its result is not inspected and only the subscription is
        // released.
        startDisposable = ApiClient.getInstance()
                .bonusTaskStart(nonce, ts, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onStartResponse(it),
                        it -> onStartError(it));
    }

    private void onStartError(Throwable it) throws Exception {
        it.printStackTrace();
        RxUtils.disposeQuietly(startDisposable);
    }

    private void onStartResponse(IBaseResponse it) throws Exception {
        RxUtils.disposeQuietly(startDisposable);
    }
}
