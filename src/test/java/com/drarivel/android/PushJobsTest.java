/*
 * Robolectric tests of how the app handles server notices over IM and push from FCM and Xiaomi.
 * Each test starts the app signed in and online as Ann. A notice is an S2CSysNotify protobuf of
 * items, each with a classify code, the title "Notice" and a content payload, and the stub IM
 * server pushes it to Ann under command 1316. Xiaomi messages go to the receiver the manifest
 * registers, found through the package manager, and a click's content is a JSON-printed protobuf
 * frame. The method-order annotation enforces the name order the class comment relies on.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cloud.im.ChatDataListener;
import com.cloud.im.IMManager;
import com.cloud.im.ImHarness;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message2.PaymentInfo;
import com.cloud.im.model.message2.SysNotifyContent;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbPayment;
import com.cloud.im.proto.PbSysNotify;
import com.drarivel.android.firebase.AppFirebaseMessagingService;
import com.drarivel.android.ui.SplashActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.util.lifecycle.ActivityStackManager;
import com.drarivel.android.xiaomi.MiPushMessageReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.util.JsonFormat;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.State;

/**
 * Server notices and push (FCM topics and data, Xiaomi token and clicks), from the app's start.
 * By name order, the FCM test runs first: Firebase keeps the first test's application (and its
 * preferences, where the topics are queued) for the whole JVM.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushJobsTest {

    private SocialDriver driver;
    private State.User me;
    private State.User bob;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        me = driver.user("Ann", "IN", 1, 1);
        bob = driver.user("Bob", "IN", 1, 0);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Every item has the title "Notice", which the notification test expects as the system
     * message's title.
     */
    private static PbSysNotify.SingleSysNotify item(int classify, ByteString content) {
        return PbSysNotify.SingleSysNotify.newBuilder().setClassify(classify).setTitle("Notice").setContent(content).build();
    }

    /** The server's notice (1316) of the items. */
    private static PbSysNotify.S2CSysNotify notice(PbSysNotify.SingleSysNotify... items) {
        return PbSysNotify.S2CSysNotify.newBuilder().addAllNotifyList(java.util.Arrays.asList(items)).build();
    }

    private void push(PbSysNotify.SingleSysNotify... items) {
        driver.im.push(me.userId, 1316, 0, me.userId, notice(items));
    }

    /** A paid order's notice (182) reaches the IM layer's data listeners as a payment. */
    @Test
    public void paymentNoticeReachesTheDataListeners() {
        home = driver.startOnline(me);
        // A copy-on-write list lets the listener add while await reads from the test thread.
        List<PaymentInfo> payments = new CopyOnWriteArrayList<>();
        // Only onMembersChanged records anything. Payments reach listeners there as PaymentInfo,
        // and the other callbacks stay empty.
        IMManager.getInstance().addDataListener(new ChatDataListener() {
            public void onMessagesReceived(List<Message2> messages) {}
            public void onCallConnectInfo(List<IMMediaCallConnectInfo> callInfo) {}
            public void onConversationsUpdated(List<SysNotifyContent> conversations) {}
            public void onConversationsRemoved(List<SysNotifyContent> conversations) {}
            public void onMembersChanged(List<PaymentInfo> members) {
                payments.addAll(members);
            }
        });
        // With payChannel 2, productType 1, order "7" and amount 4.99, the assertion expects the
        // joined string "7 GEM PAYPAL 4.99".
        push(item(182, PbPayment.Payment.newBuilder().setFromUin(me.userId).setPayChannel(2)
                .setProductId("gems_100").setProductType(1).setProductCurrency("USD").setOrderId("7").setAmount(4.99).build().toByteString()));
        await("the payment", () -> !payments.isEmpty());
        assertEquals("7 GEM PAYPAL 4.99", payments.get(0).orderId + " " + payments.get(0).productTypeName()
                + " " + payments.get(0).payChannelName() + " " + payments.get(0).amount);
    }

    /** A missed call (170) and a system message (180) each post a notification. */
    @Test
    public void callAndSystemNoticesPostNotifications() {
        home = driver.startOnline(me);
        // Both items travel in one notice. The call item names Bob with media type 2, and the
        // system item's content is plain UTF-8 text.
        push(item(170, PbMediaCall.S2CMediaCallNotify.newBuilder().setFromUin(bob.userId).setFromNickname("Bob").setMediaType(2)
                .build().toByteString()), item(180, ByteString.copyFromUtf8("Your photo was approved")));
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each expected string is the title, ": ", then the text. The call gives "Bob" and "[1]"
        // plus the video-call string; the system message gives "Notice" and its text.
        for (String shown : new String[]{"Bob: [1]" + home.getString(R.string.desc_video_call), "Notice: Your photo was approved"}) {
            // Each notification gets its own await, so the two may post in either order.
            await(shown, () -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> shown.equals(
                    n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT))));
        }
    }

    /** The receiver the manifest gives Xiaomi's messages to. */
    private static MiPushMessageReceiver xiaomiReceiver() throws Exception {
        // The RECEIVE_MESSAGE action is matched against the manifest, so the test uses whichever
        // receiver is declared. Exactly one must be.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE"), 0);
        assertEquals(1, receivers.size());
        // newInstance needs a public no-argument constructor on the declared class.
        return (MiPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
    }

    /** Xiaomi's register result carries the token to the IM server (289). */
    @Test
    public void theXiaomiTokenReachesTheImServer() throws Exception {
        home = driver.startOnline(me);
        MiPushCommandMessage registered = new MiPushCommandMessage();
        // A register command whose single argument is the token.
        registered.setCommand("register");
        registered.setCommandArguments(Collections.singletonList("mi-token-1"));
        xiaomiReceiver().onCommandResult(home, registered);
        // device is null until the app has reported its device, so it is checked before reading
        // the token.
        await("the token on the server", () -> driver.im.device(me.userId) != null
                && "mi-token-1".equals(driver.im.device(me.userId).getXiaomiToken()));
    }

    /** A Xiaomi notification of Bob's text tapped: its content is the server's 1316 frame as JSON. */
    private void bobsNoticeTapped(String text) throws Exception {
        // The text is built as Ann's outgoing message, then its sender is changed to Bob, so the
        // frame reads as Bob's message to Ann.
        Message2 pushed = OutgoingMessageBuilder.create(me.userId).withText(text).build();
        pushed.fromId = bob.userId;
        pushed.fromNick = "Bob";
        MiPushMessage click = new MiPushMessage();
        // The content nests three layers: a JSON Frame with cmd 1316, whose body is a notice with
        // one item of classify 160, whose content is the body of the message frame from Bob to
        // Ann.
        click.setContent(JsonFormat.printer().print(PbFrame.Frame.newBuilder().setCmd(1316).setBody(notice(item(160,
                FrameFactory.buildMsg(ImHarness.user(bob.userId), pushed, ImHarness.user(me.userId)).getBody())).toByteString())));
        // The application context is passed, not an activity, so the click still works after every
        // activity has finished.
        xiaomiReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), click);
    }

    /** A Xiaomi click hands its content to the IM layer, the app running or not (then it starts at the splash). */
    @Test
    public void xiaomiClicksHandTheirContentOn() throws Exception {
        home = driver.startOnline(me);
        bobsNoticeTapped("see you at 8");
        // Bob's first message makes one unread.
        await("Bob's message", () -> ConversationManager.getInstance().getUnreadCount(bob.userId) == 1);

        // the user leaves the app (and earlier tests' screens are gone too)
        for (Activity open; (open = ActivityStackManager.getInstance().getTopActivity()) != null; ) {
            open.finish();
        }
        bobsNoticeTapped("or at 9?");
        // With nothing open, the click starts the app at SplashActivity, which goes on to
        // HomeActivity.
        AppDriver.next(SplashActivity.class);
        AppDriver.next(HomeActivity.class);
        // The second message adds to the first, so two are unread.
        await("Bob's second message", () -> ConversationManager.getInstance().getUnreadCount(bob.userId) == 2);
    }

    /** After sign-in the app subscribes to the FCM topics of all, its sex and its region; a data push's content is read. */
    @Test
    public void afterSignInFcmTopicsAreSubscribedAndADataPushIsRead() {
        // Sex 1 and SIM country "in" are set before start, and the awaited queue ends with
        // SEX_MALE and REGION_IN topics.
        me.sex = 1;
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        home = driver.startOnline(me);
        // the messaging library's queue of topic operations (its sync with the FCM service fails here, so they stay queued)
        await("the topics", () -> home.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").endsWith("S!ALL,S!SEX_MALE,S!REGION_IN"));

        Bundle data = new Bundle();
        // A data message whose "content" value is a JSON string.
        data.putString("content", "{\"type\":1}");
        // Robolectric builds the service, and onMessageReceived is called on it directly, so
        // Firebase's own delivery is skipped.
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Exactly one DEBUG line with that JSON under the tag shows the content was read, and read
        // once.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseMessagingManager").stream()
                .filter(l -> l.type == Log.DEBUG && l.msg.equals("jsonContent: {\"type\":1}")).count());
    }
}
