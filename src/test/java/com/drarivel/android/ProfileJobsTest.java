/*
 * Robolectric tests of another user's profile, DetailsActivity, reached the way a person would
 * reach it. openBob waits for Home's hot feed to fill, taps its first card and waits for Bob's
 * name, so it relies on that card being Bob's, with Ann and Bob the only users setUp makes. Each
 * test then acts on the profile and checks both the screen and the stub server's social store of
 * likes, visits, reports and blocks. For say-hi and gifts it also decodes the protobuf message
 * that Bob's ImHarness peer receives. Fields on Ann or Bob are set before the profile opens, so
 * the app reads them from the server.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMManager;
import com.cloud.im.ImHarness;
import com.cloud.im.proto.PbMessage;
import com.drarivel.android.ads.adapter.AdAdapter;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.details.DetailsPhotosActivity;
import com.drarivel.android.ui.details.ReportDetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** A user's profile from the hot feed, and what a person does on it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private SocialDriver driver;
    /**
     * Ann is made as a member. Tests that need a non-member set her membership to 0 before start.
     */
    private State.User me;
    private State.User bob;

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

    /** Home's hot feed, then a tap on Bob's card opens his profile. */
    private DetailsActivity openBob() {
        HomeActivity home = driver.start(me);
        RecyclerView feed = SocialDriver.list(home.getWindow().getDecorView(), R.id.recycler_view);
        // The adapter can still be null or empty right after start, so both are waited out before
        // position 0 is tapped.
        await("the hot feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        AppDriver.tap(feed.findViewHolderForAdapterPosition(0).itemView);
        DetailsActivity details = next(DetailsActivity.class);
        // This waits for the profile's data, not just for the activity to exist.
        await("the profile", () -> SocialDriver.shows(details.getWindow().getDecorView(), "Bob"));
        return details;
    }

    /** The profile shows the user, their words and voice; a photo opens the album; the visit counts on the server. */
    @Test
    public void profileShowsTheUserAndCountsTheVisit() {
        // The description, voice and an extra album photo go on Bob's stub record before opening,
        // so the profile's answer carries them.
        bob.description = "Chess on Sundays";
        bob.voiceUrl = "http://127.0.0.1/files/Bob.aac";
        bob.album.add("http://127.0.0.1/files/Bob2.jpg");
        DetailsActivity details = openBob();
        // Opening the profile alone records the visit, under Bob's id with Ann as the viewer.
        assertTrue(driver.social.visits.get(bob.userId).containsKey(me.userId));
        assertTrue(SocialDriver.shows(details.getWindow().getDecorView(), "Chess on Sundays"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.voice_button).getVisibility());
        AppDriver.tap(((ViewGroup) details.findViewById(R.id.view_pager)).getChildAt(0));
        // Two strings reach the album screen, one more than the single photo added here.
        assertEquals(2, AppDriver.nextIntent(DetailsPhotosActivity.class).getStringArrayExtra("STRINGS").length);
    }

    /** The heart likes, a second tap unlikes; the profile counts Bob's likes. */
    @Test
    public void heartLikesAndUnlikes() {
        DetailsActivity details = openBob();
        TextView likes = details.findViewById(R.id.like_count_text);
        SocialDriver.tap(details, R.id.like_image);
        // contentEquals compares the CharSequence text directly. The count goes from 0 to 1.
        await("the like", () -> "1".contentEquals(likes.getText()));
        assertTrue(driver.social.likes.get(me.userId).containsKey(bob.userId));
        // pause lets the like's answers land before the second tap.
        AppDriver.pause();
        SocialDriver.tap(details, R.id.like_image);
        await("the unlike", () -> "0".contentEquals(likes.getText()));
        assertFalse(driver.social.likes.get(me.userId).containsKey(bob.userId));
    }

    /** Liking on a non-member's feed, where an ad follows two cards: the heart of the card after the ad likes that card's user. */
    @Test
    public void feedHeartAfterAnAdLikesItsCard() {
        // Membership is cleared before start, so the feed is built as a non-member's, the case
        // with ads.
        me.membership = 0;
        // Three more users make the feed long enough to have an ad and more than one card after
        // it.
        driver.user("Cat", "IN", 1, 0);
        driver.user("Dan", "IN", 1, 0);
        driver.user("Eve", "IN", 1, 0);
        RecyclerView feed = SocialDriver.list(SocialDriver.page(driver.start(me), 0).requireView(), R.id.recycler_view);
        // An ad at position 2, after two cards, makes position 3 the first card after the ad and
        // position 4 the next. More than 4 items are needed so that both exist.
        await("the feed and its ad", () -> feed.getAdapter() instanceof AdAdapter && ((AdAdapter) feed.getAdapter()).getAdData(2) != null
                && feed.getAdapter().getItemCount() > 4);
        // Scrolling and idling make sure position 3 is laid out. findViewHolderForAdapterPosition
        // returns null for a position with no bound holder.
        feed.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        View card = feed.findViewHolderForAdapterPosition(3).itemView;
        String name = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
        // The card shows a name but no id, so its user is looked up by name in the stub state.
        // That user is the one the like must reach.
        long userId = driver.state.users.values().stream().filter(user -> name.equals(user.userName)).findFirst().get().userId;
        AppDriver.tap(card.findViewById(R.id.img_like));
        await("the like", () -> driver.social.likes.containsKey(me.userId) && driver.social.likes.get(me.userId).containsKey(userId));
        // The tapped card's heart turns to the liked image while the next card stays unliked, so
        // the like did not land on a neighbour.
        assertEquals(R.drawable.icon_side_like_s, heart(feed, 3));
        assertEquals(R.drawable.icon_side_unlike_s, heart(feed, 4));
    }

    /** The image a feed card's heart shows. */
    private static int heart(RecyclerView feed, int position) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so hearts are
        // compared by image id.
        return shadowOf(((ImageView) feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    /** Say hi sends Bob a say-hi message over IM. */
    @Test
    public void sayHiSendsTheGreeting() throws Exception {
        // Bob's phone is online first, so the greeting has a peer to arrive at.
        try (ImHarness.Peer bobsPhone = new ImHarness.Peer(driver.imPort, bob.userId, driver.state.signIn(bob.userId))) {
            DetailsActivity details = openBob();
            // The tap waits until the stub IM server sees Ann online.
            await("the IM session", () -> driver.im.isOnline(me.userId));
            SocialDriver.tap(details, R.id.say_hi_button);
            // The frame Bob's phone takes is decoded as a PbMessage.Msg, which must have content
            // type 54 and Ann as sender.
            PbMessage.Msg hi = PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody());
            assertEquals(54, hi.getContentType());
            assertEquals(me.userId, hi.getFromUin());
        }
    }

    /** A reason from the report menu files a report; the details form keeps submit off until text is typed. */
    @Test
    public void reportFilesAReason() {
        DetailsActivity details = openBob();
        SocialDriver.tap(details, R.id.more_view);
        // more_view opens a menu whose confirm_view leads to a second dialog of reasons.
        // reason2_view there files a report at once.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view));
        // idle lets the tap open the next dialog before getLatestDialog is read again.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.reason2_view));
        await("the report", () -> driver.social.reports.size() == 1);
        // reports keeps arrival order, and the first one carries reportType 2 and Bob's id.
        assertEquals(2, driver.social.reports.get(0).reportType);
        assertEquals(bob.userId, driver.social.reports.get(0).userId);

        SocialDriver.tap(details, R.id.more_view);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view));
        shadowOf(Looper.getMainLooper()).idle();
        // This time the reasons dialog's confirm_view opens the written form instead of filing a
        // fixed reason.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view));
        ReportDetailsActivity form = next(ReportDetailsActivity.class);
        // Submit starts disabled while et_content is empty.
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) form.findViewById(R.id.et_content)).setText("Rude messages");
        SocialDriver.tap(form, R.id.btn_submit);
        await("the written report", () -> driver.social.reports.size() == 2);
        // The written report is the second entry, after the reason report above.
        assertEquals("Rude messages", driver.social.reports.get(1).description);
    }

    /** The menu blocks Bob, and once blocked offers to unblock him. */
    @Test
    public void blockAndUnblock() {
        DetailsActivity details = openBob();
        SocialDriver.tap(details, R.id.more_view);
        TextView block = ShadowDialog.getLatestDialog().findViewById(R.id.pull_black_view);
        // Before any block, the menu item reads as the block label.
        assertEquals(details.getString(R.string.tv_pull_black), block.getText().toString());
        AppDriver.tap(block);
        // The block must reach both the server's block list for Ann and the IM layer, where
        // isUidAllowed for Bob is true after the block and false after the unblock, as the two
        // waits check.
        await("the block", () -> driver.social.blocks.containsKey(me.userId) && driver.social.blocks.get(me.userId).contains(bob.userId)
                && IMManager.getInstance().isUidAllowed(bob.userId));
        AppDriver.pause();

        SocialDriver.tap(details, R.id.more_view);
        TextView unblock = ShadowDialog.getLatestDialog().findViewById(R.id.pull_black_view);
        // The unblock label is waited for rather than read at once, so a label set after the menu
        // opens still passes.
        await("the unblock label", () -> details.getString(R.string.tv_unpull_black).contentEquals(unblock.getText()));
        AppDriver.tap(unblock);
        await("the unblock", () -> !driver.social.blocks.get(me.userId).contains(bob.userId)
                && !IMManager.getInstance().isUidAllowed(bob.userId));
    }

    /** A non-member's profile page offers no gift. */
    @Test
    public void noGiftForNonMembers() {
        me.membership = 0;
        // isShown is false whether the button itself is gone or sits inside a hidden parent.
        assertFalse(openBob().findViewById(R.id.gift_button).isShown());
    }

    /** A member sends Bob a gift from his profile; it goes to him over IM. */
    @Test
    public void giftFromTheProfile() throws Exception {
        // Ann's diamonds are set before start, so the app has them when the gift is paid.
        me.diamond = 100;
        try (ImHarness.Peer bobsPhone = new ImHarness.Peer(driver.imPort, bob.userId, driver.state.signIn(bob.userId))) {
            DetailsActivity details = openBob();
            await("the IM session", () -> driver.im.isOnline(me.userId));
            SocialDriver.tap(details, R.id.gift_button);
            Dialog panel = ShadowDialog.getLatestDialog();
            // giftGrid can be null until the panel has built it, and the test waits for three
            // gifts in it.
            await("the gifts", () -> SocialDriver.giftGrid(panel.getWindow().getDecorView()) != null
                    && SocialDriver.giftGrid(panel.getWindow().getDecorView()).getChildCount() == 3);
            // The first gift is picked, then btn_confirm on the next dialog sends it. Idle after
            // each tap lets the dialog appear and the send run.
            AppDriver.tap(SocialDriver.giftGrid(panel.getWindow().getDecorView()).getChildAt(0));
            shadowOf(Looper.getMainLooper()).idle();
            AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
            shadowOf(Looper.getMainLooper()).idle();
            PbMessage.Msg gift = PbMessage.Msg.parseFrom(bobsPhone.take(1286).getBody());
            // The gift arrives as content type 59, where the say-hi test expects 54.
            assertEquals(59, gift.getContentType());
        }
    }
}
