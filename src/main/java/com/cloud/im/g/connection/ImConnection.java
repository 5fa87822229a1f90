/*
 * Keeps one process-wide Netty TCP connection to the IM server and reconnects across a host list.
 * startConnect tears down any earlier connection, stores the user, hosts and callbacks, and calls
 * connect, which hands a ConnectTask to the thread pool. The task loops until closed: it waits out
 * network loss, rebuilds the Bootstrap, and tries each host with growing delays. On success it
 * reports SUCCESSFUL, and that state sends the handshake. The connecting flag keeps only one task
 * in flight, and closed, set by disconnect, stops every loop. refreshHeartbeat swaps the
 * idle-detection handlers when app visibility changes.
 */
package com.cloud.im.g.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.handshake.HandShakeInfo;
import com.cloud.im.message.AppVisibility;
import com.cloud.im.message.ConnectStatus;
import com.cloud.im.message.ThreadPoolHolder;
import com.cloud.im.g.callback.ConnectionListener;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.callback.FrameSender;
import com.cloud.im.g.callback.MessageCallback;
import com.cloud.im.g.callback.ResponseHandler;
import com.cloud.im.g.callback.StatusCallback;
import com.cloud.im.net.handler.BusinessFrameHandler;
import com.cloud.im.net.handler.HandshakeHandler;
import com.cloud.im.net.handler.HeartbeatTimeoutHandler;
import com.cloud.im.net.handler.MediaCallHandler;
import com.cloud.im.net.handler.MessageHandler;
import com.cloud.im.net.handler.OfflineMessageHandler;
import com.cloud.im.net.handler.SystemNotifyHandler;
import com.cloud.im.net.handler.VoiceRoomHandler;
import com.cloud.im.net.response.DefaultResponseHandler;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.util.PackageUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.internal.StringUtil;

import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class ImConnection implements ConnectionManager {

    /**
     * Volatile so the double-checked locking in getInstance never returns a partly built instance.
     */
    private static volatile ImConnection instance;

    /**
     * Volatile, so a value written by setLastActive on one thread is seen on others without
     * locking.
     */
    public volatile long lastActive;
    private ThreadPoolHolder taskRunner;
    private IMUser session;
    private Vector<String> hosts;

    /**
     * host and port hold the endpoint of the current attempt. tryHosts sets them just before
     * connectChannel, and they stay null and -1 until the first attempt.
     */
    private String host = null;                            // 远程主机地址
    private int port = -1;                            // 远程主机端口
    private Channel channel;
    private Bootstrap bootstrap;

    /**
     * Only the first ConnectTask gets true, which skips its opening FAILURE report;
     * startConnectNow clears the flag after that first connect and nothing resets it.
     */
    private boolean firstConnect = true;
    /**
     * Becomes true only at the end of disconnect and false only in startConnect. Every connect
     * loop checks it and exits once it becomes true.
     */
    private boolean closed = false;
    /**
     * Guards against a second ConnectTask. It is cleared in the task's finally block and in
     * disconnect, so connect can start again only after the running task ends or a teardown
     * happens.
     */
    private boolean connecting = false;
    /**
     * Read by tryHosts so the CONNECTING callback is not fired again on every retry.
     */
    private ConnectStatus state = ConnectStatus.FAILURE;
    private AppVisibility appState = AppVisibility.FOREGROUND;
    /**
     * Interpreted in milliseconds by refreshHeartbeat, and changed only by setAppState.
     */
    private int heartbeatInterval = ImConfig.heartbeatPeriod;

    private FrameSender frameSender;        //发送消息工具类
    private MessageCallback callback;      //状态回调，消息回调，收信回调等
    private StatusCallback statusCallback;  //连接状态回调，连接中，已连接，连接错误提示等
    private ConnectionListener connectionListener;  //连接成功、失败回调
    private ResponseHandler responseHandler;        //发送应答处理

    private ImConnection() {
        // The response handler holds a reference to this singleton and lives for the whole
        // process.
        responseHandler = new DefaultResponseHandler(this);
        taskRunner = new ThreadPoolHolder();
        taskRunner.reset();
    }

    /**
     * The unsynchronized first check keeps the common path lock-free. The second check inside the
     * lock stops two threads from both creating an instance.
     */
    public static ImConnection getInstance() {
        if (instance == null) {
            synchronized (ImConnection.class) {
                if (instance == null) {
                    instance = new ImConnection();
                }
            }
        }

        return instance;
    }

    /**
     * 以外部指定的连接参数、回调函数去连接
     *
     * @param user            用户信息
     * @param hosts           连接地址
     * @param frameSender     消息发送工具类
     * @param callback        状态回调，消息回调，收信回调等
     * @param statusCallback  连接状态回调，连接中，已连接，连接错误提示等
     * @param connectionListener 连接成功、失败回调
     */
    @Override
    public void startConnect(@NonNull IMUser user, @NonNull Vector<String> hosts, FrameSender frameSender, MessageCallback callback, StatusCallback statusCallback, ConnectionListener connectionListener) {
        // Releases the old channel, event loop group and tasks first. disconnect also clears the
        // previously stored hosts Vector in place, so a caller must pass a new Vector rather than
        // reusing the one from the last call.
        disconnect();
        // disconnect always leaves closed true, so it must be reset here or connect would do
        // nothing.
        closed = false;
        this.session = user;
        this.hosts = hosts;

        // 设置状态回调和回调
        this.frameSender = frameSender;
        this.callback = callback;
        this.statusCallback = statusCallback;
        this.connectionListener = connectionListener;

        startConnectNow();
    }

    /**
     * 开始建立连接
     */
    public void startConnectNow() {
        // The ConnectTask is built inside connect before the next line runs, so it still captures
        // firstConnect as true on the first call.
        connect();
        firstConnect = false;
    }

    /**
     * 建立连接
     */
    @Override
    public void connect() {
        // The cheap check outside the lock skips locking when a task is already running. The
        // recheck inside the lock makes sure only one caller starts a task.
        if (!closed && !connecting) {
            synchronized (this) {
                if (!closed && !connecting) {
                    connecting = true;
                    setState(ConnectStatus.CONNECTING);
                    // Drops the previous channel's handlers and event loop before a new attempt
                    // begins.
                    closeChannel();
                    // The first call runs ConnectTask(true). A later call, for example from
                    // sendFrame on an inactive channel, runs ConnectTask(false), which first
                    // reports FAILURE.
                    taskRunner.execute(new ConnectTask(firstConnect));
                }
            }
        }
    }

    @Override
    public void disconnect() {
        // Makes a repeated disconnect do nothing. On a fresh instance closed is false, so the
        // first call runs the full teardown on whatever fields are set.
        if (closed) {
            return;
        }
        // Each teardown step catches its own exceptions, so one failure never stops the later
        // steps or the final closed assignment.
        try {
            closeChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bootstrap != null) {
                // Shuts down the event loop threads. bootstrap is set to null in the finally block
                // so the next attempt builds a fresh one.
                bootstrap.group().shutdownGracefully();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (taskRunner != null) {
                taskRunner.shutdownAll();
            }
            if (frameSender != null) {
                frameSender.clearPending();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (hosts != null) {
                    // Empties the caller's Vector object, not a copy, so any other holder of that
                    // list sees it empty.
                    hosts.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These resets sit in finally so they happen even if stopping the pool or clearing
            // pending frames throws.
            connecting = false;
            channel = null;
            bootstrap = null;
        }
        closed = true;
    }

    /**
     * 是否已经关闭
     */
    @Override
    public boolean isDisconnected() {
        return closed;
    }

    /**
     * 是否已经连接
     */
    @Override
    public boolean isConnected() {
        // A local copy, so a concurrent closeChannel that sets channel to null between the null
        // check and isActive cannot cause a NullPointerException.
        Channel current = channel;
        return current != null && current.isActive();
    }

    /**
     * 网络是否连接
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) IMSApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Returns false when there is no active network. ConnectTask uses this to wait rather than
        // dial.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void setLastActive(long time) {
        lastActive = time;
    }

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(PbFrame.Frame msg, String context) {
        sendFrame(msg, context, true);
    }

    @Override
    public void sendFrame(PbFrame.Frame msg, String context, boolean enablePending) {
        // An empty frame is rejected before any reply tracking is set up.
        if (CheckUtil.isEmpty(msg)) {
            LogUtils.error("client", "发送消息失败, reason: 消息为空");
            return;
        }
        // 先作应答的处理
        if (!StringUtil.isNullOrEmpty(context) && enablePending) {
            responseHandler.onFrameResult(msg, context);
        }

        try {
            // 连接最新状态
            if (channel == null || !channel.isActive()) {
                LogUtils.error("client", "发送消息失败, reason: channel is inactive");
                connect();
            } else {
                channel.writeAndFlush(msg);
                // Frames whose cmd is 259 are written without an info log line.
                if (msg.getCmd() != 259) {
                    LogUtils.info("client", "发送消息 cmd: " + msg.getCmd());
                }
            }
        } catch (Exception e) {
            LogUtils.error("client", "发送消息失败, reason: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 当前会话
     */
    @Override
    public IMUser getSession() {
        return session;
    }


    /**
     * 当前会话
     */
    @Override
    public void setSession(IMUser session) {
        // A session rejected by CheckUtil.isValid leaves the previous session in place.
        if (CheckUtil.isValid(session)) {
            this.session = session;
        }
    }

    @Override
    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    @Override
    public FrameSender getFrameSender() {
        return frameSender;
    }

    @Override
    public MessageCallback getStatusCallback() {
        // Returns the MessageCallback, not the StatusCallback, despite the method name.
        return callback;
    }

    @Override
    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * 设置前后台状态
     */
    @Override
    public void setAppState(AppVisibility state) {
        // Visibility values other than FOREGROUND and BACKGROUND keep the current interval but
        // still rebuild the handlers.
        appState = state;
        if (appState == AppVisibility.FOREGROUND) {
            heartbeatInterval = ImConfig.heartbeatPeriod;
        } else if (appState == AppVisibility.BACKGROUND) {
            heartbeatInterval = ImConfig.sendTimeout;
        }
        refreshHeartbeat();
    }

    /**
     * 心跳检测间隔
     */
    @Override
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * 切换前后台时，刷新心跳检测
     */
    @Override
    public void refreshHeartbeat() {
        // 修改心跳监测间隔
        Channel current = channel;
        // With no active channel, the new interval is only stored, and takes effect on a later
        // refreshHeartbeat call.
        if (current == null || !current.isActive() || channel.pipeline() == null) {
            return;
        }

        // 添加IdleStateHandler，心跳检测主要是通过向pipeline添加该handler实现的
        try {
            // Removing the old handler first is needed because addFirst throws if the name is
            // already in use.
            if (channel.pipeline().get(IdleStateHandler.class.getSimpleName()) != null) {
                channel.pipeline().remove(IdleStateHandler.class.getSimpleName());
            }
            // Reader idle fires after twice the interval with no reads, writer idle after one
            // interval with no writes, and all-idle is disabled. For example, an interval of 30000
            // gives reader idle at 60000 ms and writer idle at 30000 ms. addFirst puts the handler
            // at the head, ahead of the protobuf codecs.
            channel.pipeline().addFirst(IdleStateHandler.class.getSimpleName(),
                    new IdleStateHandler(heartbeatInterval * 2, heartbeatInterval, 0, TimeUnit.MILLISECONDS));

            // 移除之前的心跳监测事件处理
            if (channel.pipeline().get(HeartbeatTimeoutHandler.class.getSimpleName()) != null) {
                channel.pipeline().remove(HeartbeatTimeoutHandler.class.getSimpleName());
            }
            // 添加心跳事件处理
            if (channel.pipeline().get(MessageHandler.class.getSimpleName()) != null) {
                channel.pipeline().addBefore(MessageHandler.class.getSimpleName(), HeartbeatTimeoutHandler.class.getSimpleName(),
                        new HeartbeatTimeoutHandler(this));
            }
        } catch (Exception e) {
            LogUtils.error("client", "添加心跳消息管理handler失败, reason：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void initBootstrap() {
        // A fresh group of 4 threads is created on every attempt, and the previous group is shut
        // down in attemptConnect or disconnect.
        NioEventLoopGroup group = new NioEventLoopGroup(4);
        bootstrap = new Bootstrap();
        bootstrap.group(group)
                .channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        // Limits how long each blocking connect in connectChannel can wait.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, ImConfig.connectTimeout);
        // PipelineInitializer runs once for each new channel and installs the codecs and named
        // handlers.
        bootstrap.handler(new PipelineInitializer(this));
    }

    /**
     * 状态回调
     */
    private void setState(ConnectStatus state) {
        // The state is stored before the callbacks run, so tryHosts sees CONNECTING and does not
        // report it twice.
        this.state = state;
        switch (state) {
            case CONNECTING:
                LogUtils.info("client", "连接中...");
                if (statusCallback != null) {
                    statusCallback.onConnecting();
                }
                break;
            case SUCCESSFUL:
                LogUtils.info("client", String.format("连接成功, host『%s』, port『%s』", host, port));
                if (statusCallback != null) {
                    statusCallback.onConnectSuccess();
                }
                // 握手请求
                HandShakeInfo.HandShakeInfoBuilder builder = HandShakeInfo.newBuilder()
                        .setToken(session.getToken())
                        .setOs(DimenUtils.getOs())
                        .setAppVersion(PackageUtil.getAppVersion(IMSApplication.getInstance()))
                        .setLang(DimenUtils.getLanguage())
                        .setTz(DimenUtils.getTimeZone())
                        .setDeviceId(ImConfig.socketFactory.getToken())
                        .setImcc(DimenUtils.getImcc(IMSApplication.getInstance()))
                        .setVersionCode(ImConfig.socketFactory.getPlatform())
                        .setDeviceToken(ImConfig.socketFactory.getUserId())
                        .setLocale(DimenUtils.getLocale())
                        .setTimestamp(System.currentTimeMillis())
                        .setXiaomiToken(ImConfig.socketFactory.getAppKey())
                        .setHuaweiToken(ImConfig.socketFactory.getDeviceId());
                LogUtils.info("client", "发送握手消息");
                // The kHandshakeReq context makes the response handler track the handshake reply.
                // This runs on the ConnectTask thread right after the channel opens.
                sendMessage(FrameFactory.buildHandshake(builder.build()), "kHandshakeReq");
                break;
            // Covers FAILURE and any other status.
            default:
                LogUtils.info("client", "连接失败.");
                if (statusCallback != null) {
                    statusCallback.onConnectFailed("socket connect failed");
                }
                break;
        }
    }

    /**
     * 移除handler
     *
     * @param handlerName
     */
    private void removeHandler(String handlerName) {
        try {
            // Missing handlers are skipped, and failures are logged rather than thrown, so
            // closeChannel can go on removing the rest. A HeartbeatTimeoutHandler is told to
            // cancel its heartbeat before it is removed.
            if (channel.pipeline().get(handlerName) != null) {
                ChannelHandler channelHandler = channel.pipeline().get(handlerName);
                if (channelHandler instanceof HeartbeatTimeoutHandler) {
                    ((HeartbeatTimeoutHandler) channelHandler).cancelHeartbeat();
                }
                channel.pipeline().remove(handlerName);
            }
        } catch (Exception e) {
            LogUtils.error("client", "移除handler失败，handlerName=" + handlerName);
            e.printStackTrace();
        }
    }

    /**
     * 关闭通道
     */
    private void closeChannel() {
        try {
            if (channel != null) {
                try {
                    // Removes the named business handlers, the refreshHeartbeat handlers and
                    // MessageHandler. The unnamed codecs and HeartbeatResponseHandler stay in the
                    // pipeline.
                    removeHandler(HandshakeHandler.class.getSimpleName());
                    removeHandler(HeartbeatTimeoutHandler.class.getSimpleName());
                    removeHandler(OfflineMessageHandler.class.getSimpleName());
                    removeHandler(MediaCallHandler.class.getSimpleName());
                    removeHandler(SystemNotifyHandler.class.getSimpleName());
                    removeHandler(VoiceRoomHandler.class.getSimpleName());
                    removeHandler(BusinessFrameHandler.class.getSimpleName());
                    removeHandler(MessageHandler.class.getSimpleName());
                    removeHandler(IdleStateHandler.class.getSimpleName());
                } finally {
                    try {
                        // channel is set to null in the finally block, so isConnected reports
                        // false even when handler removal or the loop shutdown fails.
                        channel.eventLoop().shutdownGracefully();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    channel = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("关闭channel出错，reason:" + e.getMessage());
        }
    }

    /**
     * 创建连接通道
     */
    private void connectChannel() {
        try {
            // sync blocks the ConnectTask thread until the connect succeeds or fails, bounded by
            // CONNECT_TIMEOUT_MILLIS. A failure throws, and the catch block leaves channel null
            // after a 500 ms pause.
            channel = bootstrap.connect(host, port).sync().channel();
        } catch (Exception e) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            channel = null;
            LogUtils.error("client", String.format("连接Server(ip[%s], port[%s])失败", host, port));
        }
    }

    /**
     * 连接任务
     */
    private class ConnectTask implements Runnable {
        /**
         * True only for the task started by the very first connect.
         */
        private boolean initial;

        ConnectTask(boolean initial) {
            this.initial = initial;
        }

        @Override
        public void run() {
            // Later reconnects report FAILURE first, so listeners see the drop before the
            // CONNECTING callbacks.
            if (!initial) {
                setState(ConnectStatus.FAILURE);
            }
            try {
                // 清理二级线程池
                taskRunner.shutdownSecondary();
                // With no network, the loop polls every 2000 ms without counting an attempt. After
                // a full FAILURE round it reports and sleeps ImConfig.heartbeatInterval, then
                // retries every host. On SUCCESSFUL it exits.
                while (!closed) {
                    if (!isNetworkAvailable()) { //网络不可用
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue; //不去频繁重连
                    }
                    ConnectStatus result = attemptConnect();
                    if (result == ConnectStatus.SUCCESSFUL) {
                        // 设置状态
                        setState(result);
                        break;
                    } else if (result == ConnectStatus.FAILURE) {
                        setState(result);
                        // 重连
                        try {
                            Thread.sleep(ImConfig.heartbeatInterval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                // Clearing the flag in finally, even when an exception escapes, lets a later
                // connect start a new task.
                connecting = false;
            }
        }

        /**
         * Every round tears down the previous channel and group and then builds a new Bootstrap,
         * so no event loop threads from a failed attempt are reused.
         */
        private ConnectStatus attemptConnect() {
            if (!closed) {
                try {
                    if (bootstrap != null) {
                        closeChannel();
                        bootstrap.group().shutdownGracefully();
                    }
                } finally {
                    bootstrap = null;
                }
                initBootstrap();
                return tryHosts();
            } else {
                return ConnectStatus.FAILURE;
            }
        }

        /**
         * 根据host重连
         *
         * @return 成功
         */
        private ConnectStatus tryHosts() {
            // An empty list returns FAILURE every round, so run keeps sleeping and retrying until
            // disconnect sets closed.
            if (hosts == null || hosts.size() == 0) {
                return ConnectStatus.FAILURE;
            }
            for (int i = 0; !closed && i < hosts.size(); ++i) {

                String h = hosts.get(i);
                // An empty entry ends the scan at that point, so hosts listed after it are never
                // tried in that round.
                if (StringUtil.isNullOrEmpty(h)) {
                    return ConnectStatus.FAILURE;
                }
                // Each entry is read as host:port, with segs[0] as the host and segs[1] parsed as
                // the port.
                String[] segs = h.split(":");

                // Each host gets ImConfig.retryTimes attempts. After failed attempt j the task
                // sleeps heartbeatInterval times j, so with 3 tries and an interval of 5000 the
                // waits are 5000, 10000 and 15000 ms, the last one before moving to the next host.
                for (int j = 1; j <= ImConfig.retryTimes; ++j) {
                    if (closed || !isNetworkAvailable()) {
                        return ConnectStatus.FAILURE;
                    }

                    // CONNECTING is fired again only when the state changed, for example after the
                    // FAILURE report from the previous round.
                    if (state != ConnectStatus.CONNECTING) {
                        setState(ConnectStatus.CONNECTING);
                    }
                    LogUtils.info("client", String.format(Locale.ENGLISH, "正在进行『%s』的第『%d』次连接，当前重连延时时长为『%dms』",
                            h, j, ImConfig.heartbeatInterval * j));
                    try {
                        host = segs[0];
                        port = Integer.parseInt(segs[1]);
                        connectChannel();
                        if (channel != null) {
                            return ConnectStatus.SUCCESSFUL;
                        }
                        // 重连延时, 重连次数越多, 延时越长
                        Thread.sleep(ImConfig.heartbeatInterval * j);
                    } catch (InterruptedException e) {
                        // An interrupt during the backoff tears down the whole connection, which
                        // sets closed. The outer for loop and run's while loop then both stop.
                        disconnect();
                        break;
                    }
                }
            }
            return ConnectStatus.FAILURE;
        }
    }
}
