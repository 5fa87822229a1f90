/*
 * Event describing a like or unlike of the user at a video position, with optional flags for
 * animation and a silent update. The three constructors set progressively more fields; any flag a
 * constructor omits stays false.
 */
package com.drarivel.android.ui.home;

public class LikeEvent {

    /**
     * 视频的索引
     */
    private int position;

    /**
     * 是否点赞
     */
    private boolean isLike;

    /**
     * 喜欢的用户ID
     */
    private long userId;

    /**
     * 是否需要增加动画
     */
    private boolean isAnimated;

    /**
     * 不需要刷新ItemView
     */
    private boolean isSilent;

    public LikeEvent(int position, boolean isLike, long userId) {
        this.position = position;
        this.isLike = isLike;
        this.userId = userId;
    }

    /**
     * Same as the three-argument form plus the animation flag; isSilent stays false.
     */
    public LikeEvent(int position, boolean isLike, long userId,boolean isAnimated) {
        this.position = position;
        this.isLike = isLike;
        this.userId = userId;
        this.isAnimated = isAnimated;
    }

    /**
     * isSilent can only be set here; toString prints position, like state and user id but neither
     * flag.
     */
    public LikeEvent(int position, boolean isLike, long userId,boolean isAnimated,boolean isSilent) {
        this.position = position;
        this.isLike = isLike;
        this.userId = userId;
        this.isAnimated = isAnimated;
        this.isSilent = isSilent;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLike() {
        return isLike;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    @Override
    public String toString() {
        return "LikeEvent{" +
                "position=" + position +
                ", isLike=" + isLike +
                ", userId=" + userId +
                '}';
    }
}
