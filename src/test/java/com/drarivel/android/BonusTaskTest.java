/*
 * Checks the bonus task between Ann and Bob from both sides. One side is the chat's task bar along
 * with the server's record of the task, which MessageApi.bonusTasks keeps under the two user ids
 * joined by a colon. The other is the chat tab's Bonus page, which lists such tasks. Each test
 * gets a fresh SocialDriver with both users and Bob's IM peer, and tearDown stops the driver. Bob
 * acts only by sending frames from bobsPhone, while Ann acts through the app's screens.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.ImHarness;
import com.cloud.im.db.manager.AnchorTaskManager;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.home.me.BonusTasksFragment;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.widget.flyco.FlycoTabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MessageApi;
import stubserver.State;

/** The anchor Ann's bonus task in a chat with Bob, a member whose phone is a plain IM client, and her bonus list. */
@RunWith(RobolectricTestRunner.class)
public class BonusTaskTest {

    private SocialDriver driver;
    private MessageApi messages;
    private State.User ann;
    private State.User bob;
    private ImHarness.Peer bobsPhone;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        // A MessageApi added to this driver's server and kept so the tests can read and seed its
        // bonusTasks map.
        messages = new MessageApi(driver.api, driver.state);
        ann = driver.user("Ann", "IN", 5, 0);
        bob = driver.user("Bob", "IN", 1, 1);
        bobsPhone = driver.phone(bob);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if root
     * has no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * In a chat with a paying member (relation 1), opened from the chat tab, the task starts on the server with its tip and bar; a photo,
     * a voice and five replies fill the bar, the "completed" tip shows and the server marks the task complete.
     */
    @Test
    public void anchorCompletesTheBonusTaskInAChat() throws Exception {
        HomeActivity home = driver.startOnline(ann);
        // Bob writes; the server marks a paying member's messages to an anchor with relation 1
        PbFrame.Frame hello = SocialDriver.message(bob, ann, 12, SocialDriver.text("hi"));
        // The frame's body holds a serialized Msg, so it is parsed, given relation 1 and
        // serialized back. The rest of the frame stays as SocialDriver.message built it.
        bobsPhone.send(hello.toBuilder().setBody(PbMessage.Msg.parseFrom(hello.getBody()).toBuilder().setRelation(1)
                .build().toByteString()).build());
        IMChatActivity chat = SocialDriver.openChat(home, bob);
        View bar = chat.findViewById(R.id.task);
        // The same key form the server uses: Ann's id, a colon, then Bob's id.
        String key = ann.userId + ":" + bob.userId;
        // All three must hold at once: the bar on screen, status 1 on the server, and the started
        // tip in the message list.
        await("the task started", () -> bar.isShown() && Integer.valueOf(1).equals(messages.bonusTasks.get(key))
                && SocialDriver.shows(chat.findViewById(R.id.msgList), "Bonus task started"));
        assertEquals("0/1", text(bar, R.id.image_progress));
        // The timer text only changes as the looper clock moves, which this await's 20 ms steps
        // provide.
        await("the countdown", () -> text(bar, R.id.timer).startsWith("04:"));

        // a photo and a voice through the methods the gallery result and the recorder call; the photo sent plain
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls the same method the gallery result reaches, so no picker is needed here.
        chat.sendMediaFile(photo.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // Any dialog fragment opened by the send has its tip checked and is closed through
        // btn_view; if none opened, the loop does nothing.
        for (Fragment dialog : chat.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof DialogFragment) {
                // the anchor's share of an unlock, in coins
                assertEquals("You earn 50 coins each time a viewer unlocks this photo", text(dialog.requireView(), R.id.tv_tips));
                AppDriver.tap(dialog.requireView().findViewById(R.id.btn_view));
            }
        }
        await("the photo counted", () -> "1/1".equals(text(bar, R.id.image_progress)));
        File voice = File.createTempFile("voice", ".aac");
        Files.write(voice.toPath(), new byte[512]);
        chat.sendVoice(voice.getPath(), 3);
        await("the voice counted", () -> "1/1".equals(text(bar, R.id.voice_progress)));
        // Five replies from Bob, sent as IM messages to Ann; together with the photo and the voice
        // already counted, they fill the task.
        for (int i = 1; i <= 5; i++) {
            bobsPhone.send(ann.userId, OutgoingMessageBuilder.create(ann.userId).withText("reply " + i).build());
        }
        // Completion shows as the bar hidden, status 3 on the server and the completed tip in the
        // list.
        await("the task completed", () -> !bar.isShown() && Integer.valueOf(3).equals(messages.bonusTasks.get(key))
                && SocialDriver.shows(chat.findViewById(R.id.msgList), "Bonus task completed"));
        // The app's local task record for Bob must match the server's status of 3.
        assertEquals(3, AnchorTaskManager.getInstance().getAnchorTask(bob.userId).status);
    }

    /** The chat tab's Bonus page lists the members Ann has tasks with; its buttons open the chat, with its task, and the profile. */
    @Test
    public void bonusPageListsTheMembersWithChatAndProfile() {
        // Seeded before the app starts, so the Bonus page's first load already holds Bob's task
        // with status 1.
        messages.bonusTasks.put(ann.userId + ":" + bob.userId, 1);
        HomeActivity home = driver.start(ann);
        AppDriver.tap(home.findViewById(R.id.cl_message));
        shadowOf(Looper.getMainLooper()).idle();
        // the tab titled Bonus, tapped
        TextView title = ((FlycoTabLayout) home.findViewById(R.id.tabLayout)).getTitleView(1);
        assertEquals("Bonus", title.getText().toString());
        // The tab is tapped through the title's parent view, after the check that tab 1 is the
        // Bonus tab.
        AppDriver.tap(((View) title.getParent()));
        shadowOf(Looper.getMainLooper()).idle();
        // The Bonus page is a child fragment of one of home's fragments; get() throws if none of
        // them is a BonusTasksFragment.
        RecyclerView rows = home.getSupportFragmentManager().getFragments().stream()
                .flatMap(tab -> tab.getChildFragmentManager().getFragments().stream())
                .filter(BonusTasksFragment.class::isInstance).findFirst().get().requireView().findViewById(R.id.recycler_view);
        // the pager slides to the page as the screen is drawn, frame after frame
        AppDriver.frames(home);
        await("Bob's row", () -> rows.isShown() && SocialDriver.shows(rows, "Bob"));
        // The first row belongs to Bob, the only member with a seeded task.
        AppDriver.tap(rows.getChildAt(0).findViewById(R.id.btn_chat));
        IMChatActivity chat = next(IMChatActivity.class);
        // convId carries the other user's id, or 0 when the extra is missing.
        assertEquals(bob.userId, chat.getIntent().getLongExtra("convId", 0));
        await("the task bar", () -> chat.findViewById(R.id.task).isShown());
        // Finishing the chat brings the test back to the same rows in home, where the second
        // button is tapped.
        chat.finish();
        AppDriver.tap(rows.getChildAt(0).findViewById(R.id.btn_details));
        DetailsActivity profile = next(DetailsActivity.class);
        await("Bob's profile", () -> SocialDriver.shows(profile.getWindow().getDecorView(), "Bob"));
    }
}
