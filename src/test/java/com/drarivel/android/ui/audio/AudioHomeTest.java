/*
 * Drives the audio tab through AudioHarness: its topic pages and country picker, the room lists
 * per topic with the gate that sends one user to the subscription screen, and creating and then
 * re-entering the user's own room. setUp reuses the shared servers, creates a fresh user with 1000
 * gems and saves the country prefs. tearDown ends the app's screens and IM session and puts those
 * prefs back, so each test starts from the same country state.
 */
package com.drarivel.android.ui.audio;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.ui.audio.AudioHarness.audioTab;
import static com.drarivel.android.ui.audio.AudioHarness.card;
import static com.drarivel.android.ui.audio.AudioHarness.click;
import static com.drarivel.android.ui.audio.AudioHarness.next;
import static com.drarivel.android.ui.audio.AudioHarness.rooms;
import static com.drarivel.android.ui.audio.AudioHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.dialog.TimeSelectDialog;
import com.drarivel.android.ui.audio.follow.AudioHomeFragment;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.State;

/** The audio tab, its room lists and the user's own room. */
@RunWith(RobolectricTestRunner.class)
public class AudioHomeTest {
    private AudioHarness h;
    private State.User ann;
    // the countries and the pick stay in the prefs, where a later test's country dialog would show them
    private ArrayList<CountryResponse> countries;
    private String country;

    @Before
    public void setUp() throws Exception {
        h = AudioHarness.start();
        // A new user for each test, because the harness and its server state live for the whole
        // run.
        ann = h.user("Ann", 1000);
        countries = AppPrefs.getInstance().getCountryList();
        country = AppPrefs.getInstance().getCountryId();
    }

    @After
    public void tearDown() {
        AudioHarness.end();
        AppPrefs.getInstance().setCountryList(countries);
        AppPrefs.getInstance().setCountryId(country);
    }

    private AudioHomeFragment openTab(State.User user) {
        // The token and profile are stored before the home screen is built, so the screen opens as
        // this user.
        h.signIn(user);
        return audioTab(AudioHarness.show(HomeActivity.class, new Intent()));
    }

    @Test
    public void topicsAndCountry() {
        // Two open countries, so the picker's second row, position 1, is the one with code DE.
        AppPrefs.getInstance().setCountryList(new Gson().fromJson("[{countryId:1,countryCode:'FR',open:true},{countryId:2,countryCode:'DE',open:true}]",
                new TypeToken<ArrayList<CountryResponse>>() { }.getType()));
        AudioHomeFragment tab = openTab(ann);
        ViewPager pages = tab.getView().findViewById(R.id.view_pager);
        // Four topic pages.
        assertEquals(4, pages.getAdapter().getCount());
        assertNotNull(text(tab.getView().findViewById(R.id.tab_layout), "Music"));

        click(tab.getView().findViewById(R.id.img_location));
        // The country list is read from the latest popup window, the one the location button
        // opened.
        RecyclerView countries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        click(countries.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("DE", AppPrefs.getInstance().getCountryId());
    }

    @Test
    public void roomsByTopicAndTheGate() throws Exception {
        // A topic-2 room and a topic-3 room owned by other users, created through the app's client
        // under their tokens.
        long chat = h.createRoom(h.user("Olga", 1000), "Talk room", 2);
        long music = h.createRoom(h.user("Mia", 1000), "Song room", 3);
        AudioHomeFragment tab = openTab(ann);
        RecyclerView chats = rooms(tab, 2);
        assertEquals("Talk room", ((TextView) card(chats, chat).findViewById(R.id.tv_name)).getText().toString());
        ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        card(rooms(tab, 3), music);

        State.User eve = h.user("Eve", 1000);
        // Changed on the server record before signIn copies it into the app's profile, so the app
        // sees this user with sex 2, the one the gate sends to the subscription screen.
        eve.sex = 2;
        AudioHomeFragment other = openTab(eve);
        click(card(rooms(other, 2), chat));
        next(SubscriptionActivity.class);
    }

    @Test
    public void createMyRoomThenEnterIt() throws Exception {
        AudioHomeFragment tab = openTab(ann);
        click(tab.getView().findViewById(R.id.img_creat_home));
        CreateRoomActivity create = next(CreateRoomActivity.class);
        ((TextView) create.findViewById(R.id.et_room_name)).setText("Ann's place");
        RecyclerView topics = create.findViewById(R.id.rv_topics);
        // Waits until all four topics are loaded and the second row is laid out before it is
        // tapped.
        await("the topics", () -> topics.getAdapter().getItemCount() == 4 && topics.findViewHolderForAdapterPosition(1) != null);
        click(topics.findViewHolderForAdapterPosition(1).itemView);
        click(create.findViewById(R.id.btn_price));
        TimeSelectDialog prices = AudioHarness.dialog(create, TimeSelectDialog.class);
        await("the prices", () -> ((RecyclerView) prices.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        // The price list is only opened to see that it loads; it is dismissed and the looper idled
        // before confirm is tapped.
        prices.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(create.findViewById(R.id.btn_confirm));
        AudioRoomActivity room = next(AudioRoomActivity.class);
        await("the new room", () -> "Ann's place".equals(((TextView) room.findViewById(R.id.tv_name)).getText().toString()));
        // Creating the room took 100 of the user's 1000 gems on the server.
        assertEquals(900, ann.diamond);

        // The same button tapped again now opens the user's existing room instead of the create
        // screen.
        click(tab.getView().findViewById(R.id.img_creat_home));
        AudioRoomActivity mine = next(AudioRoomActivity.class);
        await("my room", () -> "Ann's place".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
    }
}
