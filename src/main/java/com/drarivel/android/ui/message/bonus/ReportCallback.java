/*
 * Notified on the main thread when a completion report gets any response.
 */
package com.drarivel.android.ui.message.bonus;

/**
 * 上报主播任务回调
 */
public interface ReportCallback {
    void onReportSuccess();
}
