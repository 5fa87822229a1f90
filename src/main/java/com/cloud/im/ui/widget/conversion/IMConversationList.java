/*
 * Inflates its layout, wires a RecyclerView to a ConversationAdapter and registers with IMManager
 * for change reports. Store reads run on ThreadPoolManager, and their results reach the adapter on
 * the main thread. Writes such as unread resets, deletes and pin changes go to ConversationManager
 * on the calling thread, then either reload or edit the adapter directly. Hosts reach the menu
 * state and the click callback through pass-through methods.
 */
package com.cloud.im.ui.widget.conversion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImReceiveListener;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.c.ThreadPoolManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The conversation list: an ad slot above the stored conversations, pinned ones first and then
 * the most recent. It loads when created and again whenever the IM layer reports a conversation
 * change, until it is detached.
 */
public class IMConversationList extends RelativeLayout implements ImReceiveListener {
    private ViewGroup adLayout;
    private RecyclerView recyclerView;
    private ConversationAdapter adapter;
    /**
     * Counts reload requests; each read keeps its own number so it can tell when a newer read has
     * replaced it.
     */
    private final AtomicInteger reloads = new AtomicInteger();

    public IMConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_conversation_list, this);
        adLayout = findViewById(ResourceIds.IdRes2.im_conversation_ad);
        recyclerView = findViewById(ResourceIds.IdRes2.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ConversationAdapter();
        recyclerView.setAdapter(adapter);

        // Registered before the first reload, so a change arriving during the initial read still
        // triggers another read.
        IMManager.getInstance().addMessageListener(this);
        reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops change reports from reaching a view that has left the window.
        IMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public void onReceive(Conversation conversation) {
        reload();
    }

    /**
     * Reads the conversations again from the store. The reads run on a pool of two threads, so an
     * older read can end after a newer one: only the newest read's list is shown.
     */
    public void reload() {
        // The number is taken before the read starts. For example, if calls 3 and 4 overlap and
        // read 3 ends last, its post sees the counter at 4 and drops its list.
        final int reload = reloads.incrementAndGet();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the adapter is only touched inside the post to the main
                // handler below.
                final List<Conversation> list = ConversationManager.getInstance().getConversations(0);
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (reload == reloads.get()) {
                            adapter.setConversations(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Redraws the rows from the conversations already loaded.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void updateConversation(long conversationId) {
        // the conversation's chat has been read: its unread count is cleared and the total told again
        ConversationManager.getInstance().setUnreadCount(conversationId, 0);
        // The total is recomputed after the reset, so it already leaves this conversation out.
        IMManager.getInstance().getListenerHub().setWindow(ConversationManager.getInstance().getTotalUnreadCount(), 0);
        reload();
    }

    public void removeConversation(Conversation conversation) {
        // The row is then removed directly instead of reloading, so the list changes without
        // waiting for a store read.
        ConversationManager.getInstance().deleteConversation(conversation.convId);
        IMManager.getInstance().getListenerHub().setWindow(ConversationManager.getInstance().getTotalUnreadCount(), 0);
        adapter.removeConversation(conversation);
    }

    public void setTop(Conversation conversation) {
        // Reloads instead of moving the row here, because the store's order puts pinned
        // conversations first.
        ConversationManager.getInstance().setStickyTop(conversation.convId, true);
        reload();
    }

    public void cancelTop(Conversation conversation) {
        ConversationManager.getInstance().setStickyTop(conversation.convId, false);
        reload();
    }

    public boolean isItemExpanded() {
        return adapter.isItemExpanded();
    }

    public void collapseItem() {
        adapter.collapseItem();
    }

    public ViewGroup getAdLayout() {
        return adLayout;
    }

    public void setAdView(View adView) {
        // Any previous ad view is removed, so the slot holds one view.
        adLayout.removeAllViews();
        adLayout.addView(adView);
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        adapter.setItemClickCallback(itemClickCallback);
    }
}
