/*
 * Robolectric tests of the chat tab's likes page. Each test seeds the stub server's social store
 * with a like from Bob to Ann, a like from Ann to Cat and a visit from Bob, then signs in as Ann
 * and opens the page. likesPage switches to the chat tab, picks the second title of its tab
 * layout, finds the child fragment the ViewPager made for it, and waits until the seeded names and
 * the visit count show. Ann's membership decides where a tap on a liker leads: a non-member goes
 * to subscription, a member to the full lists.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static com.drarivel.android.AppDriver.nextIntent;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.widget.flyco.FlycoTabLayout;
import com.drarivel.android.ui.message.FollowMeActivity;
import com.drarivel.android.ui.message.SeeMeActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ConcurrentHashMap;

import stubserver.State;

/** The likes page of the chat tab, who liked me and who viewed me. */
@RunWith(RobolectricTestRunner.class)
public class LikesPageJobsTest {

    private SocialDriver driver;
    private State.User bob;
    /**
     * Cat is only liked, by Ann, so she appears as someone Ann likes and never as a liker.
     */
    private State.User cat;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        bob = driver.user("Bob", "IN", 1, 0);
        cat = driver.user("Cat", "IN", 1, 0);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Bob liked and viewed me; I like Cat. */
    private void likesAndVisits(State.User me) {
        // All three seeded entries share one timestamp.
        long now = System.currentTimeMillis();
        // likes is keyed by the liker, then by the liked user, and holds the time. computeIfAbsent
        // makes the inner map on first use, so later puts for the same liker share it.
        driver.social.likes.computeIfAbsent(bob.userId, id -> new ConcurrentHashMap<>()).put(me.userId, now);
        driver.social.likes.computeIfAbsent(me.userId, id -> new ConcurrentHashMap<>()).put(cat.userId, now);
        // visits is keyed by the profile viewed, then by the viewer, as ProfileJobsTest's visit
        // check shows, so this records that Bob viewed Ann.
        driver.social.visits.computeIfAbsent(me.userId, id -> new ConcurrentHashMap<>()).put(bob.userId, now);
    }

    /** The chat tab's likes page. */
    private View likesPage(HomeActivity home) {
        SocialDriver.tab(home, R.id.cl_message);
        View tab = SocialDriver.page(home, 5).requireView();
        // The tap goes to the parent of the second title view, because that parent is the tab's
        // click target.
        AppDriver.tap((View) ((FlycoTabLayout) tab.findViewById(R.id.tabLayout)).getTitleView(1).getParent());
        AppDriver.frames(home);
        // A FragmentPagerAdapter tags its fragments "android:switcher:" + the pager id + ":" + the
        // position, so this tag finds the page at position 1 among the chat fragment's children.
        View page = SocialDriver.page(home, 5).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").requireView();
        // Cat shows because of Ann's like, Bob shows as her liker, and the see-me section shows
        // "1" for Bob's single visit.
        await("the likes page", () -> SocialDriver.shows(page, "Cat") && SocialDriver.shows(page, "Bob")
                && SocialDriver.shows(page.findViewById(R.id.see_me_section), "1"));
        // the page loads again as it shows (its lazy load); those answers land before a tap
        AppDriver.pause();
        return page;
    }

    /** The likes page lists who I like and shows who liked me; a non-member's tap on a liker opens VIP. */
    @Test
    public void likesPageShowsLikersToMembersOnly() {
        // Ann is made with a last argument of 0, while the member tests below use 1.
        State.User me = driver.user("Ann", "IN", 1, 0);
        likesAndVisits(me);
        View page = likesPage(driver.start(me));
        RecyclerView likers = page.findViewById(R.id.gift_recycler);
        // Liker position 1 is tapped here, and for a non-member the tap must end in the VIP
        // subscription screen.
        AppDriver.tap(likers.findViewHolderForAdapterPosition(1).itemView);
        // idle runs the main looper's queued work, so the start posted by the tap is recorded
        // before nextIntent looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        nextIntent(SubscriptionActivity.class);
    }

    /** A member opens the full list of who viewed the profile. */
    @Test
    public void visitorsListOpensForMembers() {
        State.User me = driver.user("Ann", "IN", 1, 1);
        likesAndVisits(me);
        View page = likesPage(driver.start(me));
        AppDriver.tap(page.findViewById(R.id.see_me_container));
        SeeMeActivity visitors = next(SeeMeActivity.class);
        // Bob is the only visitor seeded, so the list has exactly one row with his name.
        await("the visitors", () -> SocialDriver.users(visitors.getWindow().getDecorView(), R.id.recycler_view).size() == 1
                && SocialDriver.shows(visitors.getWindow().getDecorView(), "Bob"));
    }

    /** A member opens the full list of who liked them from the likes summary. */
    @Test
    public void likersListOpensForMembers() {
        State.User me = driver.user("Ann", "IN", 1, 1);
        likesAndVisits(me);
        View page = likesPage(driver.start(me));
        RecyclerView likers = page.findViewById(R.id.gift_recycler);
        // Position 0 of the likers list is the summary that opens the full list.
        AppDriver.tap(likers.findViewHolderForAdapterPosition(0).itemView);
        FollowMeActivity list = next(FollowMeActivity.class);
        // Only Bob liked Ann; Cat's like goes the other way. So the list has one row.
        await("the likers", () -> SocialDriver.users(list.getWindow().getDecorView(), R.id.recycler_view).size() == 1
                && SocialDriver.shows(list.getWindow().getDecorView(), "Bob"));
    }

}
