/*
 * Serves both uploads and downloads; isUploading tells the caller which direction the progress
 * belongs to.
 */
package com.cloud.im.http;

/**
 * Progress of an upload or download in percent.
 */
public interface IMProgressCallback {

    void onProgress(int progress, boolean isUploading);
}
