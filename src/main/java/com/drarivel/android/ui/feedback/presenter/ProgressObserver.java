/*
 * Adapts an RxJava DisposableObserver to success, failure and percentage-progress callbacks:
 * onNext forwards to onSuccess, onError to onFailure, and onComplete does nothing.
 */
package com.drarivel.android.ui.feedback.presenter;
import io.reactivex.observers.DisposableObserver;

public abstract class ProgressObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    /**
     * Percentage is current*100/total in long arithmetic, truncated; e.g. 750 of 2000 bytes gives
     * 37. total must be nonzero, or the division throws ArithmeticException.
     */
    public void notifyProgress(long total, long current) {
        onProgress((int) (current * 100 / total));
    }

    /**
     * 进度回调
     *
     * @param progress 百分比的整数
     */
    public abstract void onProgress(int progress);

    /**
     * 完成
     *
     * @param result result
     */
    public abstract void onSuccess(T result);

    /**
     * 失败
     *
     * @param e e
     */
    public abstract void onFailure(Throwable e);
}
