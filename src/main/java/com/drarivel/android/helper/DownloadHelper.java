/*
 * Downloads files with the FileDownloader library and logs progress and outcome. The single shared
 * instance both wraps the downloader and listens to every task it starts, so all tasks report
 * through the same callbacks.
 */
package com.drarivel.android.helper;

import com.drarivel.android.util.Logger;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadHelper extends FileDownloadListener {
    private static DownloadHelper instance = null;
    private FileDownloader downloader;

    private DownloadHelper() {
        downloader = FileDownloader.getImpl();
        // One network thread limits the library to a single download connection at a time.
        downloader.setMaxNetworkThreadCount(1);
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
        // Pausing every running task first means a new call replaces any download still in
        // progress rather than running beside it.
        downloader.pauseAll();
        // Force re-download fetches the file even when dstPath already holds it, and a failed
        // attempt is retried up to 3 times before error is called.
        downloader
                .create(srcPath)
                .setPath(dstPath)
                .setAutoRetryTimes(3)
                .setForceReDownload(true)
                .setListener(this)
                .start();
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Logs the percentage of bytes received: 512 of 2048 logs 25.
        Logger.debug("DownloadHelper", "progress = " + (int) ((soFarBytes * 100 * 1.0f) / totalBytes));
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        Logger.debug("DownloadHelper", "completed");
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Logger.debug("DownloadHelper", "paused");
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        Logger.debug("DownloadHelper", "error = " + e.toString());
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        Logger.debug("DownloadHelper", "warn ");
    }
}
