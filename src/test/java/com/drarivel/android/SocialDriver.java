package com.drarivel.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.ImHarness;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.widget.input.GiftListAdapter;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.ImServer;
import stubserver.SocialApi;
import stubserver.State;

/**
 * The stand-in servers with the social endpoints, registered users on them and one of them signed
 * in as the login leaves a user; the app then starts from its launcher.
 */
final class SocialDriver {
    final State state = new State();
    final ImServer im = new ImServer(state.tokens);
    final ApiServer server;
    final SocialApi social;
    final AppApi api;
    final int imPort;

    /** Drivers made so far in this JVM. */
    private static int runs;
    /** The users' phones, closed by stop(). */
    private final List<ImHarness.Peer> phones = new ArrayList<>();
    /** When a peer last wrote: peers' lines are a millisecond apart at least, as typed ones are (the chat pages by time). */
    private static long lastSent;

    SocialDriver() throws Exception {
        // an IM session an earlier test left open would not reach these servers; each driver's
        // users get ids no earlier test gave out
        IMManager.getInstance().disconnect();
        for (int skip = 1000 * ++runs; skip > 0; skip--) {
            state.users.remove(state.newUser().userId);
        }
        imPort = im.start(0);
        server = new ApiServer(im, imPort);
        social = new SocialApi(api = new AppApi(server, state), state, im);
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
    }

    /** A user as registration leaves one: name, country, photo; type 5 is an anchor. */
    State.User user(String name, String country, int type, int membership) {
        State.User user = state.newUser();
        user.userName = name;
        user.age = 25;
        user.country = country;
        user.type = type;
        user.membership = membership;
        user.headPic = "http://127.0.0.1/files/" + name + ".jpg";
        user.album.add(user.headPic);
        return user;
    }

    /** Signs the user in as the login does, then starts the app: the launcher opens Home. */
    HomeActivity start(State.User me) {
        AppPrefs.getInstance().setToken(state.signIn(me.userId));
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(me), UserProfile.class));
        AppDriver.launch();
        return AppDriver.next(HomeActivity.class);
    }

    /** Home, signed in, once the IM session is open. */
    HomeActivity startOnline(State.User me) {
        HomeActivity home = start(me);
        AppDriver.await("the IM session", () -> im.isOnline(me.userId));
        return home;
    }

    /** The user's phone: a plain IM client signed in to the IM server. */
    ImHarness.Peer phone(State.User user) throws Exception {
        ImHarness.Peer phone = new ImHarness.Peer(imPort, user.userId, state.signIn(user.userId));
        phones.add(phone);
        return phone;
    }

    /** A peer's message (1281) of the content type, one-to-one as the app's client sends it. */
    static PbFrame.Frame message(State.User from, State.User to, int contentType, ByteString content) {
        lastSent = Math.max(System.currentTimeMillis(), lastSent + 1);
        return PbFrame.Frame.newBuilder().setCmd(1281).setBody(PbMessage.Msg.newBuilder()
                .setMsgId(UUID.randomUUID().toString()).setFromUin(from.userId).setToUin(to.userId).setTimestamp(lastSent)
                .setFromNickname("user" + from.userId).setTalkType(1).setContentType(contentType).setContent(content)
                .build().toByteString()).build();
    }

    /** A text message's content (type 12). */
    static ByteString text(String words) {
        return PbMessage.Text.newBuilder().setContent(ByteString.copyFromUtf8(words)).build().toByteString();
    }

    /** The chat tab, then the user's row tapped: the chat with them opens. */
    static IMChatActivity openChat(HomeActivity home, State.User with) {
        AppDriver.tap(home.findViewById(R.id.cl_message));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = home.findViewById(R.id.conversation_list).findViewById(R.id.recycleView);
        View[] row = new View[1];
        AppDriver.await("the row", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (shows(rows.getChildAt(i), "user" + with.userId)) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        AppDriver.tap(row[0].findViewById(R.id.im_conversation_content));
        return AppDriver.next(IMChatActivity.class);
    }

    /** The phone's last known position, where the location permission is granted. */
    static void at(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    void stop() {
        phones.forEach(ImHarness.Peer::close);
        IMManager.getInstance().disconnect();
        server.stop();
        im.stop();
    }

    /** Taps the bottom tab and lets its page load. */
    static void tab(HomeActivity home, int button) {
        AppDriver.tap(home.findViewById(R.id.navigation).findViewById(button));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the tab, as the home pager holds it. */
    static Fragment page(HomeActivity home, int tab) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The users a list shows (its adapter's data; rows of ads or headers aside). */
    static List<?> users(View root, int id) {
        RecyclerView list = list(root, id);
        return list == null || !(list.getAdapter() instanceof BaseQuickAdapter) ? Collections.emptyList()
                : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger pulling the list down from its top, as to refresh it. Robolectric does not run the
     * spinner's view animation to its end, where the layout tells its listener; that is done here.
     */
    static void pullDown(SwipeRefreshLayout refreshLayout) {
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 1500; y += 50) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, x, 1500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (refreshLayout.isRefreshing()) {
            try {
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The grid of the gift panel: the list whose rows are gifts. */
    static RecyclerView giftGrid(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof GiftListAdapter) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView grid = giftGrid(((ViewGroup) root).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** Whether a TextView under the root shows the text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tap(Activity activity, int id) {
        AppDriver.click(activity, id);
    }
}
