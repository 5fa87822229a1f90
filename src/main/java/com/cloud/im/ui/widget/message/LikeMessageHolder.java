/*
 * Renders a like notice in the chat list: the message content as text and the liker's avatar,
 * loaded through Glide from the ProfileExtension attached to the message. Whether the adapter
 * shows its header decides how the avatar is drawn, circle-cropped or blurred, and the whole
 * content view reports clicks as ACTION_CLICK_LIKE.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.ProfileExtension;
import com.cloud.im.ui.ResourceIds.DrawableRes;
import com.cloud.im.ui.ResourceIds.IdRes;
import com.cloud.im.ui.ResourceIds.LayoutRes;
import com.cloud.im.ui.image.BlurTransformation;
import com.cloud.im.ui.image.CircleCropTransformation;

public class LikeMessageHolder extends BaseMessageViewHolder {
    public TextView messageText;
    public ImageView likeIcon;

    public LikeMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        messageText = contentView.findViewById(IdRes.im_msg_text);
        likeIcon = contentView.findViewById(IdRes.im_msg_icon);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.im_message_item_like;
    }

    @Override
    public void bind(Message2 entity, int position, IMUser imUser) {
        super.bind(entity, position, imUser);

        messageText.setText(entity.content);

        // Only a ProfileExtension carries an avatar; any other extension, or none, falls to the
        // else branch and shows the default head image, so a reused view never keeps the previous
        // message's avatar.
        if(entity.extensionData instanceof ProfileExtension){
            ProfileExtension ext = (ProfileExtension)entity.extensionData;
            // With the header shown the avatar is cropped to a circle; otherwise the same image is
            // blurred by BlurTransformation with 25. Both requests show the default head as
            // placeholder while loading.
            if(adapter.isHeaderShown()) {
                Glide.with(itemView.getContext()).load(ext.avatar).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(DrawableRes.im_default_head)
                        .transform(new Transformation[]{new CircleCropTransformation(itemView.getContext())}))
                        .into(likeIcon);
            }else{
                Glide.with(itemView.getContext()).load(ext.avatar).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(DrawableRes.im_default_head)
                        .transform(new Transformation[]{new BlurTransformation(itemView.getContext(), 25)}))
                        .into(likeIcon);
            }
        }else{
            likeIcon.setImageResource(DrawableRes.im_default_head);
        }

        bindClick(contentView, "ACTION_CLICK_LIKE", entity, position);
    }

    /**
     * Left empty without calling super, so status changes have no effect on this holder.
     */
    @Override
    public void updateStatus(Message2 entity) {

    }
}
