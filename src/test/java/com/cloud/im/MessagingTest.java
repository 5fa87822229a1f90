/*
 * Tests one- to-one chat end to end: the SDK signs in as one user through ImHarness.connect, while
 * the other side is either the same SDK reconnected as the recipient or an ImHarness.Peer.
 * Outgoing messages are built with OutgoingMessageBuilder and sent through CallManager; results
 * are read back from the SDK's stores (MessageManager, ConversationManager, ContactManager,
 * BlackListManager, AnchorTaskManager) and from listeners registered on IMManager. stored and
 * allHave read the message store for one conversation, whose id is the other user's uid, and await
 * polls them until the asynchronous acks land. tearDown resets the static ImConfig values that
 * individual tests change.
 */
package com.cloud.im;

import static com.cloud.im.ImHarness.await;
import static com.cloud.im.ImHarness.connect;
import static com.cloud.im.ImHarness.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cloud.im.call.CallManager;
import com.cloud.im.db.manager.AnchorTaskManager;
import com.cloud.im.db.manager.BlackListManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.listener.AbstractFullListener;
import com.cloud.im.message.MessageSummaryProvider;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.limit.RateLimitState;
import com.cloud.im.model.message.AtEntity;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.TypedContentEntity;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbMessage;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/** Chat between users, the stores, unread counts, typing and the block list. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * Gson reads this relaxed JSON with unquoted names and single quotes; the gift is worth 10 in
     * its diamond field and is reused by several tests.
     */
    private final IMGiftBean rose = new Gson().fromJson(
            "{id:'rose',name:'Rose',image:'',effect:'',diamond:10,giftType:1}", IMGiftBean.class);

    @Before
    public void setUp() throws Exception {
        ImHarness.start();
    }

    @After
    public void tearDown() {
        IMManager.getInstance().disconnect();
        ImConfig.newBuilder().setSocketFactory(new MessageSummaryProvider());
        // anUnansweredRequestIsSentAgainRetryTimesThenDropped lowers the timeout to 200, and since
        // ImConfig is static, tests that run later would otherwise inherit it.
        ImConfig.requestTimeout = 5000;
    }

    private static List<Message2> stored(long convId) {
        return MessageManager.getInstance().getMessages(convId, 0);
    }

    private static boolean allHave(long convId, int count, MessageStatus status) {
        List<Message2> messages = stored(convId);
        // Both the exact count and the status must match, so an extra or missing message fails the
        // check just as a wrong status does.
        return messages.size() == count && messages.stream().allMatch(m -> m.status == status);
    }

    @Test
    public void eachKindReachesAnOfflineUserOnItsNextConnect() {
        connect(user(201));
        IMUser to = user(202);
        String file = RuntimeEnvironment.getApplication().getCacheDir() + "/photo.jpg";
        CallManager calls = CallManager.getInstance();
        // Seven kinds of message in all; the same local file path serves as the image, private
        // picture and voice source.
        calls.sendChatMessage(OutgoingMessageBuilder.create(202).withText("hello").build(), to);
        calls.sendChatMessage(OutgoingMessageBuilder.create(202).withImage(file).build(), to);
        calls.sendChatMessage(OutgoingMessageBuilder.create(202).withPrivacyPic(file, 0, 60).build(), to);
        calls.sendChatMessage(OutgoingMessageBuilder.create(202).withVoice(file, 3).build(), to);
        calls.sendSayHi(202, to);
        calls.sendGift(202, to, rose, MessageScene.NORMAL);
        calls.sendGiftRequest(202, to, rose, MessageScene.REQUEST);
        // On the sender, the messages are stored under conversation 202, the recipient's uid; all
        // seven must have reached RECV_UNREADED.
        await("acks", () -> allHave(202, 7, MessageStatus.RECV_UNREADED));

        IMManager.getInstance().disconnect();
        // The same SDK now signs in as the recipient, who was offline while the messages were
        // sent, so they can only arrive as offline messages.
        connect(user(202));
        // On the receiving side, the conversation id is the sender 201, and all seven messages
        // count as unread.
        await("offline messages", () -> stored(201).size() == 7
                && ConversationManager.getInstance().getUnreadCount(201) == 7);
        Set<MessageType> kinds = EnumSet.noneOf(MessageType.class);
        for (Message2 message : stored(201)) {
            kinds.add(message.msgType);
            if (message.msgType == MessageType.TEXT) {
                // A text message's content is held in its extension data as an AtEntity.
                assertEquals("hello", ((AtEntity) message.extensionData).content);
            }
        }
        assertEquals(EnumSet.of(MessageType.TEXT, MessageType.IMAGE, MessageType.PRIVACY_PIC, MessageType.VOICE,
                MessageType.SAY_HI, MessageType.GIFT, MessageType.GIFT_REQUEST), kinds);
        // The contact entry keeps the sender's nickname from user(201), "user201".
        assertEquals("user201", ContactManager.getInstance().getContact(201).getNickname());
    }

    @Test
    public void anOnlinePeersMessagesAndTypingCountOnlyOutsideTheOpenConversation() throws Exception {
        connect(user(211));
        // Starts at -1 so a total of 0 can be told apart from a listener that never fired.
        final int[] unread = {-1};
        final int[] typing = {0};
        final List<Long> conversations = new ArrayList<>();
        IMManager.getInstance().addUnreadListener(total -> unread[0] = total);
        IMManager.getInstance().addMessageListener(conversation -> conversations.add(conversation.convId));
        IMManager.getInstance().addStatusListener(() -> typing[0]++);
        try (ImHarness.Peer peer = new ImHarness.Peer(212)) {
            peer.send(211, OutgoingMessageBuilder.create(211).withText("one").build());
            // The total unread count reaches 1, and the message listener reports conversation 212,
            // the peer's uid.
            await("first message", () -> unread[0] == 1 && conversations.contains(212L));
            assertEquals(1, ConversationManager.getInstance().getUnreadCount(212));

            // After this call, with 212 as argument, the second message below must leave the total
            // unread at 1, which is the case the test name describes as the open conversation.
            IMManager.getInstance().setHeartbeatInterval(212);
            assertEquals(212, IMManager.getInstance().getLastHeartbeat());
            peer.send(211, OutgoingMessageBuilder.create(211).withText("two").build());
            peer.send(FrameFactory.buildTypingReq(212, 211));
            // Waits for both the stored second message and exactly one typing notice from the
            // status listener.
            await("second message and typing", () -> stored(212).size() == 2 && typing[0] == 1);
            assertEquals(1, unread[0]);

            CallManager.getInstance().markRead(212);
            // markRead makes the SDK send the peer a command-1296 frame whose body parses as a
            // MsgTypeTypingReq from 211.
            assertEquals(211, PbMessage.MsgTypeTypingReq.parseFrom(peer.take(1296).getBody()).getFromUin());
        }
    }

    @Test
    public void theBlockListStopsSendingWithALocalTip() {
        // Replaces the host provider so fetchUserList hands the SDK 232 as the blocked user;
        // tearDown restores the default provider.
        ImConfig.newBuilder().setSocketFactory(new MessageSummaryProvider() {
            @Override
            public void fetchUserList(long uid, ClientApi.UserIdsCallback callback) {
                callback.onUserIds(Collections.singletonList(232L));
            }
        });
        connect(user(231));
        CallManager.getInstance().sendChatMessage(OutgoingMessageBuilder.create(232).withText("blocked").build(), user(232));
        // Nothing is sent; the SDK stores one local TIPS message in conversation 232.
        await("blocked tip", () -> stored(232).size() == 1);
        Message2 tip = stored(232).get(0);
        assertEquals(MessageType.TIPS, tip.msgType);
        assertEquals("The current user has been blocked!", ((TypedContentEntity) tip.extensionData).content);

        IMManager.getInstance().unblockUid(232);
        CallManager.getInstance().sendChatMessage(OutgoingMessageBuilder.create(232).withText("free").build(), user(232));
        // Both stored messages, the earlier tip included, must show RECV_UNREADED before this wait
        // ends.
        await("sent after unblock", () -> allHave(232, 2, MessageStatus.RECV_UNREADED));

        IMManager.getInstance().blockUid(233);
        // 232 was removed by unblockUid, so the locally blocked 233 is the first and only entry.
        assertEquals(233, BlackListManager.getInstance().getBlackUsers().get(0).userId);
        CallManager.getInstance().sendSayHi(233, user(233));
        await("second tip", () -> stored(233).size() == 1);
        assertEquals(MessageType.TIPS, stored(233).get(0).msgType);
    }

    @Test
    public void aGiftFailsWithoutNetworkAndIsAckedOnResend() throws Exception {
        connect(user(241));
        final List<GiftResult> giftResults = new ArrayList<>();
        IMManager.getInstance().addEventListener(new AbstractFullListener() {
            @Override
            public void onMessageResult(GiftResult result, Object obj) {
                giftResults.add(result);
            }
        });
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same network info can be restored before the resend.
        NetworkInfo up = network.getActiveNetworkInfo();
        try (ImHarness.Peer peer = new ImHarness.Peer(242)) {
            // With no active network, the SDK must fail the send without reaching the server.
            shadowOf(network).setActiveNetworkInfo(null);
            Message2 message = OutgoingMessageBuilder.create(242).withGift(rose, MessageScene.NORMAL).build();
            assertEquals(MessageStatus.SENDING, message.status);
            CallManager.getInstance().sendChatMessage(message, user(242));
            await("send failure", () -> allHave(242, 1, MessageStatus.SEND_FAIL));

            shadowOf(network).setActiveNetworkInfo(up);
            IMManager.getInstance().resendMessage(message, user(242));
            await("ack", () -> allHave(242, 1, MessageStatus.RECV_UNREADED) && !giftResults.isEmpty());
            // Exactly one result: the failed attempt reported no gift result, and the acked resend
            // reported success.
            assertEquals(Collections.singletonList(GiftResult.GIFT_SENT_SUCCESS), giftResults);
            // The resend reuses the message object, so the peer receives the same msgId as the
            // original attempt.
            assertEquals(message.msgId, PbMessage.Msg.parseFrom(peer.take(1286).getBody()).getMsgId());
        }
    }

    @Test
    public void theStoresListStickyConversationsFirstAndKeepAnchorTasks() {
        connect(user(261));
        CallManager.getInstance().sendChatMessage(OutgoingMessageBuilder.create(262).withText("a").build(), user(262));
        CallManager.getInstance().sendChatMessage(OutgoingMessageBuilder.create(263).withText("b").build(), user(263));
        await("acks", () -> allHave(262, 1, MessageStatus.RECV_UNREADED) && allHave(263, 1, MessageStatus.RECV_UNREADED));
        ConversationManager conversations = ConversationManager.getInstance();
        conversations.setStickyTop(262, true);
        // 262 is listed first once it is pinned, even though 263 was sent after it.
        assertEquals(262, conversations.getConversations(0).get(0).convId);
        conversations.deleteConversation(262);
        assertEquals(1, conversations.getConversations(0).size());
        // Deleting a conversation also empties its message store.
        assertTrue(stored(262).isEmpty());

        RateLimitState task = new RateLimitState(263);
        AnchorTaskManager.getInstance().saveAnchorTask(task);
        // getUserInfo returns the very instance saved, not a copy, as assertSame proves.
        assertSame(task, CallManager.getInstance().getUserInfo(263));
        assertEquals(263, AnchorTaskManager.getInstance().getAnchorTask(263).conversationId);
    }

    @Test
    public void anUnansweredRequestIsSentAgainRetryTimesThenDropped() throws Exception {
        connect(user(251));
        // Shortened so the resends come within the peer's ten-second take and the test stays
        // quick.
        ImConfig.requestTimeout = 200;
        try (ImHarness.Peer peer = new ImHarness.Peer(252)) {
            IMManager.getInstance().sendFrame(FrameFactory.buildTypingReq(251, 252), "typing-252");
            // The first send plus retryTimes resends; e.g. with retryTimes of 2, the loop takes
            // three frames.
            for (int i = 0; i <= ImConfig.retryTimes; i++) {
                peer.take(1296);
            }
            // Three timeouts with nothing received show that the SDK stopped resending after the
            // last retry.
            Thread.sleep(3 * ImConfig.requestTimeout);
            assertNull(peer.received.poll());
        }
    }
}
