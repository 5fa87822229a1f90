/*
 * Builds one RoomSession for the room and peer, then a TimerTask that sends a heartbeat frame
 * through IMManager with a fresh id on each run. Scheduling starts in the constructor with no
 * delay, so the first heartbeat goes out as soon as the timer thread runs. cancel stops both the
 * task and the timer's thread.
 */
package com.cloud.im.live;

import com.cloud.im.IMManager;
import com.cloud.im.model.live.RoomSession;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.util.ClientContext;
import com.cloud.im.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reports presence in a voice room every period seconds with a room heartbeat (cmd 1031) until
 * cancelled.
 */
public class LivePermissionTimer extends Timer {
    private final RoomSession session;
    private TimerTask task;

    public LivePermissionTimer(long roomId, long peerId, int period) {
        // roomId and peerId go into a single RoomSession with 0 as its third argument. It is built
        // once and reused by every heartbeat.
        this.session = new RoomSession(roomId, peerId, 0);
        this.task = new TimerTask() {
            @Override
            public void run() {
                IMManager.getInstance().sendFrame(FrameFactory.buildAudioHeartbeat(ClientContext.generateId(), session), null);
                LogUtils.debug("live permission", "发送语音房心跳 roomId=" + session.roomId);
            }
        };
        // period is in seconds and multiplied as a long, so 30 becomes 30000 ms. A period of 0 or
        // less makes Timer.schedule throw IllegalArgumentException from the constructor.
        schedule(task, 0, period * 1000L);
    }

    @Override
    public void cancel() {
        // Clearing the field makes a second cancel call skip straight to Timer.cancel, which does
        // nothing on an already cancelled timer.
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }
}
