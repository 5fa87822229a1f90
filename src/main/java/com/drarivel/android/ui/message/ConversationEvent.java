/*
 * Event object carrying one conversation id; the list fragment refreshes that conversation when it
 * receives it.
 */
package com.drarivel.android.ui.message;

public class ConversationEvent {
    public ConversationEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    public long conversationId;
}
