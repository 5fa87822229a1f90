/*
 * Tests gift sending and gift requests in a chat between Ann and Bob. Ann acts through the app,
 * while Bob's IM peer both takes the frames she sends and sends messages to her. Each test sets
 * the users' values on the server's State before openBobsChat starts the app. Outcomes are checked
 * three ways: the frame Bob receives, the bubble at the end of the message list, and either the
 * GiftResult the IM layer reports or the balance on the server.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.ImHarness;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.listener.AbstractFullListener;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.GiftRecvViewHolder2;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.ui.widget.message.SentGiftRequestViewHolder;
import com.cloud.im.ui.widget.message.SentGiftViewHolder;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.dialog.GiftConfirmDialog;
import com.drarivel.android.ui.pay.PayActivity;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CallApi;
import stubserver.State;

/** Gifts in a chat with Bob, whose phone is a plain IM client. */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest {

    private SocialDriver driver;
    private State.User me;
    private State.User bob;
    private ImHarness.Peer bobsPhone;
    /** The gift results the IM layer reports to its listeners. */
    private final List<GiftResult> results = new CopyOnWriteArrayList<>();
    /**
     * Added in openBobsChat after the app has started and removed in tearDown, because
     * IMManager.getInstance() outlives each test.
     */
    private final AbstractFullListener resultListener = new AbstractFullListener() {
        @Override
        public void onMessageResult(GiftResult result, Object data) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        // Adds the CallApi endpoints to this driver's API server.
        new CallApi(driver.api, driver.state, driver.im);
        me = driver.user("Ann", "IN", 1, 1);
        // 100 diamonds on the server, the balance every test starts from.
        me.diamond = 100;
        bob = driver.user("Bob", "IN", 1, 0);
        bobsPhone = driver.phone(bob);
    }

    @After
    public void tearDown() {
        IMManager.getInstance().removeEventListener(resultListener);
        driver.stop();
    }

    /** Bob writes first; Ann starts the app, opens the chat tab and then Bob's chat. */
    private IMChatActivity openBobsChat() {
        // Bob's message goes out before Ann's app starts, so it is waiting when her session opens.
        bobsPhone.send(SocialDriver.message(bob, me, 12, SocialDriver.text("hi")));
        HomeActivity home = driver.startOnline(me);
        // Registered after startOnline has brought the IM session up; results are recorded from
        // this point on.
        IMManager.getInstance().addEventListener(resultListener);
        return SocialDriver.openChat(home, bob);
    }

    /** The gift button, shown to this user, opens the panel; the first gift of its grid is tapped once the list has come. */
    private void tapFirstGift(IMChatActivity chat, int button) {
        assertTrue(chat.findViewById(button).isShown());
        AppDriver.tap(chat.findViewById(button));
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is looked up again each round, because the panel's grid appears only after the
        // gift list loads. The wait ends once the grid holds exactly three cells.
        await("the gifts", () -> SocialDriver.giftGrid(chat.findViewById(R.id.inputView)) != null
                && SocialDriver.giftGrid(chat.findViewById(R.id.inputView)).getChildCount() == 3);
        AppDriver.tap(SocialDriver.giftGrid(chat.findViewById(R.id.inputView)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(IMChatActivity chat) {
        // Taps confirm on every GiftConfirmDialog present; with none, nothing is tapped and the
        // idle still runs.
        for (Fragment dialog : chat.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof GiftConfirmDialog) {
                AppDriver.tap(dialog.requireView().findViewById(R.id.btn_confirm));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message's bubble, once a tap on the list has closed the gift panel. */
    private static RecyclerView.ViewHolder lastBubble(IMChatActivity chat) {
        // Taps the list on every call, which includes every round of an await.
        AppDriver.tap(chat.findViewById(R.id.msgList));
        RecyclerView list = ((IMMessageList) chat.findViewById(R.id.msgList)).getRecyclerView();
        // The list's last row is the typing row, so the last message sits at itemCount - 2. A row
        // not laid out yet gives null, which fails the instanceof test and keeps an await waiting.
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 2);
    }

    /** A member gives Bob a Rose from the chat's gift panel; it is paid, shown and reaches him. */
    @Test
    public void memberSendsAGift() throws Exception {
        IMChatActivity chat = openBobsChat();
        // an anchor's task bar and gift request are not a member's
        assertFalse(chat.findViewById(R.id.task).isShown() || chat.findViewById(R.id.requestGift).isShown());
        tapFirstGift(chat, R.id.menu_gift);
        confirm(chat);
        // The body of the frame taken from Bob's phone parses as the Msg that Ann's app sent.
        PbMessage.Msg gift = PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody());
        assertEquals(59, gift.getContentType());
        // The first gift in the grid is the Rose.
        assertEquals("Rose", PbMessage.GiftInfo.parseFrom(gift.getContent()).getName());
        await("the gift's bubble and result", () -> lastBubble(chat) instanceof SentGiftViewHolder
                && results.contains(GiftResult.GIFT_SENT_SUCCESS));
        // Worked number: 100 diamonds before and 90 after, so the Rose costs 10 on this server.
        assertEquals(90, me.diamond);
        // The panel's balance label shows the server's new value.
        assertEquals("90", ((TextView) chat.findViewById(R.id.gift_title_balance)).getText().toString());
    }

    /** A gift the server finds unpaid (the gems went elsewhere) is refused and opens the pay screen. */
    @Test
    public void unpaidGiftOpensThePayScreen() {
        IMChatActivity chat = openBobsChat();
        // Lowered on the server after the chat is open; 5 diamonds is less than the Rose's 10, so
        // the server refuses the send.
        me.diamond = 5;
        tapFirstGift(chat, R.id.menu_gift);
        confirm(chat);
        // The refusal must start PayActivity as the next screen.
        AppDriver.nextIntent(PayActivity.class);
        assertTrue(results.contains(GiftResult.INSUFFICIENT_BALANCE));
    }

    /** An anchor asks Bob for a gift: the request goes to him and shows as her request bubble. */
    @Test
    public void anchorRequestsAGift() throws Exception {
        // Set before the app starts, so the chat opens for Ann with the requestGift button this
        // test taps.
        me.type = 5;
        IMChatActivity chat = openBobsChat();
        tapFirstGift(chat, R.id.requestGift);
        assertEquals(62, PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody()).getContentType());
        await("the request bubble", () -> lastBubble(chat) instanceof SentGiftRequestViewHolder);
        // Asking for a gift leaves Ann's balance at 100.
        assertEquals(100, me.diamond);
    }

    /** The anchor Bob asks for a Heart; its bubble's send button gives it to him. */
    @Test
    public void viewerAnswersAGiftRequest() throws Exception {
        bob.type = 5;
        // A gift priced at 50 diamonds, built from JSON through Gson.
        IMGiftBean heart = new Gson().fromJson("{\"id\":\"2\",\"name\":\"Heart\",\"diamond\":50}", IMGiftBean.class);
        IMChatActivity chat = openBobsChat();
        // Built as a request addressed to Ann and sent from Bob's phone, so it reaches her app as
        // a received message.
        Message2 request = OutgoingMessageBuilder.create(me.userId).withGiftRequest(heart, MessageScene.REQUEST).build();
        request.senderInfo = null;
        bobsPhone.send(me.userId, request);
        await("the request bubble", () -> lastBubble(chat) instanceof GiftRecvViewHolder2);
        // Tapping the bubble's send button, then confirming, gives Bob the requested Heart.
        AppDriver.tap(((GiftRecvViewHolder2) lastBubble(chat)).giftSendButton);
        shadowOf(Looper.getMainLooper()).idle();
        confirm(chat);
        PbMessage.Msg gift = PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody());
        assertEquals(59, gift.getContentType());
        assertEquals("Heart", PbMessage.GiftInfo.parseFrom(gift.getContent()).getName());
        // 100 − 50 = 50: the server has charged the Heart's price.
        await("the charge", () -> me.diamond == 50);
    }
}
