/*
 * Receives the outcome of one IM request or transfer. IMApiService calls exactly one of the two
 * methods for each request it sends.
 */
package com.cloud.im.http;

/**
 * Result of an IM HTTP request, a download or an upload.
 */
public interface IMHttpCallback<T> {

    void onSuccess(IMHttpEntity<T> entity);

    /**
     * @param code       server or HTTP error code
     * @param msg        error message
     * @param originJson the raw response body, or the url of a failed transfer
     */
    void onFailed(int code, String msg, String originJson);
}
