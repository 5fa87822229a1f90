package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.ImHarness;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.TypingEntity;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbSysNotify;
import com.cloud.im.ui.widget.message.TypingViewHolder;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.widget.flyco.FlycoTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MessageApi;
import stubserver.State;

/** The chat tab, its conversation list and a chat with Bob, whose phone is a plain IM client. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private SocialDriver driver;
    private MessageApi messages;
    private State.User me;
    private State.User bob;
    private ImHarness.Peer bobsPhone;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        messages = new MessageApi(driver.api, driver.state);
        me = driver.user("Ann", "IN", 1, 1);
        bob = driver.user("Bob", "IN", 1, 0);
        bobsPhone = driver.phone(bob);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Home, signed in, the IM session open, then the chat tab. */
    private View chatTab() {
        home = driver.startOnline(me);
        AppDriver.tap(home.findViewById(R.id.cl_message));
        shadowOf(Looper.getMainLooper()).idle();
        return home.getWindow().getDecorView();
    }

    private void bobSays(String text) {
        bobsPhone.send(SocialDriver.message(bob, me, 12, SocialDriver.text(text)));
    }

    private String badge() {
        View badge = ((FlycoTabLayout) home.findViewById(R.id.tabLayout)).getMsgView(0);
        return badge.getVisibility() == View.VISIBLE ? ((android.widget.TextView) badge).getText().toString() : "";
    }

    /** The rows of the conversation list. */
    private RecyclerView rows() {
        return home.findViewById(R.id.conversation_list).findViewById(R.id.recycleView);
    }

    private static IMMessageList list(IMChatActivity chat) {
        return chat.findViewById(R.id.msgList);
    }

    /** Three messages, arriving live, count 3 on the chat tab and light the home tab's dot; reading them clears both. */
    @Test
    public void unreadMessagesBadgeTheTabs() {
        chatTab();
        for (int i = 1; i <= 3; i++) {
            bobSays("hi " + i);
        }
        await("the badge", () -> "3".equals(badge()) && home.findViewById(R.id.img_remind).getVisibility() == View.VISIBLE);
        assertEquals(3, ConversationManager.getInstance().getUnreadCount(bob.userId));
        SocialDriver.openChat(home, bob).finish();
        await("no badge", () -> "".equals(badge()) && home.findViewById(R.id.img_remind).getVisibility() != View.VISIBLE);
        assertEquals(0, ConversationManager.getInstance().getUnreadCount(bob.userId));
    }

    /** Clear, then "clear unread", takes the badge away; clear, then "clean all" on the picker, empties the list. */
    @Test
    public void clearReadsAllThenDeletesAll() throws Exception {
        chatTab();
        bobSays("hi");
        await("the badge", () -> "1".equals(badge()) && SocialDriver.shows(rows(), "user" + bob.userId));
        AppDriver.tap(home.findViewById(R.id.clear));
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_option2));
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        await("no badge", () -> "".equals(badge()));
        assertEquals(0, ConversationManager.getInstance().getTotalUnreadCount());

        AppDriver.tap(home.findViewById(R.id.clear));
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_option1));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // the wheel scrolled to its last line: the picker tells its listener as a fling's end does
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        wheel.setValue(3);
        ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, 0, 3);
        AppDriver.tap(picker.findViewById(R.id.confirm));
        await("an empty list", () -> !SocialDriver.shows(rows(), "user" + bob.userId));
        assertTrue(ConversationManager.getInstance().getConversations(0).isEmpty());
    }

    /** A long press opens the row's menu; top pins the conversation, delete removes it and its unread count. */
    @Test
    public void rowMenuPinsAndDeletes() {
        chatTab();
        bobSays("hi");
        await("Bob's row", () -> SocialDriver.shows(rows(), "user" + bob.userId) && "1".equals(badge()));
        rows().getChildAt(0).findViewById(R.id.im_conversation_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(rows().getChildAt(0).findViewById(R.id.top));
        // the row redrawn as pinned: a row redrawn later would close the menu the next long press opens
        await("the pin", () -> ConversationManager.getInstance().getConversations(0).get(0).isStickyTop
                && shadowOf(rows().getChildAt(0).findViewById(R.id.root_layout).getBackground()).getCreatedFromResId() == R.drawable.common_pass_top);
        rows().getChildAt(0).findViewById(R.id.im_conversation_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(rows().getChildAt(0).findViewById(R.id.delete));
        await("the row and its badge gone", () -> !SocialDriver.shows(rows(), "user" + bob.userId) && "".equals(badge()));
        assertTrue(ConversationManager.getInstance().getConversations(0).isEmpty());
    }

    /** Of 25 messages the chat shows the newest page of 20, and Bob online; a drag past the top loads the older five. */
    @Test
    public void chatPagesHistoryAndShowsThePeerOnline() {
        chatTab();
        for (int i = 1; i <= 25; i++) {
            bobSays("line " + i);
        }
        await("25 unread", () -> ConversationManager.getInstance().getUnreadCount(bob.userId) == 25);
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        RecyclerView history = list(chat).getRecyclerView();
        // the page's 20 messages between the history header and the typing row
        await("the first page and the online dot", () -> chat.findViewById(R.id.status).isSelected()
                && history.getAdapter().getItemCount() == 22 && SocialDriver.shows(history, "line 25"));
        // a finger drags the list down past its top: the older page loads once the list's first row, the loading
        // row that has no height at rest, is laid out, which a drag does and a programmatic scroll does not
        history.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        history.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 20; y <= 100; y += 10) {
            history.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        history.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 10, 100, 0));
        await("the older page", () -> history.getAdapter().getItemCount() == 27);
    }

    /** Typing tells Bob; Bob typing shows the typing bubble at the bottom of the chat. */
    @Test
    public void typingGoesBothWays() throws Exception {
        chatTab();
        bobSays("hi");
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        ((EditText) chat.findViewById(R.id.input)).setText("H");
        PbMessage.MsgTypeTypingReq typing = PbMessage.MsgTypeTypingReq.parseFrom(bobsPhone.take(1296).getBody());
        assertEquals(bob.userId, typing.getToUin());
        RecyclerView history = list(chat).getRecyclerView();
        // the row shows while Bob types, a second or so: each layout of the list is looked at
        AtomicBoolean shown = new AtomicBoolean();
        history.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            RecyclerView.ViewHolder last = history.findViewHolderForAdapterPosition(history.getAdapter().getItemCount() - 1);
            if (last instanceof TypingViewHolder && ((TypingViewHolder) last).svgaImage.isShown()
                    && ((TypingViewHolder) last).svgaImage.getHeight() > 0) {
                shown.set(true);
            }
        });
        bobsPhone.send(PbFrame.Frame.newBuilder().setCmd(1289).setBody(PbMessage.MsgTypeTypingReq.newBuilder()
                .setFromUin(bob.userId).setToUin(me.userId).build().toByteString()).build());
        await("the typing bubble", shown::get);

        // a typed text keeps its words in the store, with no translation beside them
        bobsPhone.send(SocialDriver.message(bob, me, 20, PbMessage.TypingText.newBuilder().setContent("on my way")
                .setTypingTime(2000).build().toByteString()));
        await("the stored typed text", () -> MessageManager.getInstance().getMessages(bob.userId, 0).stream().anyMatch(m ->
                m.extensionData instanceof TypingEntity && "on my way".equals(((TypingEntity) m.extensionData).content)));
    }

    /** What Bob sent while Ann was away arrives when she starts the app, unread. */
    @Test
    public void offlineMessagesArriveAtTheStart() {
        for (int i = 1; i <= 2; i++) {
            bobSays("while away " + i);
        }
        chatTab();
        await("Bob's row", () -> SocialDriver.shows(rows(), "user" + bob.userId)
                && SocialDriver.shows(rows().getChildAt(0).findViewById(R.id.im_conversation_badge), "2"));
    }

    /** A message with a time to live turns into a recalled one, on screen and in the store. */
    @Test
    public void timeLimitedMessageIsRecalled() throws Exception {
        chatTab();
        bobSays("hi");
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        Message2 secret = OutgoingMessageBuilder.create(me.userId).withText("gone soon").build();
        secret.fromId = bob.userId;
        secret.fromNick = "user" + bob.userId;
        PbFrame.Frame frame = FrameFactory.buildMsg(ImHarness.user(bob.userId), secret, ImHarness.user(me.userId));
        bobsPhone.send(frame.toBuilder().setBody(PbMessage.Msg.parseFrom(frame.getBody()).toBuilder().setTtl(3000).build().toByteString()).build());
        await("the message shown", () -> SocialDriver.shows(list(chat), "gone soon"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await("the recall", () -> !SocialDriver.shows(list(chat), "gone soon")
                && MessageManager.getInstance().getMessageByMsgId(secret.msgId).msgType == MessageType.RECALL);
    }

    /** A message the server pushes as a notice posts a notification saying it, from the sender. */
    @Test
    public void pushedMessagePostsANotification() throws Exception {
        chatTab();
        Message2 pushed = OutgoingMessageBuilder.create(me.userId).withText("are you there?").build();
        pushed.fromId = bob.userId;
        pushed.fromNick = "Bob";
        driver.im.push(me.userId, 1316, 0, me.userId, PbSysNotify.S2CSysNotify.newBuilder()
                .addNotifyList(PbSysNotify.SingleSysNotify.newBuilder().setClassify(160).setContent(
                        FrameFactory.buildMsg(ImHarness.user(bob.userId), pushed, ImHarness.user(me.userId)).getBody()))
                .build());
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        await("the notification", () -> shadowOf(manager).getAllNotifications().stream().anyMatch(n ->
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("are you there?")));
    }

    /** Whom Ann blocked (on the server) is blocked in the IM layer once she starts: a text to him stays a local tip. */
    @Test
    public void theBlockListReachesTheImLayer() {
        driver.social.blocks.put(me.userId, new java.util.HashSet<>(java.util.Collections.singleton(bob.userId)));
        bobSays("hello");
        chatTab();
        await("the block list", () -> IMManager.getInstance().isUidAllowed(bob.userId));
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        ((EditText) chat.findViewById(R.id.input)).setText("Anyone?");
        AppDriver.tap(chat.findViewById(R.id.send));
        await("the blocked tip", () -> MessageManager.getInstance().getMessages(bob.userId, 0).stream()
                .anyMatch(m -> m.msgType == MessageType.TIPS));
        assertNull(bobsPhone.poll(1286));
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The typed text goes to Bob; an empty input sends nothing. */
    @Test
    public void textGoesToThePeerAndAnEmptyInputSendsNothing() throws Exception {
        chatTab();
        bobSays("hello");
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        EditText input = chat.findViewById(R.id.input);
        AppDriver.tap(chat.findViewById(R.id.send));
        input.setText("How are you?");
        AppDriver.tap(chat.findViewById(R.id.send));
        PbMessage.Msg sent = PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody());
        assertEquals(12, sent.getContentType());
        assertEquals("How are you?", PbMessage.Text.parseFrom(sent.getContent()).getContent().toStringUtf8());
        assertNull(bobsPhone.poll(1286));
    }

    /** A non-member's chat gets the blocked bar in place of the input; tapping it opens the VIP store. */
    @Test
    public void aNonMemberGetsTheBlockedBarThatOpensTheStore() {
        me.membership = 0;
        chatTab();
        bobSays("hello");
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        await("the blocked bar", () -> chat.findViewById(R.id.block_layout).getVisibility() == View.VISIBLE);
        AppDriver.tap(chat.findViewById(R.id.blocker));
        next(com.drarivel.android.ui.subscription.SubscriptionActivity.class);
    }
}
