/*
 * Holder for the adapter's last row, the peer-typing indicator. It plays a looping SVGA animation
 * from bind until recycle, and the adapter's bottom-typing flag shows or collapses it.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.c.SvgaLoader;
import com.opensource.svgaplayer.SVGAImageView;

public class TypingViewHolder extends BaseMessageViewHolder {
    public SVGAImageView svgaImage;

    public TypingViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        svgaImage = contentView.findViewById(ResourceIds.IdRes2.im_msg_svg);
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_typing;
    }

    @Override
    public void bind(Message2 message, int position, IMUser conversation) {
        super.bind(message, position, conversation);
        SvgaLoader.play("typing.svga", svgaImage);
        // A loop count of 0 makes the SVGA animation repeat until it is stopped.
        svgaImage.setLoops(0);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden content takes up no space at the bottom of the
        // list.
        if (visible) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A typing row has no send status to show.
     */
    @Override
    public void updateStatus(Message2 message) {

    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Stops the endless animation so a recycled holder does not keep playing it.
        svgaImage.stopAnimation();
    }
}
