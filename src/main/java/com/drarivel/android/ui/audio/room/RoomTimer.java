/*
 * Holds one app-wide stream that ticks once a second, plus an elapsed-seconds count and a started
 * flag. The stream itself never touches the count or the flag; callers update them through the
 * setters, for example from their own onNext. stop ends only the stream, while reset also sets the
 * count to zero and clears the flag.
 */
package com.drarivel.android.ui.audio.room;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class RoomTimer {
    private static final RoomTimer INSTANCE = new RoomTimer();
    private Disposable disposable;
    private boolean started;
    private long elapsedSeconds;

    public static RoomTimer getInstance() {
        return INSTANCE;
    }

    private RoomTimer() {
    }

    /**
     * Ticks 0, 1, 2, ... once a second, built on the io scheduler and delivered on the Android
     * main thread. A second call disposes the first stream before replacing the stored handle.
     */
    public void start(Consumer<Long> onNext) {
        stop();
        disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }

    /**
     * Leaves elapsedSeconds and started unchanged, so the stored count is still there for a later
     * start.
     */
    public void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void reset() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        elapsedSeconds = 0L;
        started = false;
    }

    /**
     * False before the first start and after stop or reset, since both of those null the handle.
     */
    public boolean isRunning() {
        return disposable != null && !disposable.isDisposed();
    }

    public long getElapsed() {
        return elapsedSeconds;
    }

    public void setElapsed(long elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}
