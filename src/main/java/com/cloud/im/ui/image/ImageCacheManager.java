/*
 * Loads images for display from three sources in turn: an in-memory LruCache keyed by url, a file
 * at url decoded to a target width, or a download of localPath. Requests for the same download key
 * share one transfer. Each caller's callback is queued in callbacks, loadingUrls marks keys in
 * flight, and the result or progress is passed to every queued callback before the key is cleared.
 * getInstance returns the one shared instance.
 */
package com.cloud.im.ui.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 图片管理
 */
public class ImageCacheManager {
    /**
     * volatile, so the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile ImageCacheManager instance;
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Download keys with a transfer under way; a key leaves on success or failure, so a later
     * request starts a fresh download.
     */
    private Set<String> loadingUrls = new HashSet<>();
    /**
     * Callbacks waiting on each download key, in the order they were added; a list is removed
     * after its final success or failure notice.
     */
    private Map<String, List<ImageLoadCallback>> callbacks = new HashMap<>();

    private ImageCacheManager() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit, in kilobytes to match sizeOf: a 256 MB limit gives 262144
        // KB, so the cache holds up to 32768 KB of bitmaps.
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return getSizeInKb(key, bitmap);
            }

            protected int getSizeInKb(String key, Bitmap bitmap) {
                // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB
                // against the limit.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            synchronized (ImageCacheManager.class) {
                if (instance == null) {
                    instance = new ImageCacheManager();
                }
            }
        }
        return instance;
    }

    public void loadThumbnail(String url, String localPath, ImageLoadCallback callback) {
        // Thumbnails decode to a width of 240 dp converted to pixels; full images use the screen
        // width.
        loadImage(url, localPath, (int) DimenUtils.dpToPx(240.0F), callback);
    }

    public void loadImage(String url, String localPath, ImageLoadCallback callback) {
        loadImage(url,localPath, DimenUtils.getScreenWidth(), callback);
    }

    /**
     * True when url is a memory-cache key or names an existing file; an empty url skips the cache
     * lookup and goes straight to the file check.
     */
    public boolean isCached(String url) {
        if (CheckUtil.isNotEmpty(url)) {
            if (memoryCache.get(url) != null) {
                return true;
            }
        }
        return FileUtils.fileExists(url);
    }

    /**
     * url serves as both cache key and file path, while localPath is what gets downloaded when no
     * file exists at url. A cache hit returns early only when a callback is given.
     */
    private void loadImage(String url, String localPath, int requestWidth, ImageLoadCallback callback) {
        if (CheckUtil.isNotEmpty(url)) {
            Bitmap bm = memoryCache.get(url);
            if (bm != null && callback != null) {
                callback.onBitmapLoaded(bm);
                return;
            }
        }

        if (FileUtils.fileExists(url)) {
            Bitmap bm = ImageUtils.decodeSampledBitmap(url, requestWidth);
            if (bm != null && callback != null) {
                callback.onBitmapLoaded(bm);
            }
        } else {
            downloadImage(localPath, callback);
        }
    }

    private void downloadImage(String url, ImageLoadCallback callback) {
        // The callback is queued before the in-flight check, so a caller that joins a running
        // download still gets its result.
        addCallback(url, callback);
        if (loadingUrls.contains(url)) {
            return;
        }
        loadingUrls.add(url);
        ImageDownloader.download(url, new IMHttpCallback<String>() {
            @Override
            public void onSuccess(IMHttpEntity<String> result) {
                String filePath = result.bean;
                // A success report still counts as a failure for every waiter unless the returned
                // path names an existing file.
                if (FileUtils.fileExists(filePath)) {
                    List<ImageLoadCallback> list = callbacks.get(url);
                    if (list != null) {
                        for (ImageLoadCallback c : list) {
                            if (c != null) {
                                c.onFileLoaded(filePath);
                            }
                        }
                        callbacks.remove(url);
                    }
                } else {
                    List<ImageLoadCallback> list = callbacks.get(url);
                    if (list != null) {
                        for (ImageLoadCallback c : list) {
                            if (c != null) {
                                c.onLoadFailed();
                            }
                        }
                        callbacks.remove(url);
                    }
                }
                loadingUrls.remove(url);
            }

            @Override
            public void onFailed(int code, String error, String url_) {
                List<ImageLoadCallback> list = callbacks.get(url);
                if (list != null) {
                    for (ImageLoadCallback c : list) {
                        if (c != null) {
                            c.onLoadFailed();
                        }
                    }
                    callbacks.remove(url);
                }
                loadingUrls.remove(url);
            }
        }, new IMProgressCallback() {
            @Override
            public void onProgress(int progress, boolean doing) {
                // Progress reaches every waiting callback but leaves the list in place for the
                // final notice.
                List<ImageLoadCallback> list = callbacks.get(url);
                if (list != null) {
                    for (ImageLoadCallback c : list) {
                        if (c != null) {
                            c.onProgress(progress, doing);
                        }
                    }
                }
            }
        });
    }

    /**
     * Null callbacks are stored too; each notification loop skips them.
     */
    private void addCallback(String url, ImageLoadCallback callback) {
        List<ImageLoadCallback> list = callbacks.get(url);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(url, list);
        }
        list.add(callback);
    }
}
