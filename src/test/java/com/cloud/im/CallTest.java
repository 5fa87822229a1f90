/*
 * Drives the IM SDK's media-call signalling against a scripted peer, with Robolectric standing in
 * for Android. Each test connects a user and adds a listener that turns every call callback into a
 * short string in events. It then has CallManager or the peer act in turn, waits for the expected
 * events and checks the frames the peer receives. tearDown removes the listener, stops the
 * permission timer and disconnects, so the next test starts unconnected.
 */
package com.cloud.im;

import static com.cloud.im.ImHarness.await;
import static com.cloud.im.ImHarness.connect;
import static com.cloud.im.ImHarness.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cloud.im.call.CallManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Media-call signalling between the SDK's user and a peer. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Filled by SDK callbacks and read by the awaited conditions. JUnit makes a new test object
     * for each test, so the list starts empty, and checks use contains, so the order of events is
     * not asserted.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records only what the tests check: the error code for permission and error, the room id for
     * connect, reconnect and finish, and the finish type.
     */
    private final MediaCallListener recorder = new MediaCallListener() {
        @Override
        public void onPermission(IMMediaCallPermissionInfo info) {
            events.add("permission " + info.errorCode);
        }

        @Override
        public void onPrepared(IMMediaCallPreparedInfo info) {
            events.add("prepared");
        }

        @Override
        public void onConnect(IMMediaCallConnectInfo info) {
            // The tests see onConnect when the peer's call comes in, hence ringing, and
            // onReconnect when the peer answers the SDK's call, hence answered.
            events.add("ringing " + info.roomId);
        }

        @Override
        public void onReconnect(IMMediaCallConnectInfo info) {
            events.add("answered " + info.roomId);
        }

        @Override
        public void onAccepted(IMMediaCallAcceptedInfo info) {
            events.add("accepted");
        }

        @Override
        public void onFinish(IMMediaCallFinishInfo info) {
            events.add("finish " + info.finishType + " " + info.roomId);
        }

        @Override
        public void onError(IMMediaCallErrorInfo info) {
            events.add("error " + info.errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Starts the harness before each test; each test then connects its own user.
        ImHarness.start();
    }

    @After
    public void tearDown() {
        // CallManager and IMManager are singletons that outlive the test, so the listener is
        // removed and the timer stopped here; otherwise a later test would still feed this test's
        // list.
        IMManager.getInstance().removeGroupListener(recorder);
        CallManager.getInstance().stopPermissionTimer();
        IMManager.getInstance().disconnect();
    }

    private static List<Message2> callRecords(long convId) {
        // Every message stored for the conversation with the peer; the tests count call records
        // through it.
        return MessageManager.getInstance().getMessagesByConvId(convId);
    }

    private static int contentType(ImHarness.Peer peer) throws Exception {
        // Parses the body of the frame that peer.take(1286) returns as a PbMessage.Msg and gives
        // its content type, which tells which call step the SDK sent.
        return PbMessage.Msg.parseFrom(peer.take(1286).getBody()).getContentType();
    }

    /**
     * Outgoing call: the SDK rings, the peer answers, and the SDK hangs up.
     */
    @Test
    public void theSdkCallsAPeerWhoAnswersAndTheSdkEndsTheCall() throws Exception {
        // User 301 calls peer 302, and the call records land in the conversation with id 302.
        connect(user(301));
        IMManager.getInstance().addGroupListener(recorder);
        // try-with-resources closes the peer even when an assertion fails.
        try (ImHarness.Peer peer = new ImHarness.Peer(302)) {
            CallManager.getInstance().startMediaCall(302, user(302), "room-301", MediaType2.VIDEO);
            // The peer's first frame is the call notice, and it names 301 as the caller.
            PbMediaCall.S2CMediaCallNotify ring = PbMediaCall.S2CMediaCallNotify.parseFrom(peer.take(1794).getBody());
            assertEquals(301, ring.getFromUin());
            await("prepared", () -> events.contains("prepared"));

            // The peer answers; the SDK reports this through onReconnect and a permission callback
            // with MEDIA_CALL_START.
            peer.send(FrameFactory.buildMediaCallNtyAck(302, 301, "accept-301", "room-301", MediaType2.VIDEO));
            await("answer and permission", () -> events.contains("answered room-301")
                    && events.contains("permission MEDIA_CALL_START"));

            // Ending the call sends the peer a MEDIA_CALL_END message carrying the duration of 30,
            // and the SDK stops calling.
            CallManager.getInstance().endMediaCall(302, user(302), MediaType2.VIDEO, 30, "room-301");
            PbMessage.Msg end = PbMessage.Msg.parseFrom(peer.take(1286).getBody());
            assertEquals(MessageType.MEDIA_CALL_END.getCode(), end.getContentType());
            assertEquals(30, PbMessage.MediaCallInfo.parseFrom(end.getContent()).getDuration());
            assertFalse(CallManager.getInstance().isCalling());
            // Polls until the single call record for the peer has status RECV_UNREADED, which it
            // gets once the end is acked.
            await("call record acked", () -> callRecords(302).size() == 1
                    && callRecords(302).get(0).status == MessageStatus.RECV_UNREADED);
        }
    }

    /**
     * Incoming calls: the peer calls three times, and the SDK declines, sees a cancel, then
     * accepts and sees the end.
     */
    @Test
    public void thePeersCallsAreDeclinedCancelledOrAcceptedAndEnded() throws Exception {
        connect(user(311));
        IMManager.getInstance().addGroupListener(recorder);
        try (ImHarness.Peer peer = new ImHarness.Peer(312)) {
            // Each call has its own call id and room id, so every ring and finish can be told
            // apart by its room.
            peer.send(FrameFactory.buildMediaCallReq(user(312), 311, 1, "call-a", "room-a", MediaType2.VOICE));
            await("first ring", () -> events.contains("ringing room-a"));
            // An incoming call that is ringing already counts as calling.
            assertTrue(CallManager.getInstance().isCalling());
            CallManager.getInstance().declineMediaCall(312, user(312), MediaType2.VOICE, "room-a");
            // Declining sends the peer a MEDIA_CALL_DECLINE message.
            assertEquals(MessageType.MEDIA_CALL_DECLINE.getCode(), contentType(peer));

            peer.send(FrameFactory.buildMediaCallReq(user(312), 311, 1, "call-b", "room-b", MediaType2.VOICE));
            await("second ring", () -> events.contains("ringing room-b"));
            // The peer cancels with CANCEL; the SDK reports the finish type as CANCEL_BY and stops
            // calling.
            peer.send(311, OutgoingMessageBuilder.create(311)
                    .withMediaCall(MediaType2.VOICE, MediaCallFinishType.CANCEL, 0, "room-b").build());
            await("cancelled", () -> events.contains("finish CANCEL_BY room-b"));
            assertFalse(CallManager.getInstance().isCalling());

            peer.send(FrameFactory.buildMediaCallReq(user(312), 311, 1, "call-c", "room-c", MediaType2.VOICE));
            await("third ring", () -> events.contains("ringing room-c"));
            // Accepting fires onAccepted and sends the peer a call frame whose isCaller flag is
            // true.
            CallManager.getInstance().acceptMediaCall(312, "room-c", MediaType2.VOICE);
            await("accepted", () -> events.contains("accepted"));
            assertTrue(PbMediaCall.S2CMediaCallNotify.parseFrom(peer.take(1794).getBody()).getIsCaller());
            // The peer ends the answered call with a duration of 12, and the SDK reports it as
            // END.
            peer.send(311, OutgoingMessageBuilder.create(311)
                    .withMediaCall(MediaType2.VOICE, MediaCallFinishType.END, 12, "room-c").build());
            await("ended", () -> events.contains("finish END room-c"));
            // After the decline, the cancel and the end, the conversation with 312 holds three
            // records.
            await("call history", () -> callRecords(312).size() == 3);
        }
    }
}
