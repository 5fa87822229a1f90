/*
 * Shows a guide message made of an optional picture and optional text, each hidden when
 * CheckUtil.isValid rejects its value. Taps anywhere on the content area go through bindClick as
 * one action. The views are looked up once in the constructor, after the base holder has set
 * recvContentLayout.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.GuideExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.image.RoundedCornersTransform;

public class GuideViewHolder extends BaseMessageViewHolder {

    public ImageView imageView;
    public TextView textView;
    public ViewGroup buttonLayout;

    public GuideViewHolder(@NonNull View view, @NonNull MessageAdapter adapter) {
        super(view, adapter);
        imageView = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_image);
        textView = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_text);
        buttonLayout = recvContentLayout.findViewById(ResourceIds.IdRes2.btn_layout);
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_guide;
    }

    @Override
    public void bind(Message2 message, int position, IMUser imUser) {
        super.bind(message, position, imUser);

        MessageExtension extension = message.extensionData;
        // For any other extension type, the image and text views keep the visibility and content
        // from their previous bind.
        if (extension instanceof GuideExtension) {
            GuideExtension guideExtension = (GuideExtension) extension;

            if (CheckUtil.isValid(guideExtension.image)) {
                // Visibility is set in both branches because the holder is reused; a GONE left by
                // an earlier message would otherwise hide this message's picture.
                imageView.setVisibility(View.VISIBLE);
                // CenterCrop runs first, then RoundedCornersTransform rounds the cropped bitmap.
                // AUTOMATIC lets Glide choose what to cache on disk based on the data source.
                Glide.with(itemView.getContext())
                        .load(guideExtension.image)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .transform(new CenterCrop(), new RoundedCornersTransform(itemView.getContext(), 2,
                                        10, 0, 0)))
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (CheckUtil.isValid(guideExtension.text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(guideExtension.text);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        // The click is bound outside the type check, so even a message without a GuideExtension
        // gets it.
        bindClick(recvContentLayout, "ACTION_CLICK_GUIDE", message, position);
    }

    @Override
    public void updateStatus(Message2 message) {
        // not support
    }
}
