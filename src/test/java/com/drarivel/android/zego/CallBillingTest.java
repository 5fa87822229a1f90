/*
 * Runs the IM SDK against local servers with no screen. Ann starts with one video minute's worth
 * of diamonds and calls Bo, who is a raw peer connection. Bo's answer starts the call and pays the
 * first minute, and moving the CallApi clock a minute ahead makes the next permission check fail.
 * Gifts are then refused until Ann is given their price. Listener callbacks record error codes and
 * gift results in one list that the test polls, and the finally block puts back the SDK-wide
 * settings and listeners that other tests also rely on.
 */
package com.drarivel.android.zego;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.ImHarness;
import com.cloud.im.call.CallManager;
import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.listener.AbstractUpdateListener;
import com.cloud.im.mediacall.MediaCallEventAdapter;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.MediaCallErrorCode;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbMessage;
import com.google.gson.Gson;

import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.CallApi;
import stubserver.ImServer;
import stubserver.State;

/**
 * The billing of calls and of gifts sent during them, through the IM SDK's permission timer and gift sending: each begun
 * minute of a call is paid by the caller, a minute the caller cannot pay refuses the call, and a
 * gift the sender cannot pay is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBillingTest {

    /**
     * Copy-on-write, because SDK callbacks may add entries from other threads while await reads
     * the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Test
    public void callsArePaidByTheMinuteAndGiftsByTheirPrice() throws Exception {
        // The API address is global to the SDK, so it is saved here and put back in finally.
        String apiUrl = ImConfig.apiUrl;
        State state = new State();
        ImServer im = new ImServer(state.tokens);
        int imPort = im.start(0);
        ApiServer server = new ApiServer(im, imPort);
        CallApi calls = new CallApi(new AppApi(server, state), state, im);
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
        State.User ann = state.newUser();
        // Exactly one video minute's price, so the first minute empties the balance and the second
        // cannot be paid.
        ann.diamond = CallApi.VIDEO_PRICE;
        State.User bo = state.newUser();
        MediaCallEventAdapter callEvents = new MediaCallEventAdapter() {
            @Override
            public void onConnect(IMMediaCallConnectInfo info) {
            }

            @Override
            public void onPermission(IMMediaCallPermissionInfo info) {
                // Every permission answer's error code is recorded; the test waits first for
                // MEDIA_CALL_START and later for INSUFFICIENT_BALANCE among them.
                events.add(info.errorCode);
            }
        };
        AbstractUpdateListener giftEvents = new AbstractUpdateListener() {
            @Override
            public void onMessageUpdate(Message2 message, GiftExtension extension) {
            }

            @Override
            public void onMessageResult(GiftResult result, Object obj) {
                // Gift outcomes go into the same list, so the refused gift shows up as
                // GiftResult.INSUFFICIENT_BALANCE.
                events.add(result);
            }
        };
        // Shortened to 200 for this test; finally sets it back to 10000.
        ImConfig.uploadTimeout = 200;
        // Bo is a raw IM client on the IM port, signed in with his own token; try-with-resources
        // closes his connection even when an assertion fails.
        try (ImHarness.Peer peer = new ImHarness.Peer(imPort, bo.userId, state.signIn(bo.userId))) {
            ImHarness.connect(IMUser.fromDbModel(new IMUserPO(ann.userId, state.signIn(ann.userId), "", "Ann", 1, "20", "", "", true, 1)));
            IMManager.getInstance().addGroupListener(callEvents);
            IMManager.getInstance().addEventListener(giftEvents);
            IMUser boUser = ImHarness.user(bo.userId);
            String room = "room-" + ann.userId;
            CallManager.getInstance().startMediaCall(bo.userId, boUser, room, MediaType2.VIDEO);
            // Waits for the frame of command 1794 to reach Bo before he answers.
            peer.take(1794);
            peer.send(FrameFactory.buildMediaCallNtyAck(bo.userId, ann.userId, "answer-" + room, room, MediaType2.VIDEO));
            await(() -> events.contains(MediaCallErrorCode.MEDIA_CALL_START));
            // Once the call has started, the first minute is already paid: the balance is 0 and
            // the record shows one minute.
            assertEquals(0, ann.diamond);
            assertEquals(1, calls.records.get(room).minutes);

            // Shifting only the server's clock one minute ahead makes the next permission check
            // see a new minute begun, which Ann cannot pay.
            calls.clock = Clock.offset(Clock.systemUTC(), Duration.ofMinutes(1));
            await(() -> events.contains(MediaCallErrorCode.INSUFFICIENT_BALANCE));
            // The charge remains one minute's price; the refused minute adds nothing.
            assertEquals(CallApi.VIDEO_PRICE, calls.records.get(room).charged);
            CallManager.getInstance().endMediaCall(bo.userId, boUser, MediaType2.VIDEO, 60000, room);
            // Ending the call sends Bo a message of content type 27.
            assertEquals(27, PbMessage.Msg.parseFrom(peer.take(1286).getBody()).getContentType());

            // A gift priced at 10 diamonds, built from JSON; Ann has 0, so the first send is
            // refused.
            IMGiftBean rose = new Gson().fromJson("{\"id\":\"1\",\"name\":\"Rose\",\"diamond\":10}", IMGiftBean.class);
            CallManager.getInstance().sendGift(bo.userId, boUser, rose, MessageScene.MEDIA_CALL);
            await(() -> events.contains(GiftResult.INSUFFICIENT_BALANCE));
            // With exactly the gift's price, the second send goes through and leaves Ann with 0.
            ann.diamond = 10;
            CallManager.getInstance().sendGift(bo.userId, boUser, rose, MessageScene.MEDIA_CALL);
            // only the paid gift reaches Bo
            assertEquals(59, PbMessage.Msg.parseFrom(peer.take(1286).getBody()).getContentType());
            assertEquals(0, ann.diamond);
        } finally {
            ImConfig.uploadTimeout = 10000;
            // Stops the SDK's permission timer so that it does not keep running into later tests.
            CallManager.getInstance().stopPermissionTimer();
            IMManager.getInstance().removeGroupListener(callEvents);
            IMManager.getInstance().removeEventListener(giftEvents);
            IMManager.getInstance().disconnect();
            ImConfig.newBuilder().setApiUrl(apiUrl);
            server.stop();
            im.stop();
        }
    }
}
