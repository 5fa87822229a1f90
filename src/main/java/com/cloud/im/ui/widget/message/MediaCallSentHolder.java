/*
 * Shows an outgoing voice or video call record: the call description text and a sent-side icon
 * chosen by call type, inside the sent-message frame of BaseSentMessageHolder, with the content
 * view reporting clicks as ACTION_CLICK_MEDIA_CALL.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.MediaCallEntity;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.ui.ResourceIds.DrawableRes;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;

public class MediaCallSentHolder extends BaseSentMessageHolder {
    public TextView messageText;
    public ImageView mediaIcon;

    public MediaCallSentHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        messageText = contentView.findViewById(IdRes.im_msg_text);
        mediaIcon = contentView.findViewById(IdRes.ims_msg_media);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_media_call_sent;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);

        // Non-MediaCallEntity extensions leave text and icon untouched; for a MediaCallEntity,
        // types other than VOICE and VIDEO set the text but keep the old icon.
        if(entity.extensionData instanceof MediaCallEntity){
            MediaCallEntity ext = (MediaCallEntity)entity.extensionData;
            messageText.setText(ext.desc);
            if(ext.type == MediaType2.VOICE){
                mediaIcon.setImageResource(DrawableRes.im_msg_voice_call_sent);
            }else if(ext.type == MediaType2.VIDEO){
                mediaIcon.setImageResource(DrawableRes.im_msg_video_call_sent);
            }
        }

        bindClick(contentView, "ACTION_CLICK_MEDIA_CALL", entity, position);
    }

    /**
     * Empty and without a super call, so status changes are not shown by this holder.
     */
    @Override
    public void updateStatus(Message2 entity) {

    }


}
