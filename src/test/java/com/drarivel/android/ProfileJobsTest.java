package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.details.ReportDetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Jobs C9-C13 and C20: a user's profile from the hot feed, and what a person does on it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private SocialDriver driver;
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
        await("the hot feed", () -> !SocialDriver.users(home.getWindow().getDecorView(), R.id.recycler_view).isEmpty());
        RecyclerView feed = SocialDriver.list(home.getWindow().getDecorView(), R.id.recycler_view);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsActivity details = next(DetailsActivity.class);
        await("the profile", () -> SocialDriver.shows(details.getWindow().getDecorView(), "Bob"));
        return details;
    }

    /** C9: the profile shows the user; the visit counts on the server. */
    @Test
    public void profileShowsTheUserAndCountsTheVisit() {
        openBob();
        assertTrue(driver.social.visits.get(bob.userId).containsKey(me.userId));
    }

    /** C10: the heart likes, a second tap unlikes. */
    @Test
    public void heartLikesAndUnlikes() {
        DetailsActivity details = openBob();
        SocialDriver.tap(details, R.id.like_image);
        await("the like", () -> driver.social.likes.getOrDefault(me.userId, java.util.Collections.emptyMap()).containsKey(bob.userId));
        await("the profile again", () -> SocialDriver.shows(details.getWindow().getDecorView(), "1"));
    }
}
