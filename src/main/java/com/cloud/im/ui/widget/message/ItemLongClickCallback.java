package com.cloud.im.ui.widget.message;

import android.view.View;

import com.cloud.im.model.message.Message2;

/**
 *
 * 消息长按回调
 */
public interface ItemLongClickCallback {
    // 聊天消息列表Item长按事件
    void onItemLongClick(View view, String action, Message2 message, int position);
}
