/*
 * Hosts a chat's message RecyclerView and feeds it from local storage and live IM events. open()
 * must run first, because it builds the MessageAdapter and starts the first load, and most other
 * methods use that adapter. Loads run on the thread pool and post their results back to the main
 * handler. Reaching the top of the list fetches older pages until a short page arrives. Incoming
 * messages, send-status changes and typing signals arrive through the MessageListener and
 * StatusListener callbacks, which are registered at construction and removed on detach. An
 * unanswered question among the shown messages hands its answers to the input view.
 */
package com.cloud.im.ui.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.MessageListener;
import com.cloud.im.StatusListener;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.QuestionEntity;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.c.ThreadPoolManager;
import com.cloud.im.ui.widget.input.GiftEvents;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.util.CheckUtil;

import java.util.List;

public class IMMessageList extends RelativeLayout implements MessageListener, StatusListener {
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private IMInputView inputView;
    /**
     * Set in open(). It decides whether the adapter header is shown, and on the first load it
     * picks the COMMON input type instead of passing the last message's direction to setBlock.
     */
    private boolean isVip;
    private long conversationId;

    /**
     * isLoading is set before a history fetch and cleared once its results are posted, so idle
     * scroll events in between start no second fetch. noMoreMessages becomes true after any load
     * returns fewer than 20 messages, and from then on it stops history loading for this view.
     */
    private boolean isLoading;
    private boolean noMoreMessages;

    // ------------------ for typing ---------------
    private Handler typingHandler;
    /**
     * Deadline (now + 1000 ms) for hiding the bottom typing indicator. Each typing signal pushes
     * it forward, and 0 means the indicator is not being shown.
     */
    private long lastTypingTime;

    public IMMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("HandlerLeak")
    private void init(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_message_list, this);
        recyclerView = findViewById(ResourceIds.IdRes2.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (isLoading || noMoreMessages) {
                    return;
                }

                // Stays 0 for layout managers other than Grid and Linear.
                int firstVisibleItemPosition = 0;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                }

                // load history message
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0 && adapter.getMessageCount() > 0) {
                    // Position 0 is the header row, so reaching it when scrolling settles means
                    // the top of the list. The adapter keeps a placeholder at message index 0, so
                    // index 1 is the oldest loaded message, and its timestamp anchors the next
                    // older page.
                    isLoading = true;
                    Message2 message = adapter.getMessage(1);
                    loadMessages(message.timestamp, isVip);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        IMManager.getInstance().addStateListener(this);
        IMManager.getInstance().addStatusListener(this);

        // Checks the typing deadline. Once the current time is past lastTypingTime it hides the
        // indicator and resets the deadline to 0; otherwise it checks again in 1 s. Example: a
        // signal at t=0 sets the deadline to 1000 and another at t=800 moves it to 1800, so the
        // check near t=1000 reschedules and the one near t=2000 hides the indicator.
        typingHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (System.currentTimeMillis() - lastTypingTime > 0) {
                    lastTypingTime = 0;
                    adapter.setBottomTyping(false);
                    typingHandler.removeMessages(1);
                } else {
                    typingHandler.sendEmptyMessageDelayed(1, 1000L);
                }
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        IMManager.getInstance().removeStateListener(this);
        IMManager.getInstance().removeStatusListener(this);
        // Passes -1 where open() passed the conversation id.
        IMManager.getInstance().setHeartbeatInterval(-1L);
        // Drops pending typing checks and the delayed question runnables posted by showQuestion,
        // so none of them touch the adapter or input view after detach.
        typingHandler.removeCallbacksAndMessages(null);
    }

    public void open(long convId, IMUser conversation, IMInputView inputView, boolean isVip) {
        IMManager.getInstance().setHeartbeatInterval(convId);

        this.conversationId = convId;
        this.inputView = inputView;
        this.isVip = isVip;

        // A locally stored contact wins over the caller's IMUser, which is used only when no
        // contact is found.
        IMUser contact = ContactManager.getInstance().getContact(convId);
        if (contact == null) {
            contact = conversation;
        }

        // Each open() builds a new adapter, which discards anything shown before. The timestamp 0
        // passed below marks the initial load.
        adapter = new MessageAdapter(getContext(), contact);
        adapter.setHeaderShown(isVip);
        recyclerView.setAdapter(adapter);

        loadMessages(0, isVip);
    }

    private void loadMessages(final long timestamp, final boolean commonInput) {
        // Shows the header progress bar until the posted result clears it.
        adapter.setTyping(true);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. Any loaded message still marked SENDING is shown as
                // SEND_FAIL, because the loop rewrites the status in the loaded objects.
                final List<Message2> msgList = MessageManager.getInstance().getMessages(conversationId, timestamp);
                for (Message2 message : msgList) {
                    if (message.status == MessageStatus.SENDING) {
                        message.status = MessageStatus.SEND_FAIL;
                    }
                }

                // update the conversation's last message and notify listeners
                if (timestamp == 0 && CheckUtil.isNotEmpty(msgList)) {
                    // On the initial page the last list element is taken as the newest message.
                    // The updated conversation is sent through the listener hub, and a null result
                    // sends nothing.
                    Message2 message2 = msgList.get(msgList.size() - 1);
                    Conversation conversation = ConversationManager.getInstance().updateConversationLastMessage(message2);
                    if (conversation != null) {
                        IMManager.getInstance().getListenerHub().sendRequest(conversation);
                    }
                }

                // The adapter and the input view are touched only on the main thread.
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setTyping(false);
                        if (timestamp == 0) {
                            // The initial load replaces the whole list. If showQuestion finds an
                            // unanswered question, it has already set the answers and scrolled, so
                            // the default bottom scroll and input setup are skipped.
                            adapter.setMessages(msgList);
                            if (!showQuestion(msgList)) {
                                scrollToBottom();
                                if (commonInput) {
                                    inputView.setInputType(IMInputView.InputType.COMMON);
                                } else if (CheckUtil.isNotEmpty(msgList)) {
                                    Message2 lastMessage = msgList.get(msgList.size() - 1);
                                    // Otherwise the input block follows the last message's
                                    // direction, and an empty conversation uses RECV.
                                    inputView.setBlock(lastMessage.direction);
                                } else {
                                    inputView.setBlock(MessageDirection.RECV);
                                }
                            }
                        } else {
                            // History pages are inserted above the existing messages, just below
                            // the header.
                            adapter.addHistoryMessages(msgList);
                        }

                        isLoading = false;

                        // A page shorter than 20 messages is treated as the end of history. For
                        // example, a fetch that returns 7 stops all later top-of-list loads.
                        if (msgList.size() < 20) {
                            noMoreMessages = true;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onMessagesLoaded(List<Message2> messages) {
        if (CheckUtil.isNotEmpty(messages)) {
            // Only the first message of the batch is tested. The batch is shown if that message's
            // sender or conversation id equals the open conversation, and any other batch is
            // ignored. Showing it also hides the typing indicator.
            if (messages.get(0).fromId == conversationId || messages.get(0).convId == conversationId) {
                adapter.setBottomTyping(false);
                adapter.appendMessages(messages);
                scrollToBottom();
                showQuestion(messages);
            }
        }
    }

    /**
     * Walks the list in order and handles only the first unanswered QUESTION whose extension is a
     * QuestionEntity, and returns whether one was found. If that message plays a typing animation
     * (typing set and typingTime > 0), the answers and the scroll wait typingTime + 50 ms, so 1500
     * ms of typing delays them to 1550 ms. The scroll target is the index within the given list.
     */
    private boolean showQuestion(List<Message2> messages) {
        for (int i = 0; i < messages.size(); i++) {
            final Message2 message = messages.get(i);
            if (message.msgType == MessageType.QUESTION && message.extensionData instanceof QuestionEntity) {
                final QuestionEntity q = (QuestionEntity) message.extensionData;
                if (!q.isAnswered) {
                    if (message.typing && message.typingTime > 0) {
                        final int position = i;
                        typingHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputView.setAnswers(message, q.questionId, q.answerList);
                                scrollToPosition(position);
                            }
                        }, message.typingTime + 50);
                    } else {
                        inputView.setAnswers(message, q.questionId, q.answerList);
                        scrollToPosition(i);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onStatusChanged(String msgId, MessageStatus status, boolean notifyChanged) {
        // Forwards to the adapter, which retries until the message is in its list.
        adapter.updateStatus(msgId, status, notifyChanged);
    }

    @Override
    public void onStatusChanged() {
        // Handles a peer typing signal. The first signal shows the indicator, scrolls to it and
        // starts the 1 s checks; later signals only push the deadline forward.
        if (lastTypingTime == 0) {
            adapter.setBottomTyping(true);
            scrollToBottom();
            typingHandler.sendEmptyMessageDelayed(1, 1000);
        }

        lastTypingTime = System.currentTimeMillis() + 1000;
    }

    public void scrollToBottom() {
        // The last adapter row is the typing indicator, so this brings both it and the newest
        // message into view.
        int index = adapter.getItemCount() - 1;
        recyclerView.scrollToPosition(index);
    }

    public void scrollToPosition(final int position) {
        recyclerView.scrollToPosition(position);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addMessage(IMUser message) {
        // Replaces the adapter's conversation user when CheckUtil accepts it, which rebinds every
        // row.
        adapter.setConversation(message);
    }

    public void notifyMessageChanged(int index) {
        adapter.notifyItemChanged(index);
    }

    public void setVip(boolean vip) {
        // Only stores the header flag in the adapter; no row is rebound here.
        isVip = vip;
        adapter.setHeaderShown(isVip);
    }

    public Message2 findMessage(String msgId) {
        // Finds only ids that the adapter has already bound; any other id gives null.
        return adapter.getMessageById(msgId);
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        adapter.setItemClickCallback(itemClickCallback);
    }

    public void setItemLongClickCallback(ItemLongClickCallback clickCallback) {
        adapter.setItemLongClickCallback(clickCallback);
    }

    public void setGiftCallback(GiftEvents.GiftSelectionListener callback) {
        adapter.setGiftCallback(callback);
    }
}
