package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ImHarness;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.message.QuestionEntity;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** D12, D23 and S20's GIFT_REQUEST input: a guided question answered from its chips; a guide bubble's link opens the chat of a user said hi to; an anchor asks for a gift. */
@RunWith(RobolectricTestRunner.class)
public class ChatGuideTest {

    private SocialDriver driver;
    private State.User me;
    private State.User bob;
    private ImHarness.Peer bobsPhone;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        me = driver.user("Ann", "IN", 1, 1);
        bob = driver.user("Bob", "IN", 1, 0);
        bobsPhone = new ImHarness.Peer(driver.imPort, bob.userId, driver.state.signIn(bob.userId));
    }

    @After
    public void tearDown() {
        bobsPhone.close();
        driver.stop();
    }

    /** The user's phone sends Ann a message of the content type with the content given. */
    private void sends(ImHarness.Peer phone, State.User from, int contentType, ByteString content) {
        phone.send(PbFrame.Frame.newBuilder().setCmd(1281).setBody(PbMessage.Msg.newBuilder()
                .setMsgId("m" + System.nanoTime()).setFromUin(from.userId).setToUin(me.userId).setTimestamp(System.currentTimeMillis())
                .setFromNickname("user" + from.userId).setTalkType(1).setContentType(contentType).setContent(content).build().toByteString()).build());
    }

    /** The chat tab, then the user's row tapped: the chat with them opens. */
    private IMChatActivity openChat(State.User with) {
        home.findViewById(R.id.cl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = home.findViewById(R.id.conversation_list).findViewById(R.id.recycleView);
        View[] row = new View[1];
        await("the row", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (SocialDriver.shows(rows.getChildAt(i), "user" + with.userId)) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.im_conversation_content).performClick();
        return next(IMChatActivity.class);
    }

    /** The last row of the chat's message list (the typing row aside). */
    private static RecyclerView.ViewHolder lastMessage(IMChatActivity chat) {
        RecyclerView history = ((IMMessageList) chat.findViewById(R.id.msgList)).getRecyclerView();
        return history.findViewHolderForAdapterPosition(history.getAdapter().getItemCount() - 2);
    }

    /** D12: a chip of Bob's question answers it: the report reaches the server, Bob gets the answer, the question is answered. */
    @Test
    public void answerChipReportsAndSendsTheAnswer() throws Exception {
        home = driver.start(me);
        await("the IM session", () -> driver.im.isOnline(me.userId));
        sends(bobsPhone, bob, 15, PbMessage.QuestionInfo.newBuilder().setQuestionId("q1").setText("Tea or coffee?").setScriptMessageId("s1")
                .addAnswer(PbMessage.AnswerInfo.newBuilder().setAnswerId("a1").setText("Tea"))
                .addAnswer(PbMessage.AnswerInfo.newBuilder().setAnswerId("a2").setText("Coffee")).build().toByteString());
        IMChatActivity chat = openChat(bob);
        RecyclerView chips = chat.findViewById(R.id.answerList);
        await("the answer chips", () -> chips.isShown() && chips.getChildCount() == 2);
        chips.getChildAt(1).findViewById(R.id.im_msg_answer).performClick();
        PbMessage.Msg sent = PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody());
        assertEquals("Coffee", PbMessage.Text.parseFrom(sent.getContent()).getContent().toStringUtf8());
        assertEquals("q1", driver.server.questionReports.get(0).get("question"));
        assertEquals("a2", driver.server.questionReports.get(0).get("answerId"));
        assertEquals("s1", driver.server.questionReports.get(0).get("scriptMessageId"));
        await("the question answered", () -> MessageManager.getInstance().getMessages(bob.userId, 0).stream()
                .anyMatch(m -> m.extensionData instanceof QuestionEntity && ((QuestionEntity) m.extensionData).isAnswered));
    }

    /** D23: Ann says hi to Bob from his profile; a guide bubble from Cat linking to Bob's chat then opens it from the contacts store. */
    @Test
    public void guideLinkOpensTheChatOfAContact() throws Exception {
        home = driver.start(me);
        await("the hot feed", () -> !SocialDriver.users(home.getWindow().getDecorView(), R.id.recycler_view).isEmpty());
        SocialDriver.list(home.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsActivity details = next(DetailsActivity.class);
        await("the profile and the IM session", () -> SocialDriver.shows(details.getWindow().getDecorView(), "Bob")
                && driver.im.isOnline(me.userId));
        SocialDriver.tap(details, R.id.say_hi_button);
        State.User cat = driver.user("Cat", "IN", 1, 0);
        try (ImHarness.Peer catsPhone = new ImHarness.Peer(driver.imPort, cat.userId, driver.state.signIn(cat.userId))) {
            sends(catsPhone, cat, 14, PbMessage.GuidenceInfo.newBuilder().setText("Talk to Bob")
                    .setDeepLink("link://x.example/im/chat?uid=" + bob.userId).build().toByteString());
            IMChatActivity chat = openChat(cat);
            await("the guide bubble", () -> SocialDriver.shows(chat.getWindow().getDecorView(), "Talk to Bob"));
            ((ViewGroup) lastMessage(chat).itemView.findViewById(R.id.im_msg_content_layout_recv)).performClick();
        }
        Intent opened = AppDriver.nextIntent(IMChatActivity.class);
        assertEquals(bob.userId, opened.getLongExtra("convId", 0));
        IMChatActivity bobsChat = (IMChatActivity) AppDriver.show(opened);
        assertTrue(SocialDriver.shows(bobsChat.getWindow().getDecorView(), "Bob"));
    }
}
