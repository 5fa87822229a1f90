/*
 * Test support shared by the test classes: it runs one ImServer and one ApiServer per JVM, builds
 * users, and waits for asynchronous SDK results. start launches both servers on ports picked by
 * the system and points ImConfig's API URL at the ApiServer, which is given the IM port. user,
 * connect and Peer all follow the same naming rule: user uid has token "token" + uid and nickname
 * "user" + uid. Peer is a raw Netty client using the SDK's length-prefixed protobuf framing, so a
 * test can act as the other side of a chat. await is the only place the Robolectric main looper is
 * run, so SDK callbacks posted there fire only while a test waits.
 */
package com.cloud.im;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.g.callback.ConnectionListener;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Message2;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import stubserver.ApiServer;
import stubserver.ImServer;

/**
 * Starts the stand-in IM and API servers once on free ports, points ImConfig at them, connects the
 * SDK as a user and waits for its asynchronous results while running the main looper.
 */
public final class ImHarness {
    /**
     * Created once by start and kept for the whole JVM; tests use it to ask the server about
     * online users and received requests.
     */
    static ImServer im;
    /**
     * The port the system assigned to ImServer; Peer's short constructor connects here.
     */
    static int imPort;
    private static int apiPort;

    static synchronized void start() throws Exception {
        // The null check makes server startup a one-time step; synchronized keeps two concurrent
        // callers from starting servers twice.
        if (im == null) {
            im = new ImServer();
            // Port 0 lets the system pick a free port, which start returns, e.g. 41235, so
            // parallel runs do not clash.
            imPort = im.start(0);
            apiPort = new ApiServer(im, imPort).start(0);
        }
        // other test classes point the SDK at their own servers
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + apiPort + "/");
    }

    public static IMUser user(long uid) {
        // The token "token" + uid matches the one Peer sends for the same uid, and the nickname
        // "user" + uid is what MessagingTest later finds on stored contacts, e.g. "user201".
        return IMUser.fromDbModel(new IMUserPO(uid, "token" + uid, "", "user" + uid, 1, "20", "", "", false, 1));
    }

    /** Connects the SDK as the user and waits for the handshake to succeed. */
    public static void connect(IMUser user) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still has to set the flag.
        final boolean[] connected = {false};
        // Passes no status callback; only onConnected matters here, and a failure simply leaves
        // the flag false until await times out.
        IMManager.getInstance().connect(user, null, new ConnectionListener() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
        await("handshake of " + user.getUid(), () -> connected[0]);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(String what, BooleanSupplier condition) {
        // The ten-second deadline is fixed when the call starts, so it covers the whole wait, not
        // each round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // SDK results posted to the main looper run only here; without this idle, a condition
            // that depends on a callback could never become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short pause lets network threads make progress between checks without spinning
                // the CPU.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs callbacks posted while the condition was becoming true, so follow-up
        // assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second user outside the SDK: a plain Netty client with the SDK's framing. */
    public static final class Peer implements AutoCloseable {
        final long uid;
        /**
         * Filled from the Netty event loop thread and drained by the test thread, hence a
         * thread-safe blocking queue.
         */
        final BlockingQueue<PbFrame.Frame> received = new LinkedBlockingQueue<>();
        /**
         * One event loop thread is enough for a single channel; close shuts it down.
         */
        private final EventLoopGroup group = new NioEventLoopGroup(1);
        private final Channel channel;

        Peer(long uid) throws Exception {
            this(imPort, uid, "token" + uid);
        }

        /** Signs in to the IM server on this machine's port with the user's token. */
        public Peer(int port, long uid, String token) throws Exception {
            this.uid = uid;
            channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                    .handler(new ChannelInitializer<Channel>() {
                        @Override
                        protected void initChannel(Channel ch) {
                            // Inbound, the varint decoder cuts the stream at each length prefix
                            // and ProtobufDecoder parses a Frame; outbound, ProtobufEncoder
                            // serializes and the prepender adds the prefix, matching the SDK's
                            // wire format.
                            ch.pipeline().addLast(new ProtobufVarint32FrameDecoder(),
                                    new ProtobufVarint32LengthFieldPrepender(),
                                    new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()), new ProtobufEncoder(),
                                    new SimpleChannelInboundHandler<PbFrame.Frame>() {
                                        @Override
                                        protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) {
                                            received.add(frame);
                                        }
                                    });
                        }
                    }).connect("127.0.0.1", port).sync().channel();
            // The command-257 frame with the user's token is written first, and the constructor
            // returns only after take finds a command-258 reply; anything received before that
            // reply is discarded.
            send(PbFrame.Frame.newBuilder().setCmd(257).setBody(
                    PbHandShake.C2SHandshakeReq.newBuilder().setToken(token).build().toByteString()).build());
            take(258);
        }

        /** Sends a message built by the SDK's builder as if this user had built it. */
        public void send(long to, Message2 message) {
            // Overwrites the sender fields on the caller's message object, so the same message
            // cannot be reused for a different peer without being set again.
            message.fromId = uid;
            message.fromNick = "user" + uid;
            send(FrameFactory.buildMsg(user(uid), message, user(to)));
        }

        public void send(PbFrame.Frame frame) {
            // Every frame is rebuilt with this peer's uid as fromId, whatever the caller set.
            channel.writeAndFlush(frame.toBuilder().setFromId(uid).build());
        }

        /** The next frame of this command, skipping others. */
        public PbFrame.Frame take(int cmd) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // The remaining wait shrinks each round; once it reaches zero or less, poll returns
            // null at once if nothing is queued, and the loop ends. Frames of other commands taken
            // on the way are lost to later calls.
            for (PbFrame.Frame frame; (frame = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if (frame.getCmd() == cmd) {
                    return frame;
                }
            }
            throw new AssertionError("peer " + uid + " got no frame " + cmd);
        }

        /** The next frame of this command received so far, or null; frames of other commands are dropped. */
        public PbFrame.Frame poll(int cmd) {
            // Non-blocking: returns null once the queue is empty, without waiting for frames still
            // in flight.
            for (PbFrame.Frame frame; (frame = received.poll()) != null; ) {
                if (frame.getCmd() == cmd) {
                    return frame;
                }
            }
            return null;
        }

        @Override
        public void close() {
            channel.close();
            // A zero quiet period and a one-second timeout keep test teardown short.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }
}
