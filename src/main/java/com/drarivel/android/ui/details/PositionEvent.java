/*
 * Carries one int, the step posted by the photo pager on each page change, to EventBus
 * subscribers; it is set once and then only read.
 */
package com.drarivel.android.ui.details;

/**
 * @Classname PositionEvent
 * @Description: 照片页切换时通过EventBus发送的事件
 */
public class PositionEvent{

    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
