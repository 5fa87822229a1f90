/*
 * Binds incoming chat messages in a list row. It nests a per-type content layout inside the
 * received-message frame that BaseSystemMessageHolder inflates, loads the sender avatar, and
 * routes item and avatar taps to the adapter callbacks. bind also posts two main-thread timers.
 * Each one changes the message and calls adapter.notifyItemChanged, so the row is bound again. One
 * timer turns a message with a positive ttl into a recall and updates storage and the
 * conversation. The other ends a typing placeholder after typingTime. Text, guidance and question
 * messages also get a translate area driven by tranlateState.
 */
package com.cloud.im.ui.widget.message;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.ui.image.CircleCropTransformation;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The constructor calls getContentLayoutId before any subclass field is assigned, so overrides
 * must return a constant and nothing that depends on their own fields.
 */
public abstract class BaseMessageViewHolder extends BaseSystemMessageHolder {
    /**
     * Holds the per-type content view; subclasses find their widgets inside it, and bindTranslate
     * looks here for the translate container.
     */
    protected ViewGroup recvContentLayout;
    /**
     * Shown instead of recvWrapperLayout while the message is a typing placeholder, with svgView
     * playing the animation.
     */
    protected ViewGroup svgLayout;
    protected SVGAImageView svgView;

    protected ImageView avatarView;
    protected ImageView statusIcon;

    /**
     * Hidden while the typing animation shows and made visible again otherwise.
     */
    protected ViewGroup recvWrapperLayout;
    /**
     * Shown when a text message can be translated; tapping it reports ACTION_CLICK_TRANSLATE.
     */
    protected ImageView translateIcon;

    /**
     * When true, bind schedules the ttl-based recall; it starts true and nothing in this class
     * changes it.
     */
    protected boolean showRecall = true;

    public BaseMessageViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        // These lookups search the layout the super constructor inflated from getBaseLayoutId, so
        // whichever base layout is returned must contain these ids.
        svgLayout = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_svg_layout);
        svgView = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_svg_base);

        recvWrapperLayout = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_content_layout_recv_wrapper);
        recvContentLayout = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_content_layout_recv);

        // 接收消息基础布局
        contentView = LayoutInflater.from(itemView.getContext()).inflate(getContentLayoutId(), null);
        recvContentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_avatar);
        statusIcon = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_status);

        translateIcon = contentLayout.findViewById(ResourceIds.IdRes2.im_msg_translate);
    }

    @Override
    protected int getBaseLayoutId() {
        // Received rows use this frame unless a subclass overrides it, as GiftRecvViewHolder does.
        return ResourceIds.LayoutRes2.im_message_item_base_recv;
    }

    @Override
    public void bind(final Message2 message, final int position, IMUser user) {
        super.bind(message, position, user);

        Context context = itemView.getContext();
        // With no user the request loads an empty string instead of an avatar URL; the default
        // head is the placeholder while loading, and the result is circle-cropped.
        Glide.with(context)
                .load(null != user ? user.getAvatarUrl() : "")
                .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ResourceIds.DrawableRes.im_default_head)
                .transform(new Transformation[]{new CircleCropTransformation(itemView.getContext())})).into(avatarView);
        // Registered after super.bind, so these listeners sit on inner views while the row itself
        // keeps the ACTION_CLICK_ITEM_ABS listener.
        bindClick(recvContentLayout, "ACTION_CLICK_ITEM", message, position);
        bindClick(avatarView, "ACTION_CLICK_HEAD", message, position);

        if (showRecall) {
            scheduleRecall(message, position);
        }

        if (svgView != null && recvWrapperLayout != null) {
            // typingTime is the postDelayed delay in milliseconds; a typing message whose
            // typingTime is 0 takes the else branch and shows normal content.
            if (message.typing && message.typingTime > 0) {
                LogUtils.debug("msg typing", " typing time = " + message.typingTime);
                svgLayout.setVisibility(View.VISIBLE);
                recvWrapperLayout.setVisibility(View.GONE);

                SvgaLoader.play("typing.svga", svgView);

                // typingTime 结束后恢复正常显示
                IMSApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        message.typing = false;
                        message.typingTime = 0;

                        adapter.notifyItemChanged(position);

                        MessageManager.getInstance().removeMessage(message.msgId);
                    }
                }, message.typingTime);
            } else {
                svgLayout.setVisibility(View.GONE);
                recvWrapperLayout.setVisibility(View.VISIBLE);
            }
        }

        // 仅文本、引导和问题消息显示翻译相关的布局
        if (message.msgType == MessageType.TEXT ||
                message.msgType == MessageType.GUIDANCE ||
                message.msgType == MessageType.QUESTION) {
            bindTranslate(message, position);
        }
    }

    @Override
    public void updateStatus(Message2 message) {
        // Only the two received statuses change the unread marker; any other status leaves
        // statusIcon as it was.
        switch (message.status) {
            case RECV_UNREADED:
                showUnread();
                break;
            case RECV_READED:
                hideUnread();
                break;
        }
    }

    public void showUnread() {
        statusIcon.setVisibility(View.VISIBLE);
    }

    public void hideUnread() {
        statusIcon.setVisibility(View.GONE);
    }

    /**
     * ttl is the delay in milliseconds before the recall; with ttl 0 or less nothing is posted.
     */
    private void scheduleRecall(final Message2 message, final int position) {
        if (message.ttl > 0) {
            LogUtils.debug("msg recalled", " ttl = " + message.ttl);
            IMSApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // ttl is zeroed before notifyItemChanged, so the rebind it triggers does not
                    // schedule a second recall for the same message.
                    message.msgType = MessageType.RECALL;
                    message.ttl = 0;

                    adapter.notifyItemChanged(position);

                    // 更新数据库
                    MessageManager.getInstance().deleteMessage(message.msgId);

                    Conversation conversation = ConversationManager.getInstance().updateConversationContent(message);
                    if (conversation != null) {
                        IMManager.getInstance().getListenerHub().sendRequest(conversation);
                    }
                }
            }, message.ttl);
        }
    }

    private void bindTranslate(final Message2 message, final int position) {
        // Content layouts without this container skip translation entirely.
        ViewGroup translateLayout = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_translate_container);
        if (translateLayout == null) {
            return;
        }

        if (CheckUtil.isNotEmpty(message.getText())) {
            // A new translate view is inflated on every bind and replaces any earlier child, so
            // the lookups below always find views in the new child.
            View translateContentView = LayoutInflater.from(itemView.getContext()).inflate(ResourceIds.LayoutRes2.im_msg_item_common_translate, null);

            translateLayout.removeAllViews();
            translateLayout.addView(translateContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            SVGAImageView transalteSvgView = translateLayout.findViewById(ResourceIds.IdRes2.im_msg_svg_translate);
            ViewGroup translateTextLayout = translateLayout.findViewById(ResourceIds.IdRes2.im_msg_text_layout);
            TextView translateTextView = translateLayout.findViewById(ResourceIds.IdRes2.im_msg_text_translate);

            // 0: 未翻译；1: 翻译中；2: 已翻译
            if (message.tranlateState == 0) {
                translateIcon.setVisibility(View.VISIBLE);
                translateLayout.setVisibility(View.GONE);
            } else if (message.tranlateState == 1) {
                // State 1 keeps the icon's space but hides it and shows only the loading
                // animation, centred.
                translateIcon.setVisibility(View.INVISIBLE);
                translateLayout.setVisibility(View.VISIBLE);

                transalteSvgView.setVisibility(View.VISIBLE);
                translateTextLayout.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = translateLayout.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                SvgaLoader.play("typing.svga", transalteSvgView);
            } else if (message.tranlateState == 2) {
                if (CheckUtil.isNotEmpty(message.tranlatedContent)) {
                    translateIcon.setVisibility(View.INVISIBLE);
                    translateLayout.setVisibility(View.VISIBLE);

                    transalteSvgView.setVisibility(View.GONE);
                    translateTextLayout.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams params = translateLayout.getLayoutParams();
                    if (params instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) params).gravity = Gravity.START;
                    } else if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_START);
                    }

                    translateTextView.setText(message.tranlatedContent);
                } else {
                    translateIcon.setVisibility(View.VISIBLE);
                    translateLayout.setVisibility(View.GONE);
                }
            }

            // Bound only when there is text, since the empty-text branch hides the icon.
            bindClick(translateIcon, "ACTION_CLICK_TRANSLATE", message, position);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            translateIcon.setVisibility(View.INVISIBLE);
            translateLayout.setVisibility(View.GONE);
        }
    }
}
