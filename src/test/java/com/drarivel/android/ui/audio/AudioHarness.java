/*
 * Gives the audio tests one process-wide set of local servers (IM, plus the app API with room and
 * pay routes), users created on them, and helpers that find screens, tabs, lists, cards and
 * dialogs by polling the UI. start builds the servers only once. user creates and signs in a user
 * on the server; signIn copies that user's token and profile into AppPrefs as the app's login
 * would; as runs one client call under another user's token. Every screen goes through show, which
 * records its controller so end can destroy it and reset RxJava's schedulers between tests. Peer
 * opens a raw Netty connection to the IM server for a second user.
 */
package com.drarivel.android.ui.audio;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.ImConfig;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.model.message.Message2;
import com.cloud.im.IMManager;
import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.packet.MessageParser;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveMessage;
import com.google.protobuf.MessageLite;
import com.drarivel.android.AppDriver;
import com.drarivel.android.R;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.RoomListResponse;
import com.drarivel.android.ui.audio.adapter.AudioItemAdapter;
import com.drarivel.android.ui.audio.follow.AudioHomeFragment;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.ImServer;
import stubserver.PayApi;
import stubserver.RoomApi;
import stubserver.State;

/**
 * The stand-in servers with the room routes, users signed in as login leaves them, other users
 * acting through the app's own API client and their own IM connection, and the screens the app
 * opens, shown as Android would.
 */
final class AudioHarness {
    /**
     * The single instance, created lazily under start's lock and never replaced.
     */
    private static AudioHarness running;
    final State state = new State();
    /**
     * The IM server is given the state's token map, so a token issued by state.signIn is the one a
     * client hands it.
     */
    final ImServer im = new ImServer(state.tokens);
    final ApiServer server;
    /**
     * Peers connect here, and the API server is told this port when it is built.
     */
    final int imPort;

    /** One set of servers for the whole run, as the app's clients keep the address they first read. */
    static synchronized AudioHarness start() throws Exception {
        if (running == null) {
            running = new AudioHarness();
        }
        return running;
    }

    private AudioHarness() throws Exception {
        // The IM server starts first because the API server's constructor needs its port.
        imPort = im.start(0);
        server = new ApiServer(im, imPort);
        AppApi app = new AppApi(server, state);
        // The room and pay routes are built on the AppApi instance, so it has to exist before
        // them.
        new RoomApi(app, state, im);
        new PayApi(server, app, state);
        // Runs once per process, so every client the app creates reads this single base URL.
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
    }

    /**
     * Creates the user and signs it in on the server only, which puts its token in state.tokens;
     * the app stays signed out until signIn copies it.
     */
    State.User user(String name, int gems) {
        State.User user = state.newUser();
        user.userName = name;
        user.sex = 1;
        user.age = 25;
        user.diamond = gems;
        state.signIn(user.userId);
        return user;
    }

    /** The token and the profile stored, as login leaves them. */
    void signIn(State.User user) {
        AppPrefs.getInstance().setToken(state.tokens.get(user.userId));
        // The server record becomes a UserProfile through a JSON round trip, so only fields whose
        // JSON names match carry over.
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(user), UserProfile.class));
    }

    /** A request of another user through the app's API client, with that user's token. */
    <T> T as(State.User user, Callable<T> call) throws Exception {
        // Saves the app's current token, swaps in the other user's, and restores it in finally
        // even when the call throws, so the signed-in user is unchanged afterwards.
        String token = AppPrefs.getInstance().getToken();
        AppPrefs.getInstance().setToken(state.tokens.get(user.userId));
        try {
            return call.call();
        } finally {
            AppPrefs.getInstance().setToken(token);
        }
    }

    long createRoom(State.User owner, String name, int topic) throws Exception {
        // Runs under the owner's token, so the room belongs to the owner; blockingFirst waits for
        // the answer before the room id is read from it.
        return as(owner, () -> ApiClient.getInstance().createRoom("n", System.currentTimeMillis(), 1, topic, 0, name, 2)
                .blockingFirst().getData().getRoomId());
    }

    /** The app's process ends: its screens and its IM session with it. */
    static void end() {
        // Each recorded screen that is not already destroyed runs the rest of its lifecycle.
        for (ActivityController<?> controller : shown) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shown.clear();
        // The IM session is a singleton that outlives the screens, so it is dropped separately.
        IMManager.getInstance().disconnect();
        // the app's work still under way ends with it: a profile answer landing in the next test
        // would sign its user in again
        Schedulers.shutdown();
        // Restarted right away so the schedulers can be used again by the next test.
        Schedulers.start();
    }

    /**
     * Every controller built by show since the last end, in the order they were shown.
     */
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    static <T extends Activity> T next(Class<T> expected) {
        // The screen is built from the intent the app actually started, so it gets the extras the
        // app put in.
        return show(expected, nextIntent(expected));
    }

    /** Builds, creates, starts and resumes the screen, as Android shows it. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    static Intent nextIntent(Class<? extends Activity> expected) {
        // A one-element array lets the await lambda hand the intent out, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // Each poll takes one started intent off the queue. The first one found must be the
        // expected screen; others are not skipped, so an earlier unrelated start fails the
        // assertion.
        await("a screen to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The signed-in user's home screen, on its audio tab once the topics are there. */
    static AudioHomeFragment audioTab(HomeActivity home) {
        click(home.findViewById(R.id.img_audio));
        AudioHomeFragment[] tab = new AudioHomeFragment[1];
        // The tab counts only once its layout_content is visible; if several fragments match, the
        // last one found wins.
        await("the audio tab's topics", () -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AudioHomeFragment && fragment.getView() != null
                        && fragment.getView().findViewById(R.id.layout_content).getVisibility() == View.VISIBLE) {
                    tab[0] = (AudioHomeFragment) fragment;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The list of rooms of one topic, its page swiped to, once it shows some. */
    static RecyclerView rooms(AudioHomeFragment tab, int topic) {
        RecyclerView[] list = new RecyclerView[1];
        ViewPager pages = tab.getView().findViewById(R.id.view_pager);
        await("the rooms of topic " + topic, () -> {
            // The adapter is checked again on every poll because it is null until the pager is
            // filled.
            for (int i = 0; pages.getAdapter() != null && i < pages.getAdapter().getCount(); i++) {
                Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i);
                if (page.getArguments().getInt("topic_type") == topic && page.getView() != null) {
                    // Switching to the page without animation makes it the current one, so its
                    // list is shown and laid out.
                    pages.setCurrentItem(i, false);
                    list[0] = page.getView().findViewById(R.id.recycler);
                }
            }
            // the banner is the list's first row
            return list[0] != null && list[0].getAdapter().getItemCount() > 1;
        });
        return list[0];
    }

    /** The room's card in a list of rooms. */
    static View card(RecyclerView rooms, long roomId) {
        List<RoomListResponse.RoomInfo> data = ((AudioItemAdapter) rooms.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == roomId) {
                // Data index i is adapter row i + 1 because the banner takes row 0.
                rooms.scrollToPosition(i + 1);
                // Idling the main looper lets the scroll lay the row out before its view holder is
                // looked up.
                shadowOf(Looper.getMainLooper()).idle();
                return rooms.findViewHolderForAdapterPosition(i + 1).itemView;
            }
        }
        throw new AssertionError("no card of room " + roomId);
    }

    /** The dialog the screen shows, once it is on screen. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        // Dialogs are found by their simple class name used as the fragment tag; the dialog also
        // needs a view, meaning it has been created.
        await(type.getSimpleName(), () -> (found[0] = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())) != null
                && found[0].getView() != null);
        return type.cast(found[0]);
    }

    static void click(View view) {
        AppDriver.tap(view);
    }

    /** The first view under the root showing the text. */
    static TextView text(View root, String text) {
        // Depth-first with children in order; a matching view that is not shown does not count.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another user's IM connection: a plain client with the SDK's framing, in one room. */
    final class Peer implements AutoCloseable {
        final State.User user;
        /**
         * A blocking queue, so take can wait for frames with a timeout while the Netty thread adds
         * them.
         */
        final BlockingQueue<PbFrame.Frame> received = new LinkedBlockingQueue<>();
        /**
         * One event-loop thread for each peer, shut down in close.
         */
        private final EventLoopGroup group = new NioEventLoopGroup(1);
        private final Channel channel;

        Peer(State.User user, long roomId) throws Exception {
            this.user = user;
            channel = new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<Channel>() {
                @Override
                protected void initChannel(Channel ch) {
                    // Inbound frames pass through the varint length decoder, then the protobuf
                    // decoder, then the handler. Outbound frames are encoded to protobuf and then
                    // get the varint length prefix, since outbound handlers run in reverse order.
                    ch.pipeline().addLast(new ProtobufVarint32FrameDecoder(), new ProtobufVarint32LengthFieldPrepender(),
                            new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()), new ProtobufEncoder(),
                            new SimpleChannelInboundHandler<PbFrame.Frame>() {
                                @Override
                                protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) {
                                    received.add(frame);
                                }
                            });
                }
            }).connect("127.0.0.1", imPort).sync().channel();
            // Handshakes with this user's token and waits for frame 258 before sending anything
            // else.
            send(PbFrame.Frame.newBuilder().setCmd(257).setBody(PbHandShake.C2SHandshakeReq.newBuilder()
                    .setToken(state.tokens.get(user.userId)).build().toByteString()).build());
            take(258);
            // The constructor returns only after frame 2049 arrives, so the peer is already in the
            // room when a test uses it.
            send(FrameFactory.buildAudioRoomReq("enter-" + user.userId, imUser(), roomId, 2));
            take(2049);
        }

        IMUser imUser() {
            // Built from the server record with this user's token, so the IM server sees the same
            // user the API knows.
            return IMUser.fromDbModel(new IMUserPO(user.userId, state.tokens.get(user.userId), user.headPic, user.userName,
                    user.sex, String.valueOf(user.age), "", "", false, user.type));
        }

        /** A message of this user to the room, as the app sends them (1025). */
        void say(long roomId, int contentType, MessageLite content) {
            send(PbFrame.Frame.newBuilder().setCmd(1025).setTargetId(roomId).setBody(PbLiveMessage.LiveMsg.newBuilder()
                    .setMsgId(UUID.randomUUID().toString()).setContentType(contentType).setFromUin(user.userId)
                    .setFromNickname(user.userName).setAvatar(user.headPic).setRoomId(roomId)
                    .setTimestamp(System.currentTimeMillis()).setContent(content.toByteString()).build().toByteString()).build());
        }

        /** A chat message to another user. */
        void chat(State.User to, String text) {
            Message2 message = OutgoingMessageBuilder.create(to.userId).withText(text).build();
            message.fromId = user.userId;
            message.fromNick = user.userName;
            // The builder's message is made to come from this peer: its id and nickname are set,
            // and senderInfo is cleared.
            message.senderInfo = null;
            // The recipient is described with an empty token and avatar, unlike imUser().
            send(FrameFactory.buildMsg(imUser(), message, IMUser.fromDbModel(new IMUserPO(to.userId, "", "", to.userName,
                    to.sex, String.valueOf(to.age), "", "", false, to.type))));
        }

        void send(PbFrame.Frame frame) {
            // Every frame is stamped with this peer's user id as sender, replacing whatever id the
            // frame already carried.
            channel.writeAndFlush(frame.toBuilder().setFromId(user.userId).build());
        }

        /** The next room message (1030) the test wants, skipping others. */
        IMLiveMessage take(Predicate<IMLiveMessage> wanted) throws InterruptedException {
            // One 10-second budget for the search. An inner take that starts near the end has its
            // own 10 seconds, so the call can run past it.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // Frames of other commands are dropped inside take(int), and unwanted room
                // messages are dropped here, so later calls never see either.
                IMLiveMessage message = MessageParser.parseLiveMsgFrame(take(1030));
                if (wanted.test(message)) {
                    return message;
                }
            }
            throw new AssertionError("no such room message for " + user.userName);
        }

        PbFrame.Frame take(int cmd) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // The poll timeout shrinks as time passes; once it reaches zero or less, poll returns
            // null at once when the queue is empty, which ends the loop.
            for (PbFrame.Frame frame; (frame = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if (frame.getCmd() == cmd) {
                    return frame;
                }
            }
            throw new AssertionError(user.userName + " got no frame " + cmd);
        }

        @Override
        public void close() {
            // Closes the socket, then stops the event loop with no quiet period and waits at most
            // a second.
            channel.close();
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }
}
