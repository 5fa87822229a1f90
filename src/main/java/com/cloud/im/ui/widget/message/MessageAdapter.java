/*
 * Maps a conversation's messages onto RecyclerView rows in a fixed layout. Position 0 is a header
 * with loading progress, the last position is the peer-typing indicator, and the rows in between
 * are messages. The messages list starts with a placeholder at index 0, so list indices equal
 * adapter positions, and getItemCount adds one row after the list for the typing indicator.
 * getItemViewType turns message type and direction into a view-type number, onCreateViewHolder
 * turns that number into a holder class, and onBindViewHolder fills the header, the typing row or
 * a message holder. A msgId-to-position cache filled during binding serves status updates and
 * lookups.
 */
package com.cloud.im.ui.widget.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMSApplication;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.widget.input.GiftEvents;
import com.cloud.im.util.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Message2> messages;
    private IMUser conversation;
    /**
     * Maps msgId to position and is written in onBindViewHolder and findIndex. Entries can point
     * at the wrong row after history is inserted above them, so findIndex rechecks each one before
     * using it.
     */
    private Map<String, Integer> messageIndexById;
    /**
     * isTyping drives the header's progress bar, and isBottomTyping drives the typing row's
     * visibility.
     */
    private boolean isTyping;
    /**
     * Kept for holders to read through isHeaderShown; the binding code here does not use it.
     */
    private boolean isHeaderShown;
    private boolean isBottomTyping;

    // --------------- callback ---------------
    private ItemClickCallback itemClickCallback;
    /**
     * These callbacks are only held here. Holders read them through the getters;
     * UnknownViewHolder, for example, asks for the click callback.
     */
    private ItemLongClickCallback itemLongClickCallback;
    private GiftEvents.GiftSelectionListener giftCallback;

    public MessageAdapter(Context context, IMUser conversation) {
        this.context = context;
        this.conversation = conversation;
        messages = new ArrayList<>();
        messageIndexById = new HashMap<>();
    }

    @Override
    public int getItemViewType(int position) {
        // the first position is the header, the last one the typing indicator
        if (position == 0) {
            return 1000;
        }

        // The typing row is tested after the header, so with an empty list (count 1) position 0 is
        // the header. Every value returned here must have a matching case in onCreateViewHolder.
        if (position == getItemCount() - 1) {
            return 102;
        }

        // Most message types get one view type when sent and another when received: a sent IMAGE
        // gives 3 and a received one 4. A missing message gives 0.
        Message2 message = getMessage(position);
        if (message == null) {
            return 0;
        }

        switch (message.msgType) {
            case TEXT:
                return (message.direction == MessageDirection.SEND) ? 1 : 2;
            case IMAGE:
                return (message.direction == MessageDirection.SEND) ? 3 : 4;
            case VOICE:
                return (message.direction == MessageDirection.SEND) ? 5 : 6;
            case VIDEO:
                return (message.direction == MessageDirection.SEND) ? 7 : 8;
            case LOCATION:
                return (message.direction == MessageDirection.SEND) ? 9 : 10;
            case MEDIA_CALL_CANCEL:
            case MEDIA_CALL_DECLINE:
            case MEDIA_CALL_END:
                return (message.direction == MessageDirection.SEND) ? 11 : 12;
            case SAY_HI:
                return (message.direction == MessageDirection.SEND) ? 13 : 14;
            case GIFT:
                return (message.direction == MessageDirection.SEND) ? 19 : 20;
            case GIFT_REQUEST:
                return (message.direction == MessageDirection.SEND) ? 25 : 26;
            case PRIVACY_PIC:
                return (message.direction == MessageDirection.SEND) ? 23 : 24;
            case VIEW_PROFILE:
                return 21;
            case VIEW_PRIVACY_PIC: // 查看了私密照片
                return 22;
            case TIPS:
                return 100;
            case RECALL:
                return 101;
            // A TYPING message reuses 102, the typing row's view type.
            case TYPING:
                return 102;
            case QUESTION:
                return 15;
            case GUIDANCE:
                return 16;
            case LIKE:
                return 17;
            case TYPING_TEXT:
                return 18;
            default:
                return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same base item layout, and the holder class chosen here
        // fills it. Video (7, 8), location (9, 10) and any unlisted type get UnknownViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes2.im_message_item_base, parent, false);
        switch (viewType) {
            case 1000: return new HeaderViewHolder(v, this);
            case 1: return new TextSendViewHolder(v, this);
            case 2: return new TextRecvHolder(v, this);
            case 3: return new SentImageViewHolder(v, this);
            case 4: return new RecvImageViewHolder(v, this);
            case 5: return new VoiceSentMessageHolder(v, this);
            case 6: return new VoiceRecvMessageHolder(v, this);
            case 7: return new UnknownViewHolder(v, this);
            case 8: return new UnknownViewHolder(v, this);
            case 9: return new UnknownViewHolder(v, this);
            case 10: return new UnknownViewHolder(v, this);
            case 11: return new MediaCallSentHolder(v, this);
            case 12: return new MediaCallRecvHolder(v, this);
            case 21: return new ViewProfileViewHolder(v, this);
            case 25: return new SentGiftRequestViewHolder(v, this);
            case 26: return new GiftRecvViewHolder2(v, this);
            case 13: return new SayHiSentHolder(v, this);
            case 14: return new SayHiRecvHolder(v, this);
            case 16: return new GuideViewHolder(v, this);
            case 15: return new QuestionMessageHolder(v, this);
            case 100: return new TipsViewHolder(v, this);
            case 102: return new TypingViewHolder(v, this);
            case 101: return new RecalledMessageHolder(v, this);
            case 18: return new TypingTextViewHolder(v, this);
            case 19: return new SentGiftViewHolder(v, this);
            case 20: return new GiftRecvViewHolder(v, this);
            case 22: return new PrivacyPicViewHolder(v, this);
            case 23: return new PrivacyPicSentHolder(v, this);
            case 24: return new PrivacyPicRecvHolder(v, this);
            case 17: return new LikeMessageHolder(v, this);
            default: return new UnknownViewHolder(v, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The header is bound with no message, only the conversation user.
            viewHolder.bind(null, position, conversation);
            viewHolder.setProgressVisible(isTyping);
        } else if (holder instanceof TypingViewHolder) {
            TypingViewHolder viewHolder = (TypingViewHolder) holder;
            // The typing row has no list entry, so a fresh Message2 carrying the peer's avatar is
            // bound in its place.
            Message2 placeHolder = new Message2();
            if (conversation != null) {
                placeHolder.avater = conversation.getAvatar();
            }
            viewHolder.bind(placeHolder, position, conversation);
            viewHolder.setVisible(isBottomTyping);
        } else if (holder instanceof BaseSystemMessageHolder) {
            BaseSystemMessageHolder viewHolder = (BaseSystemMessageHolder) holder;
            Message2 message = getMessage(position);
            viewHolder.bind(message, position, conversation);
            viewHolder.updateStatus(message);
            // Records the bound position, so the cache knows only messages that have been bound at
            // least once.
            messageIndexById.put(message.msgId, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Lets message holders release resources before the view is reused.
        if (holder instanceof BaseSystemMessageHolder) {
            ((BaseSystemMessageHolder) holder).onRecycle();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // One row more than the list, for the typing indicator. The header uses the list's own
        // placeholder at index 0.
        return messages != null ? messages.size() + 1 : 1;
    }

    public int getMessageCount() {
        // Includes the placeholder at index 0 once setMessages has run.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Returns null for the typing row and for any position past the list.
     */
    public Message2 getMessage(int position) {
        if (messages != null) {
            if (position < messages.size()) {
                return messages.get(position);
            }
        }

        return null;
    }

    public void setMessages(List<Message2> messages2) {
        // The placeholder at index 0 keeps positions aligned with the header row. A null or empty
        // list leaves only the placeholder.
        messages.clear();
        messages.add(new Message2());
        if (messages2 != null && messages2.size() > 0) {
            messages.addAll(messages2);
        }

        notifyDataSetChanged();
    }

    public void addHistoryMessages(List<Message2> msgList) {
        if (msgList != null && msgList.size() > 0) {
            // Older messages go right after the placeholder. Example: with a placeholder plus 10
            // messages, inserting 20 fills positions 1 to 20 and moves the former first message
            // from 1 to 21, which is why cached indices can go out of date.
            messages.addAll(1, msgList);
            notifyItemRangeInserted(1, msgList.size());
        }
    }

    public void appendMessages(List<Message2> msgList) {
        // New messages go at the end of the list, ahead of the typing row. Example: a placeholder
        // plus 10 messages and 3 new ones gives a count of 14 and an insert notification for
        // positions 11 to 13.
        messages.addAll(msgList);
        notifyItemRangeInserted(getMessageCount() - msgList.size(), msgList.size());
    }

    /**
     * Returns -1 for a null or absent id. A cached index is used only if it is in range and still
     * holds the same id. Otherwise the list is scanned from 1, past the placeholder, and the cache
     * is refreshed.
     */
    private int findIndex(String msgId) {
        if (msgId == null) {
            return -1;
        }
        Integer index = messageIndexById.get(msgId);
        if (index != null && index < messages.size() && msgId.equals(messages.get(index).msgId)) {
            return index;
        }
        for (int i = 1; i < messages.size(); i++) {
            if (msgId.equals(messages.get(i).msgId)) {
                messageIndexById.put(msgId, i);
                return i;
            }
        }
        return -1;
    }

    public void updateStatus(final String msgId, final MessageStatus status, final boolean notifyChanged) {
        // The list index found is also the adapter position, so it goes straight to
        // notifyItemChanged.
        int index = findIndex(msgId);
        if (index >= 0) {
            getMessage(index).status = status;
            if (notifyChanged) {
                notifyItemChanged(index);
            }
        } else {
            // A message that is not in the list yet has no index. The update is retried every 20 ms
            // until that message is present.
            IMSApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateStatus(msgId, status, notifyChanged);
                }
            }, 20);
        }
    }

    public void setTyping(boolean typing) {
        // Rebinds the header row so its progress bar follows the flag.
        isTyping = typing;
        notifyItemChanged(0);
    }

    public void setBottomTyping(boolean showTyping) {
        // Rebinds the last row, which is the typing indicator.
        isBottomTyping = showTyping;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setConversation(IMUser conversation) {
        // An IMUser that CheckUtil.isValid rejects is ignored. A valid one rebinds all rows,
        // because the header, the typing avatar and every message holder receive the conversation.
        if (CheckUtil.isValid(conversation)) {
            this.conversation = conversation;
            notifyDataSetChanged();
        }
    }

    public boolean isHeaderShown() {
        return isHeaderShown;
    }

    public void setHeaderShown(boolean headerShown) {
        isHeaderShown = headerShown;
    }

    public Message2 getMessageById(String msgId) {
        // Reads only the cache, so a message that has never been bound yields null.
        Integer index = messageIndexById.get(msgId);
        if (index != null) {
            return getMessage(index);
        }

        return null;
    }

    public ItemClickCallback getItemClickCallback() {
        return itemClickCallback;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public ItemLongClickCallback getItemLongClickCallback() {
        return itemLongClickCallback;
    }

    public void setItemLongClickCallback(ItemLongClickCallback itemLongClickCallback) {
        this.itemLongClickCallback = itemLongClickCallback;
    }

    public GiftEvents.GiftSelectionListener getGiftCallback() {
        return giftCallback;
    }

    public void setGiftCallback(GiftEvents.GiftSelectionListener giftCallback) {
        this.giftCallback = giftCallback;
    }
}
