/*
 * Extends the received-text holder. bind lets the parent bind first, then acts only while a
 * positive typing time remains. In that case it swaps the text wrapper for the animation and
 * schedules the switch back on the main handler.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import androidx.annotation.NonNull;

import com.cloud.im.IMSApplication;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.TypingEntity;
import com.cloud.im.ui.c.SvgaLoader;

/**
 * Received text that arrives "being typed": for its typing time the row shows the typing
 * animation, then the text. The typing time is cleared and stored, so the text shows at once
 * from then on.
 */
public class TypingTextViewHolder extends TextRecvHolder {

    public TypingTextViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(final Message2 entity, final int position, IMUser imUser) {
        super.bind(entity, position, imUser);
        // A zero or negative typing time, or another extension type, leaves the parent's binding
        // as it is.
        if (entity.extensionData instanceof TypingEntity && ((TypingEntity) entity.extensionData).typingTime > 0) {
            final TypingEntity typing = (TypingEntity) entity.extensionData;
            svgLayout.setVisibility(View.VISIBLE);
            recvWrapperLayout.setVisibility(View.GONE);
            SvgaLoader.play("typing.svga", svgView);
            // The delay is typingTime in milliseconds, so 1500 shows the animation for about 1.5
            // seconds before the callback runs.
            IMSApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Zeroed before notifyItemChanged, so the rebind skips this branch and
                    // schedules nothing more.
                    typing.typingTime = 0;
                    adapter.notifyItemChanged(position);
                    MessageManager.getInstance().updateMessage(entity);
                }
            }, typing.typingTime);
        }
    }
}
