/*
 * Polls for media-call permission: the constructor schedules a task that sends a permission query
 * frame for the stored call id and media type, at once and then every ImConfig.uploadTimeout
 * milliseconds, on the Timer's own thread. cancel stops both the task and the timer.
 */
package com.cloud.im.mediacall;

import androidx.annotation.NonNull;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.util.ClientContext;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;

import java.util.Timer;
import java.util.TimerTask;

public class MediaCallPermissionTimer extends Timer {
    private String callId;
    private MediaType2 callType;
    private PermissionPollTask pollTask;

    public MediaCallPermissionTimer(String callId, @NonNull MediaType2 mediaType) {
        this.callId = callId;
        this.callType = mediaType;
        this.pollTask = new PermissionPollTask();
        // Delay 0 sends the first query immediately; the fields are assigned before this call
        // because the task reads them on the timer thread.
        schedule(pollTask, 0, ImConfig.uploadTimeout);
    }

    private void sendPermissionQuery() {
        PbFrame.Frame frame = FrameFactory.buildMediaCallPermissionReq(ClientContext.get(),
                this.callId,
                this.callType);
        IMManager.getInstance().sendFrame(frame, null);
        LogUtils.debug("media call permission", "发送音视频权限查询请求,间隔 " + ImConfig.uploadTimeout / 1000 + "s");
    }

    private class PermissionPollTask extends TimerTask {
        @Override
        public void run() {
            sendPermissionQuery();
        }
    }

    @Override
    public void cancel() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        // Timer.cancel discards any tasks still scheduled, and a cancelled timer cannot be
        // rescheduled, so a new instance is needed to poll again.
        super.cancel();
    }
}
