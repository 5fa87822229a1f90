/*
 * A list row with its own base layout holding a progress bar; the caller shows or hides that
 * loading indicator through setProgressVisible.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;

public class HeaderViewHolder extends BaseSystemMessageHolder {

    public ProgressBar progressBar;

    public HeaderViewHolder(@NonNull View view, @NonNull MessageAdapter adapter) {
        super(view, adapter);
        progressBar = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_progress);
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected int getBaseLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_header;
    }

    @Override
    public void bind(Message2 message, int position, IMUser imUser) {
        super.bind(message, position, imUser);
    }

    /**
     * Toggles the whole contentLayout rather than the bar itself. The bar lives inside it, so it
     * hides along with it, and GONE also frees the row's space.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }
}
