package com.cloud.im.ui.widget.message;

import android.view.View;

import com.cloud.im.model.message.Message2;

/**
 * 聊天列表点击回调的接口定义
 */
public interface ItemClickCallback {
    /**
     *  消息点击后的处理
     *
     * @param action 点击的类型，如：
     * "ACTION_CLICK_ITEM"、"ACTION_CLICK_ITEM_ABS"、"ACTION_CLICK_HEAD"、
     * "ACTION_CLICK_STATUS"、"ACTION_CLICK_TRANSLATE"
     * @param message 点击的消息
     * @param position 点击消息的位置
     */
    void onItemClickCallback(View view, String action, Message2 message, int position);
}
