/*
 * Shows a received voice or video call record in the chat: the call description as text and an
 * icon picked by call type, with clicks on the content view reported as ACTION_CLICK_MEDIA_CALL.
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

public class MediaCallRecvHolder extends BaseMessageViewHolder {
    public TextView messageText;
    public ImageView mediaIcon;

    public MediaCallRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        messageText = contentView.findViewById(IdRes.im_msg_text);
        mediaIcon = contentView.findViewById(IdRes.ims_msg_media);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_media_call_recv;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);

        // When the extension is not a MediaCallEntity, neither the text nor the icon is set here,
        // so both keep whatever the layout or an earlier bind left.
        if(entity.extensionData instanceof MediaCallEntity){
            MediaCallEntity ext = (MediaCallEntity)entity.extensionData;
            messageText.setText(ext.desc);
            // Only VOICE and VIDEO pick a drawable; any other type leaves the icon unchanged.
            if(ext.type == MediaType2.VOICE){
                mediaIcon.setImageResource(DrawableRes.im_msg_voice_call_recv);
            }else if(ext.type == MediaType2.VIDEO){
                mediaIcon.setImageResource(DrawableRes.im_msg_video_call_recv);
            }
        }

        bindClick(contentView, "ACTION_CLICK_MEDIA_CALL", entity, position);
    }

    @Override
    public void updateStatus(Message2 entity) {
        // Unlike the sent holder, status updates are passed on to the base class.
        super.updateStatus(entity);
    }
}
