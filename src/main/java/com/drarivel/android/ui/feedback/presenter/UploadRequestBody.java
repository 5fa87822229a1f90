/*
 * Wraps an OkHttp request body so that writing it reports progress. Length and media type are
 * delegated to the wrapped body, and writeTo routes the wrapped body's bytes through a counting
 * sink that passes running totals to a ProgressObserver.
 */
package com.drarivel.android.ui.feedback.presenter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class UploadRequestBody<T> extends RequestBody {

    // 请求体
    private RequestBody requestBody;

    // 上传订阅
    private ProgressObserver<T> progressListener;

    /**
     * Replaced on every writeTo call, so each write of the body counts from zero.
     */
    private BufferedSink bufferedSink;

    public UploadRequestBody(RequestBody requestBody, ProgressObserver<T> progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    /**
     * 重写调用实际的请求体的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        return this.requestBody.contentLength();
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    /**
     * 重写进行写入：把请求体装饰到带进度回调的Sink里
     *
     * @param sink BufferedSink
     */
    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // The final flush pushes bytes still held in the Okio buffer into the real sink before
        // writeTo returns, so the last chunk is both sent and counted.
        bufferedSink = Okio.buffer(wrapSink(sink));
        // 写入请求体
        requestBody.writeTo(bufferedSink);
        // 刷新数据
        bufferedSink.flush();
    }

    /**
     * 返回带进度回调的Sink
     *
     * @param sink Sink
     * @return 带进度回调的Sink
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {

            // 总字节长度，避免多次调用contentLength()方法
            long total = 0;

            // 目前已写入的字节数
            long writeBytes = 0;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is fetched once, on the first write, from this body's contentLength,
                // which delegates to the wrapped body; e.g. a 4096-byte file written as two
                // 2048-byte chunks reports 50 then 100.
                if (total == 0) {
                    total = contentLength();
                }
                // 增加当前写入的字节数
                writeBytes += byteCount;
                // 回调
                progressListener.notifyProgress(total, writeBytes);
            }
        };
    }
}
