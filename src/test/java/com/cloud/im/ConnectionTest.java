/*
 * Tests that the SDK's IMManager, a single shared instance, connects to the local servers started
 * by ImHarness.start, survives a dropped link, stays down after an early disconnect, and sends the
 * host's push tokens. Every StatusCallback and ConnectionListener event is recorded as a string in
 * events, so a test can check which callbacks fired and in what order. Each test first calls
 * connect and then waits with ImHarness.await, which runs the main looper until a condition holds.
 * setUp installs HostApi before any connect, and tearDown disconnects and restores a plain
 * provider, because IMManager and ImConfig are shared by every test in the process.
 */
package com.cloud.im;

import static com.cloud.im.ImHarness.await;
import static com.cloud.im.ImHarness.im;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cloud.im.call.CallManager;
import com.cloud.im.g.callback.ConnectionListener;
import com.cloud.im.g.callback.StatusCallback;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.message.AppVisibility;
import com.cloud.im.message.MessageSummaryProvider;
import com.cloud.im.proto.PbHandShake;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Configure the SDK, connect a user, keep the session, refresh the push tokens. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    /** The host's services as an app hands them to the SDK. */
    static class HostApi extends MessageSummaryProvider {
        /**
         * sendsTheHostsPushTokensToTheServer expects this value to reach the server as the device
         * id, getUserId's as the device token, and getAppKey's and getDeviceId's as the two vendor
         * tokens, so the four values must stay distinct for those assertions to mean anything.
         */
        @Override
        public String getToken() {
            return "device-1";
        }

        @Override
        public String getUserId() {
            return "fcm-1";
        }

        @Override
        public String getAppKey() {
            return "xiaomi-1";
        }

        @Override
        public String getDeviceId() {
            return "huawei-1";
        }
    }

    /**
     * Holds one string per callback, in arrival order; JUnit makes a new test instance per method,
     * so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ImHarness.start();
        // Installed before every test so that the update handshake in
        // sendsTheHostsPushTokensToTheServer carries HostApi's four values.
        ImConfig.newBuilder().setSocketFactory(new HostApi());
    }

    @After
    public void tearDown() {
        IMManager.getInstance().disconnect();
        // Restores a default provider so HostApi does not carry over into other test classes
        // through the static ImConfig.
        ImConfig.newBuilder().setSocketFactory(new MessageSummaryProvider());
    }

    private void connect(long uid) {
        // A refusal is recorded as "refused" plus its error code, so it never matches the
        // "connected" entry that the tests wait for.
        IMManager.getInstance().connect(ImHarness.user(uid), new StatusCallback() {
            @Override
            public void onConnecting() {
                events.add("connecting");
            }

            @Override
            public void onConnectFailed(String desc) {
                events.add("failed");
            }

            @Override
            public void onConnectSuccess() {
                events.add("socket");
            }
        }, new ConnectionListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                events.add("refused " + errorCode);
            }
        });
    }

    @Test
    public void connectsThroughTheServerListAndHandshake() {
        connect(101);
        await("handshake", () -> events.contains("connected"));
        // "connecting" must come before "socket": the status callback reports the attempt before
        // the socket is up.
        assertTrue(events.indexOf("connecting") < events.indexOf("socket"));
        assertTrue(IMManager.getInstance().isConnected());
        assertTrue(im.isOnline(101));
        assertEquals(101, IMManager.getInstance().getCurrentUid());
    }

    @Test
    public void reconnectsAfterTheServerDropsTheLinkAndDisconnects() {
        long start = System.currentTimeMillis();
        connect(102);
        // lastActive is compared with the time taken before connect, so only activity on this
        // connection passes; e.g. start 1000 and lastActive 1040 passes.
        await("heartbeat answered", () -> ImConnection.getInstance().lastActive >= start);
        IMManager.getInstance().setAppState(AppVisibility.BACKGROUND);
        im.kick(102);
        // Holds once a second "connected" follows the first, e.g. events [connecting, socket,
        // connected, connecting, socket, connected] gives lastIndexOf 5 > indexOf 2.
        await("second handshake", () -> events.lastIndexOf("connected") > events.indexOf("connected"));
        assertTrue(im.isOnline(102));

        IMManager.getInstance().disconnect();
        assertFalse(IMManager.getInstance().isConnected());
        // The server only notices the closed link asynchronously, so this waits instead of
        // asserting at once.
        await("server sees the user leave", () -> !im.isOnline(102));
    }

    @Test
    public void aDisconnectBeforeTheServerListArrivesStaysDisconnected() {
        connect(104);
        IMManager.getInstance().disconnect();
        // the server list's answer comes through the main looper, which runs here
        long end = System.currentTimeMillis() + 2000;
        // Sleeps two seconds while idling the main looper, giving a late server-list answer the
        // chance to restart the connection.
        await("two seconds", () -> System.currentTimeMillis() > end);
        // Not even "connecting" may appear, so a disconnect issued before the server list answers
        // must suppress every callback.
        assertTrue(events.isEmpty());
        assertFalse(IMManager.getInstance().isConnected());
    }

    @Test
    public void sendsTheHostsPushTokensToTheServer() {
        connect(103);
        await("handshake", () -> events.contains("connected"));
        // Sent explicitly after the handshake; the server records the request per user, and
        // im.device stays null until it arrives.
        CallManager.getInstance().sendUpdateHandshake();
        await("update handshake", () -> im.device(103) != null);
        PbHandShake.C2SUpdateHandshakeInfoReq device = im.device(103);
        assertEquals("device-1", device.getDeviceId());
        assertEquals("fcm-1", device.getDeviceToken());
        assertEquals("xiaomi-1", device.getXiaomiToken());
        assertEquals("huawei-1", device.getHuaweiToken());
    }
}
