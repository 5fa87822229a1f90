/*
 * Tracks one conversation's timed window for a single message type through three states (1
 * running, 2 timed out, 3 completed). tryAdvance decides on each received or sent message whether
 * the window is open, and may restart it. refreshCounts and completeIfReady move a running window
 * to completed once the image, voice and received counts reach their targets. Progress is saved
 * through AnchorTaskManager and round-trips through AnchorTaskPO via toRecord and fromRecord.
 * previousStatus is not part of that record, so a restored state keeps its default of 1.
 */
package com.cloud.im.model.limit;

import com.cloud.im.db.entity.AnchorTaskPO;
import com.cloud.im.db.manager.AnchorTaskManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageType;

/**
 * status: 1 = 计时中, 2 = 已超时, 3 = 已完成
 */
public class RateLimitState {
    /**
     * Key for the message counts and for the saved record.
     */
    public long conversationId;
    /**
     * Epoch millis set by reset; 0 means no window has started yet, which reset and
     * remainingMillis both check.
     */
    public long windowStart;
    /**
     * Type that opened the current window; tryAdvance compares incoming types against it.
     */
    public int msgType;
    public int status;
    /**
     * isDone needs this false; reset clears it.
     */
    public boolean delivered;

    /**
     * Filled by refreshCounts from stored messages and zeroed by reset; completeIfReady reads them
     * as they stand.
     */
    public int imageCount;
    public int voiceCount;
    public int recvCount;

    /**
     * Status before the last transition: 0 for a first window, 2 for a restarted one, 1 after
     * completing or timing out from running.
     */
    public int previousStatus = 1;

    public RateLimitState(long conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * On a receive of a new type the window restarts and is open; for the same type it may restart
     * if stale, and is closed only when completed. On a send nothing restarts: a window past its
     * timeout that is not completed becomes 2, and the result is open only for the same type while
     * running. Example: timeout 60000, windowStart 100000, send at 170000 gives elapsed 70000,
     * status 2, false.
     */
    public boolean tryAdvance(boolean receive, int type, int windowTimeout) {
        boolean opened = true;
        if (receive) {
            if (type == msgType) {
                restartIfStale(type, windowTimeout);
                if (status == 3) {
                    opened = false;
                }
            } else {
                reset(type);
            }
        } else {
            long now = System.currentTimeMillis();
            // Unlike markTimedOut, this path sets status 2 without updating previousStatus.
            if (status != 3 && now - windowStart > windowTimeout) {
                status = 2;
            }
            opened = type == msgType && status == 1;
        }
        return opened;
    }

    /**
     * 刷新进度，如果超时则返回
     *
     * @param windowTimeout
     * @param imageRequired
     * @param voiceRequired
     * @param recvRequired
     */
    public void refreshCounts(int windowTimeout, int imageRequired, int voiceRequired, int recvRequired) {
        // A window that has just timed out is neither counted nor saved.
        if (markTimedOut(windowTimeout)) {
            return;
        }
        // Only a running window queries and saves; states 2 and 3 leave the counts as they were.
        if (status == 1) {
            // Counts cover windowStart to windowStart + windowTimeout, even when this runs after
            // the window has ended.
            this.imageCount = (int) MessageManager.getInstance().countMessages(
                    conversationId, MessageDirection.SEND,new MessageType[]{MessageType.IMAGE}, windowStart, windowStart + windowTimeout);
            this.voiceCount = (int) MessageManager.getInstance().countMessages(
                    conversationId, MessageDirection.SEND,new MessageType[]{MessageType.VOICE}, windowStart, windowStart + windowTimeout);
            this.recvCount = (int) MessageManager.getInstance().countMessages(
                    conversationId, MessageDirection.RECV,new MessageType[]{}, windowStart, windowStart + windowTimeout);
            // All three targets must be met: with targets 2, 1, 3 and counts 2, 1, 2 the window
            // stays running.
            if (this.imageCount >= imageRequired && this.voiceCount >= voiceRequired && this.recvCount >= recvRequired) {
                previousStatus = 1;
                status = 3;
            }
            // Saved on every refresh of a running window, whether or not it has just completed.
            AnchorTaskManager.getInstance().saveAnchorTask(this);
        }
    }

    /**
     * Uses the cached counts without querying. It saves only on the branch that does not complete,
     * so the move to 3 is left for the caller to save.
     */
    public boolean completeIfReady(int imageRequired, int voiceRequired, int recvRequired) {
        boolean complete = false;
        if (status == 1
                && imageCount >= imageRequired && voiceCount >= voiceRequired && recvCount >= recvRequired) {
            previousStatus = 1;
            status = 3;
            complete = true;
        } else {
            AnchorTaskManager.getInstance().saveAnchorTask(this);
        }
        return complete;
    }

    /**
     * Example: timeout 60000 and 45000 ms elapsed gives 15000; 70000 ms elapsed is clamped to 0.
     * Any status but 1, or a window never started, gives 0.
     */
    public int remainingMillis(int windowTimeout) {
        long remaining;
        if (status == 1 && windowStart > 0) {
            long elapsed = System.currentTimeMillis() - windowStart;
            remaining = Math.max(windowTimeout - elapsed, 0);
        } else {
            remaining = 0;
        }
        return (int) remaining;
    }

    /**
     * Completed but not yet delivered.
     */
    public boolean isDone() {
        return status == 3 && !delivered;
    }

    public boolean markTimedOut(int windowTimeout) {
        boolean changed = false;
        if (status == 1) {
            long now = System.currentTimeMillis();
            // The check is strict, so a window at exactly windowTimeout ms still counts as
            // running.
            if (now - windowStart > windowTimeout) {
                previousStatus = status;
                status = 2;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * A completed window is never restarted by a later receive of the same type.
     */
    private void restartIfStale(int type, int windowTimeout) {
        if (status == 3) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - windowStart > windowTimeout) {
            reset(type);
        }
    }

    private void reset(int type) {
        // A zero windowStart means this is the first window, so there was no earlier status.
        if (windowStart == 0) {
            previousStatus = 0;
        } else {
            previousStatus = 2;
        }
        this.msgType = type;
        this.windowStart = System.currentTimeMillis();
        this.status = 1;
        this.delivered = false;
        this.imageCount = 0;
        this.voiceCount = 0;
        this.recvCount = 0;
    }

    /**
     * Copies every persisted field; previousStatus is not among them.
     */
    public AnchorTaskPO toRecord() {
        AnchorTaskPO record = new AnchorTaskPO();
        record.setConversationId(conversationId);
        record.setWindowStart(windowStart);
        record.setMsgType(msgType);
        record.setStatus(status);
        record.setDelivered(delivered);
        record.setImageCount(imageCount);
        record.setVoiceCount(voiceCount);
        record.setRecvCount(recvCount);
        return record;
    }

    /**
     * Rebuilds the state with the same fields as toRecord; previousStatus is left at 1.
     */
    public static RateLimitState fromRecord(AnchorTaskPO record) {
        RateLimitState state = new RateLimitState(record.getConversationId());
        state.windowStart = record.getWindowStart();
        state.msgType = record.getMsgType();
        state.status = record.getStatus();
        state.delivered = record.isDelivered();
        state.imageCount = record.getImageCount();
        state.voiceCount = record.getVoiceCount();
        state.recvCount = record.getRecvCount();
        return state;
    }

}
