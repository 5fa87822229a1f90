/*
 * Adapts an RxJava DisposableObserver to three callbacks: each onNext goes to onSuccess, errors go
 * to onFailure, completion is ignored, and byte counts become a whole percentage for onProgress.
 */
package com.drarivel.android.ui.register.upload;
import io.reactivex.observers.DisposableObserver;

public abstract class ProgressObserver<T> extends DisposableObserver<T> {


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 更新进度,回调onProgress方法
     *
     * @param total  总byte数
     * @param update 已上传byte数
     */
    public void updateProgress(long total, long update) {
        // Truncating integer percentage: total 2048 with update 512 gives 51200 / 2048 = 25. Total
        // must be nonzero for the division.
        onProgress((int) (update * 100 / total));
    }

    public abstract void onProgress(int progress);

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
