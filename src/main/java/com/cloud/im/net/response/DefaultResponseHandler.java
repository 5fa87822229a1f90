/*
 * Stores each sent frame as a Pending under its context key, holding the first send time, a retry
 * count and one timeout task on a single daemon Timer. A later frame with the same key replaces
 * the entry and cancels its old timeout; removeTimeout drops the entry when the answer arrives.
 * Each timeout either resends and reschedules, or gives up. A handshake frame (cmd 257) records
 * its time, and checkTimeouts resends every entry created before it.
 */
package com.cloud.im.net.response;

import com.cloud.im.ImConfig;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.callback.FrameSender;
import com.cloud.im.g.callback.ResponseHandler;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.utils.LogUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each request sent with a key until its response removes the key. A request still
 * unanswered after ImConfig.requestTimeout is sent again, up to ImConfig.retryTimes times; then
 * it is dropped, and a chat message (cmd 1281, keyed by msgId) is marked SEND_FAIL.
 */
public class DefaultResponseHandler implements ResponseHandler {

    private final ConnectionManager client;
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /**
     * A daemon thread, so pending timeouts never keep the process alive. All timeouts share this
     * one thread, so a slow resend delays the others.
     */
    private final Timer timer = new Timer("im-response-timeout", true);
    /**
     * Time the last handshake frame was sent. It is 0 before any handshake, so until then
     * checkTimeouts resends nothing.
     */
    private volatile long handshakeAt;

    private static class Pending {
        final PbFrame.Frame frame;
        /**
         * Set when the entry is made, not when it is resent, so retries keep the first send time.
         */
        final long since = System.currentTimeMillis();
        int retries;
        TimerTask timeout;

        Pending(PbFrame.Frame frame) {
            this.frame = frame;
        }
    }

    public DefaultResponseHandler(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public void onTextResult(String text) {
        FrameSender sender = client.getFrameSender();
        if (sender != null) {
            sender.sendText(text);
        }
    }

    @Override
    public void onFrameResult(PbFrame.Frame msg, String context) {
        if (msg.getCmd() == 257) {
            handshakeAt = System.currentTimeMillis();
        }
        // put returns the entry it replaced. That entry's timeout is cancelled so only the new
        // entry's timeout can fire.
        Pending old = pending.put(context, new Pending(msg));
        if (old != null && old.timeout != null) {
            old.timeout.cancel();
        }
        schedule(context);
    }

    @Override
    public void onReset() {
        // Cancels every timeout before clearing, so no task fires for a dropped request. Requests
        // pending at a reset are dropped without being marked failed.
        for (Pending p : pending.values()) {
            if (p.timeout != null) {
                p.timeout.cancel();
            }
        }
        pending.clear();
    }

    @Override
    public void removeTimeout(String context) {
        // Removing before cancelling means a task that is already running finds the entry gone at
        // its identity check and does nothing.
        Pending p = pending.remove(context);
        if (p != null && p.timeout != null) {
            p.timeout.cancel();
        }
    }

    /**
     * Once the handshake has succeeded, sends again at once every request still waiting from
     * before it, e.g. those queued while the connection was down.
     */
    @Override
    public void checkTimeouts() {
        for (Map.Entry<String, Pending> entry : pending.entrySet()) {
            // Resends only entries created before the last handshake. The resend leaves the retry
            // count and the running timeout unchanged.
            if (entry.getValue().since < handshakeAt) {
                client.sendFrame(entry.getValue().frame, entry.getKey(), false);
            }
        }
    }

    private void schedule(final String context) {
        final Pending p = pending.get(context);
        if (p == null) {
            return;
        }
        p.timeout = new TimerTask() {
            @Override
            public void run() {
                // Identity check: if the entry was removed or replaced after this task was
                // scheduled, the task does nothing. This also covers a task that began running
                // just before cancel.
                if (pending.get(context) != p) {
                    return;
                }
                // With retryTimes 2, the first and second timeouts resend and the third removes
                // the entry. The frame is sent three times in all, over about three requestTimeout
                // periods.
                if (p.retries < ImConfig.retryTimes) {
                    p.retries++;
                    LogUtils.warn("response", "请求超时, 重发 " + context + " cmd: " + p.frame.getCmd());
                    client.sendFrame(p.frame, context, false);
                    // Replaces p.timeout with a new task on the same Pending, so the retry count
                    // carries over.
                    schedule(context);
                } else {
                    pending.remove(context);
                    LogUtils.error("response", "请求超时, 放弃 " + context + " cmd: " + p.frame.getCmd());
                    FrameSender sender = client.getFrameSender();
                    // Only a cmd 1281 frame gets a failed status, and only when a FrameSender
                    // exists at that moment. Other commands are dropped with just the log line.
                    if (p.frame.getCmd() == 1281 && sender != null) {
                        sender.updateMessageStatus(context, -1, MessageStatus.SEND_FAIL);
                    }
                }
            }
        };
        // One-shot: each task fires once after requestTimeout ms. Repeats come only from schedule
        // being called again.
        timer.schedule(p.timeout, ImConfig.requestTimeout);
    }
}
