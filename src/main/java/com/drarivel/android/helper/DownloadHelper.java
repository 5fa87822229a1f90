package com.drarivel.android.helper;

import com.drarivel.android.util.Logger;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.q;

/**
 * Singleton file downloader that only logs progress and results.
 */
public class DownloadHelper extends i {
    private static DownloadHelper instance = null;
    private q downloader;

    private DownloadHelper() {
        downloader = q.a();
        // Sets a global option on the shared downloader at construction time.
        downloader.a(1);
    }

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    public void download(final String srcPath, final String dstPath) {
        // Runs before each new task is queued, so a call to download acts on the shared downloader
        // before the new task starts.
        downloader.b();
        downloader
                .a(srcPath)
                .a(dstPath)
                .a(3)
                .a(true)
                .a(this)
                .c();
    }

    @Override
    protected void a(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void b(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
        // Computed in float to avoid int overflow; 512 of 1024 bytes logs 50. A zero total gives
        // an infinite ratio, so the cast logs Integer.MAX_VALUE.
        Logger.debug("DownloadHelper", "progress = " + (int) ((soFarBytes * 100 * 1.0f) / totalBytes));
    }

    @Override
    protected void a(com.liulishuo.filedownloader.a_2 task) {
        Logger.debug("DownloadHelper", "completed");
    }

    @Override
    protected void c(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
        Logger.debug("DownloadHelper", "paused");
    }

    @Override
    protected void a(com.liulishuo.filedownloader.a_2 task, Throwable e) {
        Logger.debug("DownloadHelper", "error = " + e.toString());
    }

    @Override
    protected void b(com.liulishuo.filedownloader.a_2 task) {
        Logger.debug("DownloadHelper", "warn ");
    }
}
