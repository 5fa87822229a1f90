package com.cloud.im;

/**
 * 未读数监听
 */
public interface UnreadCountListener {
    /**
     * 总未读数量变化
     * @param totalCount 总未读数量
     */
    void onTotalUnreadCountChanged(int totalCount);
}
