/*
 * Tests two kinds of IM content that other users send to Ann's app from their peers. One is a
 * question whose answer chips send a reply and report it; the other is a guide bubble whose deep
 * link opens another chat. The first test checks the server's questionReports and the local
 * MessageManager. The second first goes through the hot feed and a profile's say-hi, so the chat
 * the link opens already holds Ann's hi.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ImHarness;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.model.message.QuestionEntity;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.ui.widget.message.SayHiSentHolder;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.message.IMChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** A guided question answered from its chips; a guide bubble's link opens the chat of a user said hi to; an anchor asks for a gift (the GIFT_REQUEST input). */
@RunWith(RobolectricTestRunner.class)
public class ChatGuideTest {

    private SocialDriver driver;
    private State.User me;
    private State.User bob;
    private ImHarness.Peer bobsPhone;
    /**
     * The home screen of the running test, set at its start.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        me = driver.user("Ann", "IN", 1, 1);
        bob = driver.user("Bob", "IN", 1, 0);
        bobsPhone = driver.phone(bob);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The last row of the chat's message list (the typing row aside). */
    private static RecyclerView.ViewHolder lastMessage(IMChatActivity chat) {
        RecyclerView history = ((IMMessageList) chat.findViewById(R.id.msgList)).getRecyclerView();
        // The list ends with the typing row, so the last message is at itemCount - 2; the result
        // is null until that row is laid out.
        return history.findViewHolderForAdapterPosition(history.getAdapter().getItemCount() - 2);
    }

    /** A chip of Bob's question answers it: the report reaches the server, Bob gets the answer, the question is answered. */
    @Test
    public void answerChipReportsAndSendsTheAnswer() throws Exception {
        home = driver.startOnline(me);
        // Two answers, a1 and a2, in the order they become chips.
        bobsPhone.send(SocialDriver.message(bob, me, 15, PbMessage.QuestionInfo.newBuilder().setQuestionId("q1").setText("Tea or coffee?").setScriptMessageId("s1")
                .addAnswer(PbMessage.AnswerInfo.newBuilder().setAnswerId("a1").setText("Tea"))
                .addAnswer(PbMessage.AnswerInfo.newBuilder().setAnswerId("a2").setText("Coffee")).build().toByteString()));
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        RecyclerView chips = chat.findViewById(R.id.answerList);
        // Exactly two chips, one per answer.
        await("the answer chips", () -> chips.isShown() && chips.getChildCount() == 2);
        // Chip 1 is the second answer, a2, with the text Coffee.
        AppDriver.tap(chips.getChildAt(1).findViewById(R.id.im_msg_answer));
        // The chosen answer reaches Bob as an ordinary text message.
        PbMessage.Msg sent = PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody());
        assertEquals("Coffee", PbMessage.Text.parseFrom(sent.getContent()).getContent().toStringUtf8());
        // The first report the server received carries the question, the chosen answer and the
        // script message id of the question Bob sent.
        assertEquals("q1", driver.server.questionReports.get(0).get("question"));
        assertEquals("a2", driver.server.questionReports.get(0).get("answerId"));
        assertEquals("s1", driver.server.questionReports.get(0).get("scriptMessageId"));
        // Bob's conversation must include the question, now stored as answered.
        await("the question answered", () -> MessageManager.getInstance().getMessages(bob.userId, 0).stream()
                .anyMatch(m -> m.extensionData instanceof QuestionEntity && ((QuestionEntity) m.extensionData).isAnswered));
    }

    /** Ann says hi to Bob from his profile; a guide bubble from Cat linking to Bob's chat then opens it from the contacts store, her hi in it. */
    @Test
    public void guideLinkOpensTheChatOfAContact() throws Exception {
        home = driver.start(me);
        // The feed's first row is tapped as soon as the list holds any user.
        await("the hot feed", () -> !SocialDriver.users(home.getWindow().getDecorView(), R.id.recycler_view).isEmpty());
        AppDriver.tap(SocialDriver.list(home.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView);
        DetailsActivity details = next(DetailsActivity.class);
        // The wait covers both the profile showing Bob and Ann's IM session being online before
        // the say-hi tap.
        await("the profile and the IM session", () -> SocialDriver.shows(details.getWindow().getDecorView(), "Bob")
                && driver.im.isOnline(me.userId));
        SocialDriver.tap(details, R.id.say_hi_button);
        // Cat is created after Ann's app has started and only sends; her phone is closed when the
        // block ends.
        State.User cat = driver.user("Cat", "IN", 1, 0);
        try (ImHarness.Peer catsPhone = driver.phone(cat)) {
            catsPhone.send(SocialDriver.message(cat, me, 14, PbMessage.GuidenceInfo.newBuilder().setText("Talk to Bob")
                    .setDeepLink("link://x.example/im/chat?uid=" + bob.userId).build().toByteString()));
            IMChatActivity chat = SocialDriver.openChat(home, cat);
            await("the guide bubble", () -> SocialDriver.shows(chat.getWindow().getDecorView(), "Talk to Bob"));
            // Tapping the received bubble's content layout follows the deep link.
            AppDriver.tap(((ViewGroup) lastMessage(chat).itemView.findViewById(R.id.im_msg_content_layout_recv)));
        }
        // The link must start IMChatActivity with Bob's id as convId.
        Intent opened = AppDriver.nextIntent(IMChatActivity.class);
        assertEquals(bob.userId, opened.getLongExtra("convId", 0));
        // Shown directly from the intent checked above.
        IMChatActivity bobsChat = (IMChatActivity) AppDriver.show(opened);
        assertTrue(SocialDriver.shows(bobsChat.getWindow().getDecorView(), "Bob"));
        // her hi shows as its movie
        await("the say-hi bubble", () -> lastMessage(bobsChat) instanceof SayHiSentHolder
                && ((SayHiSentHolder) lastMessage(bobsChat)).svgView.isShown()
                && ((SayHiSentHolder) lastMessage(bobsChat)).svgView.getHeight() > 0
                && ((SayHiSentHolder) lastMessage(bobsChat)).svgView.getDrawable() != null);
    }
}
