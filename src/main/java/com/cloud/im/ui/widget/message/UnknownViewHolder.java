/*
 * Fallback row for message types the list cannot render: video, location and any unlisted type. It
 * shows an update prompt whose highlighted keyword reports a click to the adapter's item-click
 * callback.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.c.KeywordHighlighter;

public class UnknownViewHolder extends BaseSystemMessageHolder {
    public TextView unknownText;
    public UnknownViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        unknownText = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_unknown);
    }

    @Override
    protected int getBaseLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_unknown;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    public void bind(final Message2 message, final int position, IMUser conversation) {
        super.bind(message, position, conversation);
        // The prompt and its highlighted part come from two string resources and a fixed ARGB
        // color. A keyword click passes ACTION_CLICK_UPDATE with the message and its bind-time
        // position, and does nothing when no click callback is set.
        unknownText.setText(KeywordHighlighter.highlight(itemView.getContext().getString(ResourceIds.StringRes.unknow_message_to_update),
                itemView.getContext().getString(ResourceIds.StringRes.unknow_message_to_update_color),
                0xFF8C64FF, new KeywordHighlighter.OnKeywordClickListener() {
                    @Override
                    public void onKeywordClick(String keyword) {
                        if (adapter.getItemClickCallback() != null) {
                            adapter.getItemClickCallback().onItemClickCallback(unknownText, "ACTION_CLICK_UPDATE", message, position);
                        }
                    }
                }, unknownText));
    }
}
