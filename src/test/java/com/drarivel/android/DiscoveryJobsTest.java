/*
 * Checks the home tabs used to find other users: hot feed, country filter, nearby, square, anchor
 * plaza, goddess wall and leaderboards. Each test seeds users and social data (locked countries,
 * positions, likes, boosts) on the stub server before starting the app, since the pages load them
 * from the server. A user counts as online only while an ImHarness.Peer is open for them, so those
 * peers are held in try-with-resources for the whole test. Tabs are reached with SocialDriver.tab
 * and pages by index with SocialDriver.page, and every server-backed result is waited for with
 * await.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.lastMessage;
import static com.drarivel.android.AppDriver.next;
import static com.drarivel.android.AppDriver.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.ImHarness;
import com.cloud.im.proto.PbMessage;
import com.google.android.material.tabs.TabLayout;

import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.network.bean.NearbyUser;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.home.activity.LocationHomeActivity;
import com.drarivel.android.ui.rank.DailyRankFragment;
import com.drarivel.android.ui.rank.DailyRankFragment2;
import com.drarivel.android.ui.rank.RankActivity;
import com.drarivel.android.ui.rank.RankFragment;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.zego.ui.VideoCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import stubserver.State;

/** Finding users on the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    private SocialDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The hot feed shows 20 users, the next page as the list ends, a boosted user first. */
    @Test
    public void hotFeedPagesInAndRefreshes() {
        State.User me = driver.user("Ann", "IN", 1, 1);
        // 24 other users: a first page of 20 and a second page of the last 4.
        for (int i = 0; i < 24; i++) {
            driver.user("User" + i, "IN", 1, 0);
        }
        HomeActivity home = driver.start(me);
        View root = SocialDriver.page(home, 0).requireView();
        await("the first page", () -> SocialDriver.users(root, R.id.recycler_view).size() == 20);
        SocialDriver.scrollToEnd(SocialDriver.list(root, R.id.recycler_view));
        // Scrolling to the end loads the second page, for 20 + 4 = 24 rows.
        await("the second page", () -> SocialDriver.users(root, R.id.recycler_view).size() == 24);

        // Zoe is added after the feed has loaded, so only the refresh can bring her in.
        State.User boosted = driver.user("Zoe", "IN", 1, 1);
        boosted.supportBoost = 1;
        // The list goes back to the top first, since a pull-down refresh only starts from a list
        // at its top.
        SocialDriver.list(root, R.id.recycler_view).scrollToPosition(0);
        SocialDriver.pullDown(root.findViewById(R.id.refresh_layout));
        // After the refresh the feed holds the first 20 of the 25 users again, with the boosted
        // Zoe in row 0.
        await("the refreshed first page", () -> SocialDriver.users(root, R.id.recycler_view).size() == 20
                && ((FeedUserInfo) SocialDriver.users(root, R.id.recycler_view).get(0)).getUserId() == boosted.userId);
    }

    /** Picking a country narrows the feed to it; a locked country sends a non-member to VIP. */
    @Test
    public void countryFilterNarrowsTheFeed() {
        State.User me = driver.user("Ann", "IN", 1, 0);
        driver.user("Raj", "IN", 1, 0);
        driver.user("Joe", "US", 1, 0);
        driver.user("Ali", "TR", 1, 0);
        // TR is locked, so choosing it must be refused to this user.
        driver.social.lockedCountries.add("TR");
        HomeActivity home = driver.start(me);
        View root = SocialDriver.page(home, 0).requireView();
        await("the feed", () -> SocialDriver.shows(root, "Ali") && SocialDriver.shows(root, "Joe"));

        SocialDriver.tap(home, R.id.img_location);
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // One country per user nationality in the feed: IN, US and TR, 3 entries.
        await("the countries", () -> countries.getAdapter().getItemCount() == 3);
        AppDriver.tap(countries.findViewHolderForAdapterPosition(1).itemView);
        // The entry at position 1 narrows the feed to Joe, which the wait checks by Ali dropping
        // out.
        await("the US feed", () -> SocialDriver.shows(root, "Joe") && !SocialDriver.shows(root, "Ali"));
        assertEquals(home.getString(R.string.toast_switch_completed), lastMessage());

        SocialDriver.tap(home, R.id.img_location);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView again = dialog.findViewById(R.id.recycler_view);
        await("the countries", () -> again.getAdapter().getItemCount() == 3);
        // Position 2 is the locked country here, so the tap leads to the subscription screen and
        // not to a narrower feed.
        AppDriver.tap(again.findViewHolderForAdapterPosition(2).itemView);
        nextIntent(SubscriptionActivity.class);
    }

    /** The nearby tab lists users nearest first, with their distance and whether they are online. */
    @Test
    public void nearbyListsUsersByDistance() throws Exception {
        State.User me = driver.user("Ann", "IN", 1, 1);
        State.User far = driver.user("Far", "IN", 1, 0);
        State.User near = driver.user("Near", "IN", 1, 0);
        driver.social.positions.put(far.userId, new double[]{19.07, 72.87});
        driver.social.positions.put(near.userId, new double[]{28.70, 77.10});
        // Ann stands at 28.61, 77.20. Near is about 0.09 degrees of latitude (about 10 km) and
        // 0.10 of longitude (about 9.8 km at this latitude) away, so roughly 14 km. Far, at 19.07,
        // 72.87, is several hundred km away.
        SocialDriver.at(28.61, 77.20);
        // Near stays signed in on IM for the whole block, so he is the online one.
        try (ImHarness.Peer online = new ImHarness.Peer(driver.imPort, near.userId, driver.state.signIn(near.userId))) {
            HomeActivity home = driver.start(me);
            SocialDriver.tab(home, R.id.img_location);
            View page = SocialDriver.page(home, 1).requireView();
            await("the nearby users", () -> SocialDriver.users(page, R.id.recycler).size() == 2);
            List<?> users = SocialDriver.users(page, R.id.recycler);
            assertEquals("Near", ((NearbyUser) users.get(0)).getUserName());
            assertEquals("Far", ((NearbyUser) users.get(1)).getUserName());
            // about 14 km, in the format and digits of the app's language (an earlier test may have changed it)
            double km = ((NearbyUser) users.get(0)).getDistance();
            // The distance is checked to within 1 km of 14.
            assertEquals(14, km, 1);
            // The row must show the same string the app's common_distance format makes from that
            // distance.
            assertTrue(SocialDriver.shows(page, home.getString(R.string.common_distance, km)));
            RecyclerView list = SocialDriver.list(page, R.id.recycler);
            TextView nearName = list.getChildAt(0).findViewById(R.id.tv_name);
            TextView farName = list.getChildAt(1).findViewById(R.id.tv_name);
            assertEquals("Near", nearName.getText().toString());
            // The online dot is line_state_bg for Near and unline_state_bg for Far, who has no IM
            // session.
            assertEquals(R.drawable.line_state_bg, shadowOf(nearName.getCompoundDrawables()[0]).getCreatedFromResId());
            assertEquals(R.drawable.unline_state_bg, shadowOf(farName.getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }

    /** A member's hot-nearby button opens the nearby screen; a non-member gets the VIP button. */
    @Test
    public void hotNearbyIsForMembers() {
        driver.user("Near", "IN", 1, 0);
        HomeActivity home = driver.start(driver.user("Ann", "IN", 1, 1));
        // For this member the VIP button stays invisible.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_vip).getVisibility());
        SocialDriver.tap(home, R.id.img_location_icon);
        LocationHomeActivity nearby = next(LocationHomeActivity.class);
        await("the nearby users", () -> SocialDriver.shows(nearby.getWindow().getDecorView(), "Near"));
    }

    /** The square's four pages: hosts, online users, members, everyone; a row's say-hi goes out and its button turns to chat. */
    @Test
    public void squareShowsItsFourPages() throws Exception {
        State.User me = driver.user("Ann", "IN", 1, 0);
        driver.user("Amy", "IN", 5, 0);
        State.User olly = driver.user("Olly", "IN", 1, 0);
        driver.user("Vic", "IN", 1, 1);
        // Olly is the only one signed in on IM, so he alone belongs on the online page.
        try (ImHarness.Peer online = new ImHarness.Peer(driver.imPort, olly.userId, driver.state.signIn(olly.userId))) {
            HomeActivity home = driver.start(me);
            SocialDriver.tab(home, R.id.img_square_n);
            ViewPager pages = SocialDriver.page(home, 2).requireView().findViewById(R.id.view_pager);
            // Expected names per page in order: hosts, online users, members, then everyone.
            String[][] expected = {{"Amy"}, {"Olly"}, {"Vic"}, {"Amy", "Olly", "Vic"}};
            for (int i = 0; i < expected.length; i++) {
                // Switches pages without animation, so the page is current at once.
                pages.setCurrentItem(i, false);
                // FragmentPagerAdapter.instantiateItem gives back the fragment already added for
                // that position, so its view is the page's live view.
                View page = ((FragmentPagerAdapter) pages.getAdapter()).instantiateItem(pages, i) instanceof Fragment
                        ? ((Fragment) ((FragmentPagerAdapter) pages.getAdapter()).instantiateItem(pages, i)).requireView() : null;
                String[] names = expected[i];
                await("square page " + i, () -> SocialDriver.users(page, R.id.recycler).size() == names.length);
                for (String name : names) {
                    assertTrue(SocialDriver.shows(page, name));
                }
            }
            // on the last page, a say-hi to Olly goes out over IM and his row's button turns to chat
            RecyclerView everyone = ((Fragment) pages.getAdapter().instantiateItem(pages, 3)).requireView().findViewById(R.id.recycler);
            // The say-hi goes out over IM, so Ann's session must be open before the tap.
            await("the IM session", () -> driver.im.isOnline(me.userId));
            List<?> users = SocialDriver.users(everyone, R.id.recycler);
            // Rows may come in any order, so Olly's position is found by user id.
            int row = IntStream.range(0, users.size()).filter(i -> ((SquareResponse) users.get(i)).getUserId() == olly.userId).findFirst().getAsInt();
            AppDriver.tap(everyone.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_two));
            // The say-hi reaches Olly's own peer as a message of content type 54.
            PbMessage.Msg hi = PbMessage.Msg.parseFrom(online.take(1286).getBody());
            assertEquals(54, hi.getContentType());
            await("the chat button", 100, () -> R.drawable.img_square_message == shadowOf(((ImageView) everyone
                    .findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_two)).getDrawable()).getCreatedFromResId());
        }
    }

    /** An anchor's plaza lists the online anchors of the nation picked on the flag strip. */
    @Test
    public void anchorPlazaFiltersByNation() throws Exception {
        State.User me = driver.user("Ann", "IN", 5, 0);
        State.User indira = driver.user("Indira", "IN", 5, 0);
        State.User tom = driver.user("Tom", "US", 5, 0);
        try (ImHarness.Peer a = new ImHarness.Peer(driver.imPort, indira.userId, driver.state.signIn(indira.userId));
             ImHarness.Peer b = new ImHarness.Peer(driver.imPort, tom.userId, driver.state.signIn(tom.userId))) {
            HomeActivity home = driver.start(me);
            SocialDriver.tab(home, R.id.img_star_n);
            View plaza = SocialDriver.page(home, 3).requireView();
            RecyclerView flags = plaza.findViewById(R.id.rv_nation);
            await("the flags", () -> flags.getChildCount() > 1);
            // Flag 0 lists the anchors of every nation.
            AppDriver.tap(flags.findViewHolderForAdapterPosition(0).itemView);
            await("every nation's anchors", () -> SocialDriver.shows(plaza, "Indira") && SocialDriver.shows(plaza, "Tom"));
            // Flag 1 narrows the list to India, and the choice is saved as the nation code in
            // AppPrefs.
            AppDriver.tap(flags.findViewHolderForAdapterPosition(1).itemView);
            await("India's anchors", () -> SocialDriver.shows(plaza, "Indira") && !SocialDriver.shows(plaza, "Tom"));
            assertEquals("IN", AppPrefs.getInstance().getNationCode());
        }
    }

    /** The goddess wall lists the anchors, the most liked first; a card's video button calls her. */
    @Test
    public void goddessWallListsTheMostLikedAnchorsFirst() {
        State.User me = driver.user("Ann", "IN", 1, 0);
        State.User bea = driver.user("Bea", "IN", 5, 0);
        State.User amy = driver.user("Amy", "IN", 5, 0);
        // Ann has liked Bea, so Bea ranks ahead of Amy on the wall.
        driver.social.likes.computeIfAbsent(me.userId, id -> new ConcurrentHashMap<>()).put(bea.userId, System.currentTimeMillis());
        HomeActivity home = driver.start(me);
        SocialDriver.tab(home, R.id.img_star_n);
        View wall = SocialDriver.page(home, 3).requireView();
        await("the goddess wall", () -> SocialDriver.users(wall, R.id.recycler_view).size() == 2);
        assertEquals(bea.userId, ((AnchorInfo) SocialDriver.users(wall, R.id.recycler_view).get(0)).getUserId());
        assertEquals(amy.userId, ((AnchorInfo) SocialDriver.users(wall, R.id.recycler_view).get(1)).getUserId());
        // findViewById returns the first video button in the wall's tree, which the next assertion
        // shows is on Bea's card.
        AppDriver.tap(wall.findViewById(R.id.img_video));
        FeedUserInfo callee = (FeedUserInfo) nextIntent(VideoCallActivity.class).getSerializableExtra("USER");
        assertEquals(bea.userId, callee.getUserId());
    }

    /**
     * The plaza's rank icon opens the leaderboards: heroes by likes given, charmers by likes
     * received; a like of three days ago counts on the weekly board, not on the daily one. Of 33
     * daily heroes the first page holds 30, the top three above the list; the rest page in once.
     */
    @Test
    public void leaderboardsRankHeroesAndCharmers() {
        State.User me = driver.user("Ann", "IN", 5, 0);
        State.User amy = driver.user("Amy", "IN", 5, 0);
        State.User uno = driver.user("Uno", "IN", 1, 0);
        long now = System.currentTimeMillis();
        // Uno likes Amy and Ann today, so he is a daily hero and Amy a daily charmer.
        driver.social.likes.computeIfAbsent(uno.userId, id -> new ConcurrentHashMap<>()).put(amy.userId, now);
        driver.social.likes.get(uno.userId).put(me.userId, now);
        // 32 fans each like Amy today, which with Uno makes 33 daily heroes.
        for (int i = 0; i < 32; i++) {
            driver.social.likes.put(driver.user("Fan" + i, "IN", 1, 0).userId, new ConcurrentHashMap<>(Map.of(amy.userId, now)));
        }
        State.User old = driver.user("Old", "IN", 1, 0);
        // 3 * 24 * 3600 * 1000 = 259,200,000 ms ago: inside the week but outside the day.
        driver.social.likes.computeIfAbsent(old.userId, id -> new ConcurrentHashMap<>()).put(amy.userId, now - 3 * 24 * 3600 * 1000L);
        // ahead of the fans on the weekly board
        driver.social.likes.get(old.userId).put(uno.userId, now - 3 * 24 * 3600 * 1000L);
        HomeActivity home = driver.start(me);
        SocialDriver.tab(home, R.id.img_star_n);
        SocialDriver.tap(home, R.id.iv_rank);
        RankActivity rank = next(RankActivity.class);
        View root = rank.getWindow().getDecorView();
        await("the heroes and charmers", () -> SocialDriver.shows(root, "Uno") && SocialDriver.shows(root, "Amy"));
        assertEquals(rank.getString(R.string.heros), ((TabLayout) rank.findViewById(R.id.tab_layout)).getTabAt(0).getText());
        // The daily and weekly boards are nested fragments, so page searches child fragment
        // managers as well.
        View daily = page(rank.getSupportFragmentManager(), DailyRankFragment2.class);
        View weekly = page(rank.getSupportFragmentManager(), RankFragment.class);
        await("the daily and weekly heroes", () -> SocialDriver.shows(daily, "Uno") && SocialDriver.shows(weekly, "Old"));
        // Old's likes are three days old, so he must not be among the daily heroes.
        assertFalse(SocialDriver.shows(daily, "Old"));
        RecyclerView dailyList = SocialDriver.list(daily, R.id.rv_rank);
        // The first page of 30 puts the top three above the list, so more than 27 rows means that
        // page is in.
        await("the first page of daily heroes", () -> dailyList.getAdapter().getItemCount() > 27);
        SocialDriver.scrollToEnd(dailyList);
        // The list must then hold exactly 30 heroes, the 33 less the top three, with no page
        // loaded twice.
        await("the last daily heroes, once", () -> SocialDriver.users(daily, R.id.rv_rank).size() == 30);
        TextView standing = page(rank.getSupportFragmentManager(), DailyRankFragment.class).findViewById(R.id.desc_text);
        await("the user's standing", () -> standing.getText().length() > 0);
        // The user's standing must not show a missing value as "null".
        assertFalse(standing.getText().toString().contains("null"));
    }

    /** The view of the page of that type, among the screen's pages and their own pages. */
    private static View page(FragmentManager fragments, Class<? extends Fragment> type) {
        // Searches depth-first: a fragment of the type returns its view, any other fragment is
        // searched through its own child manager.
        for (Fragment fragment : fragments.getFragments()) {
            View view = type.isInstance(fragment) ? fragment.getView() : page(fragment.getChildFragmentManager(), type);
            // A matching fragment whose view is still null does not end the search; the following
            // fragments are still tried, and null comes back if no view is found.
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
