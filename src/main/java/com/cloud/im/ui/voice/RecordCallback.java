/*
 * Gets a recording's file path and length, 0 when cancelled or failed.
 */
package com.cloud.im.ui.voice;

public interface RecordCallback {
    void onRecordFinished(String filePath, int length);
}
