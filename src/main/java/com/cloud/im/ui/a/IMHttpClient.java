/*
 * Fetches a url with one shared OkHttp client and streams the body into dir/fileName on OkHttp's
 * background thread. It then hands the outcome to the main thread through the application's main
 * handler. Every path (network error, non-2xx status or write error) ends in exactly one posted
 * callback, so a caller hears once per download.
 */
package com.cloud.im.ui.a;

import com.cloud.im.IMSApplication;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a directory; the callback runs on the main thread and gets the local
 * path, or the url on failure.
 */
public class IMHttpClient {

    /**
     * One client serves every download, so calls share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(final String url, String dir, String fileName, final IMHttpCallback<String> callback) {
        // A file of this name is overwritten. The directory is not created here, so if it is
        // missing the write below throws and onFailed gets code -1.
        final File target = new File(dir, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // For a non-2xx status the body is never read, so the response is closed here, and
                // the HTTP code and message go to onFailed.
                if (!response.isSuccessful()) {
                    response.close();
                    failed(response.code(), response.message());
                    return;
                }
                // Try-with-resources closes both streams, which also closes the response body. The
                // copy runs on OkHttp's callback thread, never on the main thread.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // The partial file is removed so no caller later finds a truncated image. Code
                    // -1 marks a local or network error rather than an HTTP status.
                    target.delete();
                    failed(-1, e.getMessage());
                    return;
                }
                final IMHttpEntity<String> entity = new IMHttpEntity<>();
                entity.bean = target.getPath();
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(entity);
                    }
                });
            }

            // Shared by all three failure paths. Posting keeps onFailed on the main thread, the
            // same as onSuccess.
            private void failed(final int code, final String msg) {
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code, msg, url);
                    }
                });
            }
        });
    }
}
