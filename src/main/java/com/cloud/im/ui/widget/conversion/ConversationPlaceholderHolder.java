/*
 * Placeholder row holder that binds through the base class, hides the divider and returns 0 from
 * getLayoutId.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;

import androidx.annotation.NonNull;

import com.cloud.im.model.message.Conversation;

public class ConversationPlaceholderHolder extends ConversationViewHolder {

    public ConversationPlaceholderHolder(@NonNull View itemView, @NonNull ConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(Conversation conversation, int position) {
        super.bind(conversation, position);
        divider.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
