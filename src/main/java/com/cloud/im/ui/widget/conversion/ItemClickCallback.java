/*
 * Implemented by the list's host; ConversationViewHolder reports taps through it with the bound
 * conversation and its adapter position.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;

import com.cloud.im.model.message.Conversation;

/**
 * Conversation list clicks; action is "ACTION_CLICK_ITEM", "ACTION_CLICK_TOP" or
 * "ACTION_CLICK_DELETE".
 */
public interface ItemClickCallback {
    void onItemClickCallback(View view, String action, Conversation conversation, int position);
}
