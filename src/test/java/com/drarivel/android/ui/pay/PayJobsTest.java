/*
 * Drives the app's payment, wallet, order and chat-spending screens end to end under Robolectric,
 * against in-process HTTP and IM servers that share one State, so each test can check both what
 * the screens show and the balances and orders the server holds. startServers starts the IM server
 * first because ApiServer is built with its port, then registers each area's routes and points
 * ImConfig at the API server; stopServers ends the IM session, the offer timer and both servers.
 * Most tests sign in, open HomeActivity, tap through the Me tab with fromMe, and take the next
 * started activity with next or nextIntent. await pumps the main looper while the servers answer
 * on their own threads, and fails any wait after ten seconds.
 */
package com.drarivel.android.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.ImHarness;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.GemTimePrefHelper;
import com.drarivel.android.prefs.VipPopupPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.limited.LimitedGemsActivity;
import com.drarivel.android.ui.limited.helper.LimitedGemsHelper;
import com.drarivel.android.ui.me.activity.CoinDateActivity;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.dialog.UnlockPhotoDialog;
import com.drarivel.android.ui.order.OrderRecordsActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.ui.wallets.WalletsActivity;
import com.drarivel.android.widget.WebViewManager;
import com.drarivel.android.widget.tab.CustomTabLayout;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.HomeApi;
import stubserver.ImServer;
import stubserver.MeApi;
import stubserver.MessageApi;
import stubserver.PayApi;
import stubserver.RewardApi;
import stubserver.State;

/** Buying gems and VIP, wallets, orders and spending, from the home screen of a signed-in user (the check of the purchases Play holds is in SubscriptionSyncJobTest). */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * The model both servers and every route handler read and write, so tests assert balances such
     * as me.diamond straight from it rather than from the screens.
     */
    private State state;
    private PayApi pay;
    private MessageApi messages;
    private ImServer im;
    private ApiServer server;
    /**
     * The signed-in user, created with 1000 gems; tests change its type or membership before
     * opening a screen, because signIn copies the user's fields at the moment it is called.
     */
    private State.User me;
    /**
     * Port the IM server chose; chat tests connect their peers to it.
     */
    private int imPort;

    @Before
    public void startServers() throws Exception {
        state = new State();
        im = new ImServer(state.tokens);
        // Port 0 lets the server pick a free port, which start returns; ApiServer is given the
        // server and that port together.
        imPort = im.start(0);
        server = new ApiServer(im, imPort);
        AppApi api = new AppApi(server, state);
        pay = new PayApi(server, api, state);
        messages = new MessageApi(api, state);
        // home and its Me tab, where these jobs start, ask the other areas' routes too
        new HomeApi(api, state);
        new MeApi(server, api, state);
        new RewardApi(api, state);
        // The API server also starts on a free port; its base URL, ending in a slash, becomes the
        // IM library's API URL, and later URLs are built from it (translateUrl, the photo file
        // URL).
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
        // the chat's free translation is the ApiServer's stand-in
        ImConfig.translateUrl = ImConfig.apiUrl;
        me = state.newUser();
        me.userName = "Ann";
        // Tests subtract from this balance: vipForGems leaves 200, exchangeGemsForDiamonds and
        // privatePhotoUnlockSpendsGems leave 900, paidTranslation leaves 1000 minus
        // TRANSLATION_PRICE.
        me.diamond = 1000;
        // the VIP popup showed today, so it opens over none of these screens
        VipPopupPrefs.getInstance().setVipPopupShowEnd(System.currentTimeMillis());
    }

    @After
    public void stopServers() {
        // the home screens opened end their IM session and the offer's countdown with the test
        IMManager.getInstance().disconnect();
        LimitedGemsHelper.getInstance().stopTimer();
        server.stop();
        im.stop();
    }

    /** Signs the user in the way login leaves the app: the token and the profile stored. */
    private void signIn(State.User user) {
        // state.signIn returns the token for the user's id, stored where the app reads its token.
        AppPrefs.getInstance().setToken(state.signIn(user.userId));
        // The user is written to JSON and read back as UserProfile, so fields with matching names
        // carry over; it is a snapshot, so later changes to the user reach the app only through
        // the server's answers.
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(user), UserProfile.class));
    }

    /** Home, then the Me tab, then the given row of it; returns the screen the row opens. */
    private <T extends Activity> T fromMe(int row, Class<T> opens) {
        signIn(me);
        // setup runs create, start and resume; the Me tab is then tapped, then the requested row
        // on it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.cl_me));
        click(home.findViewById(row));
        // The row starts its screen through an intent; next catches that intent and builds the
        // screen from it.
        return next(opens);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Class<T> expected) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes each intent off the queue as it returns it, so each call
        // consumes one start; an earlier start left unconsumed would come first and fail the class
        // check below.
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        // The intent is handed to buildActivity so the screen sees the extras it was started with.
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /**
     * Same as next, for screens checked only by their intent, such as the web payment page, which
     * is never built.
     */
    private static Intent nextIntent(Class<? extends Activity> expected) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** Runs the main looper, letting the servers answer, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Idling runs the tasks network callbacks posted to the main thread, letting answers
            // reach the screens.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short sleep gives the server threads time to progress between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted alongside the event that
        // satisfied it also runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        AppDriver.tap(view);
    }

    /** The text of the last message shown at the top of the screen (DialogUtils). */
    private static String lastMessage() {
        // Null when no toast has been shown yet; otherwise the text is read from the toast's
        // custom view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_multi_content)).getText().toString();
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Waits until the adapter has items and at least one row is laid out, so callers'
        // getChildAt(0) returns a row.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The gem store of the wallet (an anchor reaches it without VIP), on the channel tab given. */
    private View gemStore(int tab) {
        // Set before fromMe, whose signIn stores the profile; without it the same diamond row
        // opens SubscriptionActivity, as vipForGems shows.
        me.type = 5;
        WalletsActivity wallet = fromMe(R.id.rl_diamond, WalletsActivity.class);
        ViewPager channels = wallet.findViewById(R.id.pay_view_pager);
        await(() -> channels.getAdapter() != null);
        // Two channel pages: index 0 is the in-app store the Play tests use, index 1 the web
        // channel that opens a payment page.
        assertEquals(2, channels.getAdapter().getCount());
        // the channel's tab, then the page slides in
        click((View) ((CustomTabLayout) wallet.findViewById(R.id.tab_layout)).getTitleView(tab).getParent());
        AppDriver.frames(wallet);
        // instantiateItem on the pager's adapter yields the fragment of that page, whose root view
        // holds the product list.
        return ((Fragment) channels.getAdapter().instantiateItem(channels, tab)).requireView();
    }

    @Test
    public void channelsAndProductsLoad() {
        View google = gemStore(0);
        // The in-app channel lists three products.
        assertEquals(3, list(google, R.id.recycler).getAdapter().getItemCount());
    }

    @Test
    public void playPurchaseUnpaidLeavesTheBalance() {
        // The first product tapped without a completed payment: the app shows the service error,
        // the balance stays 1000 and the server holds no order.
        click(list(gemStore(0), R.id.recycler).getChildAt(0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_service_error), lastMessage());
        assertEquals(1000, me.diamond);
        assertTrue(pay.orders.isEmpty());
    }

    @Test
    public void webChannelCreatesAnOrderAndOpensItsPage() {
        // On the web channel the second product creates an order on the server and starts
        // WebViewManager with a URL that ends in that order's id.
        click(list(gemStore(1), R.id.recycler).getChildAt(1));
        Intent page = nextIntent(WebViewManager.class);
        // This tap made the only order, so the map's first value is it.
        PayApi.Order order = pay.orders.values().iterator().next();
        assertEquals(PayApi.PENDING, order.orderStatus);
        assertEquals(PayApi.CHANNEL_PAYPAL, order.payMethod);
        assertTrue(page.getStringExtra("url").endsWith("/pay?order=" + order.id));
    }

    /** The VIP store from Me, on the tab of the given channel, subscribe tapped. */
    private SubscriptionActivity subscribeOn(int tab) {
        SubscriptionActivity store = fromMe(R.id.rl_vip, SubscriptionActivity.class);
        ViewPager plans = store.findViewById(R.id.view_pager);
        await(() -> plans.getAdapter() != null);
        // The channel is chosen on the pager directly, not by tapping its title.
        plans.setCurrentItem(tab);
        // Only the wait for the plans matters here; the returned list is unused.
        list(((Fragment) plans.getAdapter().instantiateItem(plans, tab)).requireView(), R.id.recycler);
        click(store.findViewById(R.id.tv_subscribe));
        return store;
    }

    @Test
    public void playSubscriptionUnpaidGrantsNoVip() {
        subscribeOn(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_service_error), lastMessage());
        assertEquals(0, me.membership);
    }

    @Test
    public void webSubscriptionOpensItsPage() {
        subscribeOn(1);
        Intent page = nextIntent(WebViewManager.class);
        PayApi.Order order = pay.orders.values().iterator().next();
        // A web subscription opens its page before any payment, so its order exists while
        // membership is still 0.
        assertEquals(2, order.payType);
        assertTrue(page.getStringExtra("url").endsWith("/pay?order=" + order.id));
        assertEquals(0, me.membership);
    }

    @Test
    public void vipForGems() {
        SubscriptionActivity store = fromMe(R.id.rl_diamond, SubscriptionActivity.class);
        ViewPager plans = store.findViewById(R.id.view_pager);
        // The diamond row opens the store on its third page itself; the wait holds until the pager
        // has moved there.
        await(() -> plans.getAdapter() != null && plans.getCurrentItem() == 2);
        list(((Fragment) plans.getAdapter().instantiateItem(plans, 2)).requireView(), R.id.recycler);
        click(store.findViewById(R.id.tv_subscribe));
        // Membership is granted on the server, leaving 200 of the 1000 gems, so the plan chosen
        // costs 800.
        await(() -> me.membership == 1);
        assertEquals(200, me.diamond);
        // the result's message; a later request of the Me tab's refresh may show its own after it
        String done = RuntimeEnvironment.getApplication().getString(R.string.exchange_completed);
        // All shown toasts are searched, not the latest, because the Me tab's refresh may show one
        // after it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast ->
                done.contentEquals(((TextView) toast.getView().findViewById(R.id.tv_multi_content)).getText())));
    }

    @Test
    public void limitedOfferCountsDownAcrossLaunches() throws Exception {
        // a device that has not counted the offer yet, and no home screen of an earlier test counting
        LimitedGemsHelper.getInstance().stopTimer();
        // Storing -1 lets the home screen start a fresh countdown; a badge reading 00:29: means
        // between 29 and 30 minutes remain.
        GemTimePrefHelper.getInstance().setGemsInStatisticsTime(-1);
        signIn(me);
        // the splash stores the server's config, its offer switch on (given back at the end)
        com.drarivel.android.network.bean.AppConfig before = AppPrefs.getInstance().getServerConfig();
        AppPrefs.getInstance().setServerConfig(new Gson().fromJson(new Gson().toJson(state.config),
                com.drarivel.android.network.bean.AppConfig.class));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View badge = home.get().findViewById(R.id.limited_time);
        // Both the badge's visibility and its first tick are waited for before it is tapped.
        await(() -> badge.getVisibility() == View.VISIBLE
                && ((TextView) badge.findViewById(R.id.tv_time)).getText().toString().startsWith("00:29:"));
        click(badge);
        LimitedGemsActivity offer = next(LimitedGemsActivity.class);
        // The offer's products are loaded before its own timer is read.
        list(offer.getWindow().getDecorView(), R.id.recycler_view);
        TextView time = offer.findViewById(R.id.tv_time);
        await(() -> time.getText().toString().startsWith("00:29:"));
        // The app is closed and launched again: the time left was kept and goes on from there.
        home.pause().stop().destroy();
        // Once home is destroyed the time left is in prefs; 1800000 ms is thirty minutes, so it
        // must lie inside the first half hour.
        long left = GemTimePrefHelper.getInstance().getGemsInStatisticsTime();
        assertTrue(left > 0 && left < 1800000);
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        // A second launch must keep counting down from the stored value; a restart at thirty
        // minutes would give a value larger than left and never satisfy this wait.
        await(() -> GemTimePrefHelper.getInstance().getGemsInStatisticsTime() < left);
        again.pause().stop().destroy();
        AppPrefs.getInstance().setServerConfig(before);
    }

    @Test
    public void walletShowsBothBalancesAndTabs() {
        me.type = 5;
        // Set before sign-in so the wallet shows both balances from the stored profile and the
        // server.
        me.silverCoin = 40;
        WalletsActivity wallet = fromMe(R.id.rl_diamond, WalletsActivity.class);
        assertEquals("1000", ((TextView) wallet.findViewById(R.id.tv_diamond)).getText().toString());
        assertEquals("40", ((TextView) wallet.findViewById(R.id.tv_silver_coin)).getText().toString());
        // tab_right moves the pager to index 1, the exchange page the next test uses.
        click(wallet.findViewById(R.id.tab_right));
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void exchangeGemsForDiamonds() {
        me.type = 5;
        WalletsActivity wallet = fromMe(R.id.rl_diamond, WalletsActivity.class);
        click(wallet.findViewById(R.id.tab_right));
        AppDriver.frames(wallet);
        // The first exchange takes 100 diamonds (1000 to 900) and leaves silver coins at 120; the
        // server's state is waited on first, then the wallet's text.
        confirmFirstExchange(wallet);
        await(() -> me.silverCoin == 120);
        assertEquals(900, me.diamond);
        await(() -> "120".contentEquals(((TextView) wallet.findViewById(R.id.tv_silver_coin)).getText()));

        // an exchange whose answer is lost says so (home's own lists may have said it before)
        String failed = RuntimeEnvironment.getApplication().getString(R.string.toast_error_1000);
        LongSupplier errors = () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(toast -> failed.contentEquals(((TextView) toast.getView().findViewById(R.id.tv_multi_content)).getText())).count();
        // Pending toasts are shown before counting, so only a toast from the failed exchange can
        // raise the count past before.
        shadowOf(Looper.getMainLooper()).idle();
        long before = errors.getAsLong();
        // The exchange route is replaced to answer with an empty body.
        server.route("/api/v1/reedem/exchange", exchange -> new byte[0]);
        confirmFirstExchange(wallet);
        // Counts are compared instead of reading the latest toast, because home's lists may have
        // shown the same message.
        await(() -> errors.getAsLong() > before);
    }

    /** Taps the first exchange of the wallet's open tab and confirms it. */
    private void confirmFirstExchange(WalletsActivity wallet) {
        // The wallet manager's second fragment is taken as the open exchange page, and its first
        // row is tapped.
        click(list(wallet.getSupportFragmentManager().getFragments().get(1).requireView(), R.id.recycler).getChildAt(0));
        Fragment confirm = null;
        // The confirmation is a child fragment of a page, so each page's child manager is
        // searched; only a dialog that is showing counts, and the last one found is kept.
        for (Fragment page : wallet.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null
                        && ((DialogFragment) child).getDialog().isShowing()) {
                    confirm = child;
                }
            }
        }
        assertNotNull(confirm);
        click(((DialogFragment) confirm).requireDialog().findViewById(R.id.tv_ok));
    }

    @Test
    public void coinStatisticsAndBill() throws Exception {
        State.User caller = state.newUser();
        caller.userName = "Bob";
        me.type = 5;
        // Before the screen opens, the server records 50 coins earned by me from the caller; both
        // the header total and the bill row show it.
        pay.earn(me, caller, 2, 50);
        CoinDateActivity coins = fromMe(R.id.rl_coin, CoinDateActivity.class);
        RecyclerView bills = list(coins.getWindow().getDecorView(), R.id.recycler_view);
        // the bill and the statistics header, which may come after the bill and its load-more row
        await(() -> bills.findViewById(R.id.amount_text) != null && coins.findViewById(R.id.total_coin_text) != null);
        assertEquals("50", ((TextView) coins.findViewById(R.id.total_coin_text)).getText().toString());
        assertEquals("+ 50", ((TextView) bills.findViewById(R.id.amount_text)).getText().toString());
    }

    @Test
    public void failedOrderPaysAgain() {
        signIn(me);
        // The order is created straight through ApiClient, blocking until the server answers, so
        // it exists before the orders screen loads; it is the first order, id 1.
        ApiClient.getInstance().pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), "gems_550", PayApi.CHANNEL_PAYPAL).blockingFirst();
        // the payment failed
        pay.orders.get(1).orderStatus = 4;
        OrderRecordsActivity orders = fromMe(R.id.rl_order, OrderRecordsActivity.class);
        RecyclerView list = list(orders.getWindow().getDecorView(), R.id.rv_list);
        View row = list.getChildAt(0);
        // A failed order's row offers pay again, and tapping it opens the web page for order 1.
        assertEquals(orders.getString(R.string.tv_pay_again), ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        click(row.findViewById(R.id.tv_action));
        Intent page = nextIntent(WebViewManager.class);
        assertTrue(page.getStringExtra("url").endsWith("/pay?order=1"));
    }

    /** The chat with the other user, over home (which opens the IM session). */
    private IMChatActivity chatWith(State.User other) {
        IMUser user = new IMUser();
        user.setUid(other.userId);
        user.setNickname(other.userName);
        signIn(me);
        // Home is started only to open the IM session; its controller is not kept.
        Robolectric.buildActivity(HomeActivity.class).setup();
        IMChatActivity.startChat(RuntimeEnvironment.getApplication(), other.userId, user);
        return next(IMChatActivity.class);
    }

    /** The chat with Bob, his text "hola" come from his phone and shown with its translate icon. */
    private IMChatActivity bobsText() throws Exception {
        State.User bob = state.newUser();
        bob.userName = "Bob";
        IMChatActivity chat = chatWith(bob);
        // The peer signs in with its own token and is closed when the block ends.
        try (ImHarness.Peer phone = new ImHarness.Peer(imPort, bob.userId, state.signIn(bob.userId))) {
            // Waiting until the IM server has me online gives the message a live session to reach.
            await(() -> im.isOnline(me.userId));
            Message2 text = OutgoingMessageBuilder.create(me.userId).withText("hola").build();
            text.senderInfo = null;
            phone.send(me.userId, text);
            // Both the row and its translate icon must be shown before the chat is returned.
            await(() -> bobsRow(chat, R.id.im_msg_translate) != null && bobsRow(chat, R.id.im_msg_translate).isShown());
        }
        return chat;
    }

    /** The view of the given id on the row of Bob's text. */
    private static View bobsRow(IMChatActivity chat, int id) {
        // Only rows attached to the list are scanned, so this returns null until the text arrives,
        // or when its row is scrolled off.
        RecyclerView rows = ((IMMessageList) chat.findViewById(R.id.msgList)).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.im_msg_text);
            if (text != null && "hola".contentEquals(text.getText())) {
                return rows.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    /** Taps translate on Bob's text until the translation shows under it. */
    private static void translates(IMChatActivity chat, String translation) {
        click(bobsRow(chat, R.id.im_msg_translate));
        // Each pass looks the row up again, since rows can be rebound while the translation loads.
        await(() -> bobsRow(chat, R.id.im_msg_text_translate) != null && bobsRow(chat, R.id.im_msg_text_translate).isShown()
                && translation.contentEquals(((TextView) bobsRow(chat, R.id.im_msg_text_translate)).getText()));
    }

    @Test
    public void freeTranslation() throws Exception {
        // The free route answers with a hyphenated locale, the server's paid route with an
        // underscore, so the text shows which one translated.
        translates(bobsText(), "[en-US] hola");
    }

    @Test
    public void paidTranslation() throws Exception {
        // Set before bobsText signs in, so the stored profile has membership.
        me.membership = 1;
        // the free translation is refused: nothing answers at its address
        ImConfig.translateUrl = ImConfig.apiUrl + "refused/";
        IMChatActivity chat = bobsText();
        click(bobsRow(chat, R.id.im_msg_translate));
        // the server's translation costs gems: confirmed, it is bought
        await(() -> chat.getSupportFragmentManager().getFragments().stream().anyMatch(dialog -> dialog instanceof ConfirmDialog2));
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ConfirmDialog2).findFirst().get();
        click(dialog.requireDialog().findViewById(R.id.tv_ok));
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.translate_unlocked).equals(lastMessage()));
        // The price comes from MessageApi, so the check follows its value.
        assertEquals(1000 - MessageApi.TRANSLATION_PRICE, me.diamond);
        translates(chat, "[en_US] hola");
    }

    @Test
    public void privatePhotoUnlockSpendsGems() throws Exception {
        me.membership = 1;
        State.User anchor = state.newUser();
        anchor.userName = "Cat";
        anchor.type = 5;
        // An 8 by 8 PNG is written to a temp file and served at /files/photo.png for the app to
        // download.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        server.route("/files/photo.png", exchange -> bytes);
        IMChatActivity chat = chatWith(anchor);
        try (ImHarness.Peer cat = new ImHarness.Peer(imPort, anchor.userId, state.signIn(anchor.userId))) {
            // Cat sends a private photo at 100 gems; it arrives in the open chat
            await(() -> im.isOnline(me.userId));
            Message2 sent = OutgoingMessageBuilder.create(me.userId).withPrivacyPic(photo.getPath(), 100, 60000).build();
            ((PrivacyPicEntity) sent.extensionData).fileId = ImConfig.apiUrl + "files/photo.png";
            sent.senderInfo = null;
            cat.send(me.userId, sent);
            RecyclerView rows = ((IMMessageList) chat.findViewById(R.id.msgList)).getRecyclerView();
            // tapped until it has loaded; then the unlock is confirmed where the dialog asks
            await(() -> {
                // the rows redrawn first, as a loaded photo redraws its row
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < rows.getChildCount(); i++) {
                    // the photo's bubble, once its typing dots have given way to it
                    View bubble = rows.getChildAt(i).findViewById(R.id.im_msg_privacy_layout);
                    if (bubble != null && bubble.isShown()) {
                        // The bubble's first child is tapped on every pass until the unlock dialog
                        // appears and is confirmed.
                        click(((ViewGroup) rows.getChildAt(i).findViewById(R.id.im_msg_content_layout_recv)).getChildAt(0));
                    }
                }
                for (Fragment dialog : chat.getSupportFragmentManager().getFragments()) {
                    if (dialog instanceof UnlockPhotoDialog) {
                        click(dialog.requireView().findViewById(R.id.btn_confirm));
                    }
                }
                // The wait ends on the server recording an unlock, not on any screen state.
                return !messages.unlockedPhotos.isEmpty();
            });
        }
        // 1000 gems minus the photo's price of 100.
        assertEquals(900, me.diamond);
        // Leaves the unlock-dialog preference true for tests that run later in the same process.
        AppPrefs.getInstance().setUnlockPhotoDialog(true);
    }
}
