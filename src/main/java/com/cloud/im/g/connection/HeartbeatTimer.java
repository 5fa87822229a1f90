/*
 * Sends periodic heartbeat frames through a ConnectionManager using a java.util.Timer. The
 * schedule starts at construction, and each tick every ImConfig.heartbeatPeriod milliseconds sends
 * a heartbeat only while the manager reports a connection.
 */
package com.cloud.im.g.connection;

import com.cloud.im.ImConfig;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatTimer extends Timer {
    private ConnectionManager client;
    private HeartbeatTask task;
    private long lastBeat;

    public HeartbeatTimer(ConnectionManager client) {
        super();
        this.client = client;
        task = new HeartbeatTask();

        // A delay of 0 runs the first tick at once on the timer thread, and later ticks follow at
        // a fixed delay.
        schedule(task, 0, ImConfig.heartbeatPeriod);
        lastBeat = System.currentTimeMillis();
    }

    @Override
    public void cancel() {
        // Cancels the task before the timer. Setting task to null makes a second cancel call skip
        // the task step.
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }

    /**
     * 心跳处理
     */
    private class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // When disconnected, the tick is skipped but the schedule keeps running, so beats
            // resume on reconnect. lastBeat advances only after a sent beat, so the logged gap
            // covers skipped ticks.
            if (client.isConnected()) {
                PbFrame.Frame frame = FrameFactory.buildHeartbeat();
                LogUtils.debug("heartbeat report", "发送心跳消息, 当前心跳间隔为: " + (System.currentTimeMillis() - lastBeat) + "ms");
                // A null context means the heartbeat is never registered with the response handler
                // for reply tracking.
                client.sendMessage(frame, null);
                lastBeat = System.currentTimeMillis();
            }
        }
    }
}
