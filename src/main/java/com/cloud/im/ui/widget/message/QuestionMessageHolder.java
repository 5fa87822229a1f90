/*
 * Shows a question message: the text of its QuestionEntity in a single text view inside the base
 * message frame.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.QuestionEntity;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;

public class QuestionMessageHolder extends BaseMessageViewHolder {
    public TextView messageText;

    public QuestionMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        messageText = contentView.findViewById(IdRes.im_msg_text);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_question;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);

        // Other extension types set no text, so a reused view keeps what it showed before; no
        // click handler is bound for this type.
        if(entity.extensionData instanceof QuestionEntity){
            QuestionEntity ext = (QuestionEntity)entity.extensionData;
            messageText.setText(ext.text);
        }
    }

    /**
     * Empty, so status changes do not update this holder.
     */
    @Override
    public void updateStatus(Message2 entity) {

    }
}
