package com.drarivel.android.ui.audio.room;

import io.reactivex.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton; the elapsed count and started flag outlive any single screen.
 */
public class RoomTimer {
    private static final RoomTimer INSTANCE = new RoomTimer();
    private io.reactivex.b.b disposable;
    private boolean started;
    private long elapsedSeconds;

    public static RoomTimer getInstance() {
        return INSTANCE;
    }

    private RoomTimer() {
    }

    /**
     * Ticks 0, 1, 2, ... once a second, built on the io scheduler and delivered on the Android
     * main thread. A second call replaces the stored handle without disposing the first stream.
     */
    public void start(io.reactivex.d.d<Long> onNext) {
        disposable = f_2.a(0L, 1L, TimeUnit.SECONDS)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .b(onNext);
    }

    public void stop() {
        if (disposable != null && !disposable.b()) {
            disposable.a();
            disposable = null;
        }
    }

    /**
     * Unlike stop(), also clears the elapsed count and the started flag.
     */
    public void reset() {
        if (disposable != null && !disposable.b()) {
            disposable.a();
            disposable = null;
        }
        // elapsedSeconds is never advanced by the ticks; callers keep it current through
        // setElapsed.
        elapsedSeconds = 0L;
        started = false;
    }

    public boolean isRunning() {
        return disposable != null && !disposable.b();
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
