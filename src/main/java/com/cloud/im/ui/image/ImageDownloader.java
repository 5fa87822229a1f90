/*
 * Turns a file id into a url, names the local file with HashUtils.hash of that url and hands the
 * transfer to IMHttpClient. On success it reports 100 percent to the progress callback before
 * passing the entity on. Failures pass straight through, with the url as the third argument.
 */
package com.cloud.im.ui.image;

import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.ui.a.IMHttpClient;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.HashUtils;

/**
 * Downloads a chat image, given by its file id on the image server or a full url, into the
 * image directory; the callbacks run on the main thread, and success gets the local path.
 */
public class ImageDownloader {

    public static void download(String fileId, final IMHttpCallback<String> callback, final IMProgressCallback progressCallback) {
        // Example: an id of abc becomes imageBaseUrl followed by abc, while an id starting with
        // http is used as it is.
        String url = fileId.startsWith("http") ? fileId : ImConfig.imageBaseUrl + fileId;
        IMHttpClient.download(url, FileUtils.getImageDir(), HashUtils.hash(url), new IMHttpCallback<String>() {
            @Override
            public void onSuccess(IMHttpEntity<String> entity) {
                // Progress is only ever sent once, as 100 with doing false, and only on success.
                // progressCallback must therefore be non-null.
                progressCallback.onProgress(100, false);
                callback.onSuccess(entity);
            }

            @Override
            public void onFailed(int code, String msg, String originJson) {
                callback.onFailed(code, msg, originJson);
            }
        });
    }
}
