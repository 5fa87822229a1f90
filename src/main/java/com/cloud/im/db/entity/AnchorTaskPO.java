/*
 * Holds one anchor-task row as eight plain mutable fields with bean-style accessors. Nothing is
 * validated, derived or shared, so values written through the constructor or the setters are read
 * back unchanged.
 */
package com.cloud.im.db.entity;

/**
 * Row of the anchor_task table: the persisted form of a RateLimitState, keyed by conversation id.
 */
public class AnchorTaskPO {
    private long conversationId;
    private long windowStart;
    private int msgType;
    private int status;
    private boolean delivered;
    private int imageCount;
    private int voiceCount;
    private int recvCount;

    /**
     * Leaves every field at zero or false, for code that fills the row through setters.
     */
    public AnchorTaskPO() {
    }

    /**
     * Copies all eight values with no range checks, so negative counts or a zero windowStart are
     * stored as given.
     */
    public AnchorTaskPO(long conversationId, long windowStart, int msgType, int status, boolean delivered,
                        int imageCount, int voiceCount, int recvCount) {
        this.conversationId = conversationId;
        this.windowStart = windowStart;
        this.msgType = msgType;
        this.status = status;
        this.delivered = delivered;
        this.imageCount = imageCount;
        this.voiceCount = voiceCount;
        this.recvCount = recvCount;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public void setWindowStart(long windowStart) {
        this.windowStart = windowStart;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The boolean uses the is/set accessor pair, so its bean property name is delivered.
     */
    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(int voiceCount) {
        this.voiceCount = voiceCount;
    }

    public int getRecvCount() {
        return recvCount;
    }

    public void setRecvCount(int recvCount) {
        this.recvCount = recvCount;
    }
}
