/*
 * Carries one message row as twenty-nine mutable fields whose names do not describe their columns.
 * IMMessagePODao reaches every field through its getter and setter, so field order here does not
 * matter, but adding a field changes nothing stored unless that DAO binds and reads it.
 */
package com.cloud.im.db.entity;

/**
 * Row of the message table; Message2.toDbModel/fromDbModel give each field its meaning, IMMessagePODao
 * names its column.
 */
public class MessageRecord {
    /**
     * title holds the MSG_ID primary key and is what getKey and hasKey return. It must be non-null
     * before insert, because a null leaves the NOT NULL key column unbound.
     */
    private String title;
    /**
     * updatedAt and createdAt feed FROM_ID and CONV_ID; createdAt is the leading column of the
     * message index.
     */
    private long updatedAt;
    private long createdAt;
    /**
     * url, type, level and status map to CONTENT, STATUS, RELATION_TYPE and TALK_TYPE. avatar and
     * nickname map crosswise to FROM_NICK and AVATAR.
     */
    private String url;
    private int type;
    private int level;
    private int status;
    private String avatar;
    private String nickname;
    /**
     * lastTime goes to SEQ, and expireTime goes to TIMESTAMP, the descending second column of the
     * index.
     */
    private long lastTime;
    private long expireTime;
    /**
     * count, unreadCount and priority fill TTL, MSG_TYPE and DIRECTION.
     */
    private int count;
    private int unreadCount;
    private int priority;
    /**
     * The two floats are stored as REAL in LATITUDE and LONGITUDE and read back with getFloat, so
     * they return exactly as set.
     */
    private float ratioX;
    private float ratioY;
    /**
     * sortOrder and flag fill LEVEL and GENDER.
     */
    private int sortOrder;
    private int flag;
    /**
     * content, summary, thumbnail and path fill AGE, COUNTRY, COUNTRY_ICON and EXTENSION, all
     * nullable TEXT columns.
     */
    private String content;
    private String summary;
    private String thumbnail;
    private String path;
    /**
     * version and mode fill FROM_USER_TYPE and TO_USER_TYPE.
     */
    private int version;
    private int mode;
    /**
     * enabled is stored in TYPING as 1 or 0.
     */
    private boolean enabled;
    /**
     * retryCount, tag and category fill TYPING_TIME, LANG and LOCAL_ID.
     */
    private int retryCount;
    private String tag;
    private int category;
    /**
     * deadline fills COOKIE, an INTEGER column wide enough for any long.
     */
    private long deadline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public float getRatioX() {
        return ratioX;
    }

    public void setRatioX(float ratioX) {
        this.ratioX = ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public void setRatioY(float ratioY) {
        this.ratioY = ratioY;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
