/*
 * Tests room chat, game frames and push payloads. In the room test, the SDK user and an
 * ImHarness.Peer both enter room 500 and exchange at-mentions, emoji, system messages and an
 * invite, while the room listener records what the SDK shows. The game test registers a
 * TransferListener through setCallHandler, checks a reply from the server, then feeds
 * length-prefixed bytes split at an arbitrary point through the SDK's own PipelineInitializer on
 * an EmbeddedChannel. The push test builds an S2CSysNotify, parses it with NotifyParser, then
 * passes it as a JSON frame into the listener hub and waits for the data listener and the message
 * store. tearDown clears the call handler because IMManager is shared across tests.
 */
package com.cloud.im;

import static com.cloud.im.ImHarness.await;
import static com.cloud.im.ImHarness.connect;
import static com.cloud.im.ImHarness.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cloud.im.call.ChatManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.g.callback.TransferListener;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.g.connection.PipelineInitializer;
import com.cloud.im.model.live.AtUser;
import com.cloud.im.model.live.AudioRoomInfo;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.MessageType;
import com.cloud.im.model.live.TextMessage;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message2.MessageBundle;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.message2.PaymentInfo;
import com.cloud.im.model.message2.SysNotifyContent;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.packet.MessageParser;
import com.cloud.im.packet.NotifyParser;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbSysNotify;
import com.google.protobuf.util.JsonFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

/** Room messaging, game frames through a TransferListener, push payloads. */
@RunWith(RobolectricTestRunner.class)
public class RoomAndPushTest {

    @Before
    public void setUp() throws Exception {
        ImHarness.start();
    }

    @After
    public void tearDown() {
        // Removes the TransferListener installed by the game test so it does not keep receiving
        // frames in later tests.
        IMManager.getInstance().setCallHandler(null);
        IMManager.getInstance().disconnect();
    }

    @Test
    public void roomMembersExchangeMessagesAndInvitesReachTheInvited() throws Exception {
        connect(user(401));
        final List<IMLiveMessage> shown = new ArrayList<>();
        // the server's join notices (73) aside
        IMManager.getInstance().addRoomListener(m -> { if (m.msgType != MessageType.LIVE_AUDIO_ROOM_ACTION) shown.add(m); });
        try (ImHarness.Peer peer = new ImHarness.Peer(402)) {
            // The SDK user enters room 500 and makes it the selected room before the peer joins.
            ChatManager.getInstance().enterRoom(500, 1);
            IMManager.getInstance().selectRoom(500);
            // The peer's entry request; take(2049) blocks until the server answers it, so the peer
            // is in the room before the at-message is sent.
            peer.send(FrameFactory.buildAudioRoomReq("enter-402", user(402), 500, 1));
            peer.take(2049);

            AtUser at = new AtUser();
            at.uid = 402;
            at.nickname = "user402";
            ChatManager.getInstance().sendAtMessage(500, "hi all", Collections.singletonList(at));
            // the server's notice of 401's join (73) reaches the peer too when her entry came second
            PbLiveMessage.LiveMsg text;
            do {
                // Skips room-action contents until the first other command-1030 message, which
                // must be the at-message.
                text = PbLiveMessage.LiveMsg.parseFrom(peer.take(1030).getBody());
            } while (text.getContentType() == MessageType.LIVE_AUDIO_ROOM_ACTION.getCode());
            TextMessage received = TextMessage.fromProto(PbLiveMessage.Text.parseFrom(text.getContent()));
            assertEquals("hi all", received.content);
            assertEquals(402, received.atUinList.get(0).uid);

            IMLiveMessage emoji = LiveMessageBuilder.create(500).withLiveEmoji("smile", 3).build();
            // Set by hand, because buildLiveMsg is given the peer's user but the builder does not
            // fill in the sender.
            emoji.fromUin = 402;
            peer.send(FrameFactory.buildLiveMsg(user(402), emoji, 500));
            ChatManager.getInstance().sendSystemMessage(500, "welcome");
            // Three entries: the SDK's own at-message, the peer's emoji and the system message,
            // with room-action notices already filtered out by the listener.
            await("own, peer's and system messages", () -> shown.size() == 3);
            assertTrue(shown.stream().anyMatch(m -> m.msgId.equals(emoji.msgId)));

            AudioRoomInfo room = new AudioRoomInfo();
            room.roomId = 500;
            room.name = "Lounge";
            ChatManager.getInstance().sendMessageToUsers(room, Collections.singletonList(402L));
            // The invite reaches the peer as a command-1030 frame parsed by MessageParser, not
            // through the room listener.
            IMLiveMessage invite = MessageParser.parseLiveMsgFrame(peer.take(1030));
            assertEquals(MessageType.LIVE_INVITE_ENTER_ROOM, invite.msgType);
        }
    }

    @Test
    public void gameFramesGoToTheTransferListenerWhateverTheirTcpChunks() {
        connect(user(411));
        final List<byte[]> data = new ArrayList<>();
        IMManager.getInstance().setCallHandler(new TransferListener<Object>() {
            @Override
            public void onData(int code, byte[] bytes) {
                data.add(bytes);
            }

            @Override
            public void onComplete(int httpCode, String message, byte[] bytes) {
            }

            @Override
            public boolean isAccepted(int cmd) {
                // Only command 7001 is routed to this listener, which is why the frames below all
                // use it.
                return cmd == 7001;
            }

            @Override
            public boolean isRetryable(int cmd) {
                return true;
            }
        });
        // Sent once, without the SDK's retry; the server echoes the body back to onData.
        IMManager.getInstance().sendFrameNoRetry(FrameFactory.buildGameFrame(3, 7001, new byte[]{1, 2, 3}), "bet");
        await("game reply", () -> data.size() == 1);
        assertArrayEquals(new byte[]{1, 2, 3}, data.get(0));

        // the SDK's own pipeline: length-prefixed frames cut and joined at any byte
        EmbeddedChannel wire = new EmbeddedChannel(new PipelineInitializer(ImConnection.getInstance()));
        // The two encoded frames are read back and joined into a single buffer, as if they had
        // come from one TCP stream.
        wire.writeOutbound(FrameFactory.buildGameFrame(3, 7001, new byte[]{4}),
                FrameFactory.buildGameFrame(3, 7001, new byte[]{5, 6}));
        ByteBuf bytes = Unpooled.wrappedBuffer((ByteBuf) wire.readOutbound(), (ByteBuf) wire.readOutbound());
        // readRetainedSlice hands over the first three bytes and advances bytes, which then
        // carries the rest; the decoder has to keep the cut-off start and join it with the rest of
        // the first frame and all of the second.
        wire.writeInbound(bytes.readRetainedSlice(3), bytes);
        // The echoed reply is data[0], so the two bodies from the wire land at indexes 1 and 2,
        // each whole and in order; they are checked without await because EmbeddedChannel runs the
        // pipeline on this thread.
        assertArrayEquals(new byte[]{4}, data.get(1));
        assertArrayEquals(new byte[]{5, 6}, data.get(2));
    }

    @Test
    public void aPushPayloadBecomesStoredMessagesAndCallNotices() throws Exception {
        connect(user(421));
        Message2 hello = OutgoingMessageBuilder.create(421).withText("pushed").build();
        // Marked as coming from 422, so the frame reads as a message from 422 to 421.
        hello.fromId = 422;
        PbSysNotify.S2CSysNotify notify = PbSysNotify.S2CSysNotify.newBuilder()
                .addNotifyList(PbSysNotify.SingleSysNotify.newBuilder().setClassify(160)
                        .setContent(PbFrame.Frame.parseFrom(FrameFactory.buildMsg(user(422), hello, user(421)).toByteArray()).getBody()))
                .addNotifyList(PbSysNotify.SingleSysNotify.newBuilder().setClassify(170)
                        .setContent(PbMediaCall.S2CMediaCallNotify.newBuilder().setFromUin(422).setToUin(421)
                                .setRoomId("room-push").setMediaType(2).build().toByteString()))
                .build();
        // NotifyParser takes the notify's JSON text, as a push delivers it, and splits it into
        // chat messages and call connect infos.
        MessageBundle bundle = NotifyParser.parseNotify(JsonFormat.printer().print(notify));
        assertEquals("pushed", bundle.messages.get(0).content);
        assertEquals("room-push", bundle.connectInfos.get(0).roomId);

        final List<Object> received = new ArrayList<>();
        IMManager.getInstance().addDataListener(new ChatDataListener() {
            @Override
            public void onMessagesReceived(List<Message2> messages) {
                received.addAll(messages);
            }

            @Override
            public void onCallConnectInfo(List<IMMediaCallConnectInfo> callInfo) {
                received.addAll(callInfo);
            }

            @Override
            public void onConversationsUpdated(List<SysNotifyContent> conversations) {
            }

            @Override
            public void onConversationsRemoved(List<SysNotifyContent> conversations) {
            }

            @Override
            public void onMembersChanged(List<PaymentInfo> members) {
            }
        });
        // The same notify is wrapped in a command-1316 frame and passed as JSON text into the
        // listener hub, taking the path a live push would.
        PbFrame.Frame push = PbFrame.Frame.newBuilder().setCmd(1316).setBody(notify.toByteString()).build();
        IMManager.getInstance().getListenerHub().sendText(JsonFormat.printer().print(push));
        // One stored message plus one call connect info make two items, and the message must also
        // be retrievable from the store by its msgId.
        await("push delivered", () -> received.size() == 2
                && MessageManager.getInstance().getMessageByMsgId(hello.msgId) != null);
    }
}
