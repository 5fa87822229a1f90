/*
 * Wraps another request body so upload progress can be reported. Length and content type come from
 * the wrapped body, and writeTo streams that body through a counting sink that passes the running
 * byte count to the observer after each buffered chunk. The counters belong to each wrapper sink,
 * so a repeated writeTo starts again from zero.
 */
package com.drarivel.android.ui.register.upload;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * @description 带进度监听的请求体
 */
public final class ProgressRequestBody<T> extends RequestBody {
    private RequestBody body;
    private ProgressObserver<T> observer;

    private BufferedSink sink;

    public ProgressRequestBody(RequestBody body, ProgressObserver<T> observer) {
        this.body = body;
        this.observer = observer;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        this.sink = Okio.buffer(wrapSink(sink));
        body.writeTo(this.sink);
        // Pushes the last buffered bytes through the counting sink; without it the final chunk
        // would neither reach the network sink nor be reported.
        this.sink.flush();

    }

    /**
     * 转换Sink，实现进度
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            /**
             * 当前写入的byte数
             */
            long written = 0;
            /**
             * 总byte数
             */
            long total = 0;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write; if it comes back as zero, it is
                // fetched again on later writes.
                if (total == 0) {
                    total = contentLength();
                }
                // Example: a 1000-byte body written as chunks of 512 and 488 reports 512 and then
                // 1000 against a total of 1000.
                written += byteCount;
                observer.updateProgress(total, written);
            }
        };
    }
}
