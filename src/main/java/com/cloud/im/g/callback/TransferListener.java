/*
 * Receives transfer data and completion, and judges HTTP codes as accepted or retryable.
 */
package com.cloud.im.g.callback;

public interface TransferListener<T> {
    void onData(int code, byte[] data);

    void onComplete(int httpCode, String message, byte[] data);

    boolean isAccepted(int httpCode);

    boolean isRetryable(int httpCode);
}
