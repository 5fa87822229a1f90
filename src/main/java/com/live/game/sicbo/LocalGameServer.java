/*
 * Serves game requests in-process. dispatch selects the GameLogic for GameController's current
 * game id and queues the request for one background loop thread. That thread handles at most one
 * request per pass, ticks the logic when its interval has elapsed, and sleeps between passes.
 * Replies go back through the Channel2, while notify packets are posted to the renderer and
 * forwarded to the app. All state is static and shared between dispatch callers and the loop
 * thread.
 */
package com.live.game.sicbo;

import android.util.SparseArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.event.GameController;
import com.live.game.net.AppBridge;
import com.live.game.net.Channel2;
import com.live.game.network.ErrorCode;
import com.live.game.network.MessageType;
import com.live.game.proto.msg.BetProto;
import com.live.game.view.GameType;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.PushCallback;
import com.live.joystick.log.Logger;
import com.live.joystick.util.RandomUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class LocalGameServer {

    /**
     * Snapshot of one request. The body is copied so the caller may reuse its array, and a null or
     * empty body is stored as null.
     */
    private static class PendingRequest {
        private int requestCode;
        private Channel2 client;
        private byte[] body;

        private PendingRequest(int msgType, byte[] body, Channel2 client) {
            this.requestCode = msgType;
            if (body != null && body.length > 0) {
                this.body = new byte[body.length];
                System.arraycopy(body, 0, this.body, 0, body.length);
            }
            this.client = client;
        }
    }

    private static class GameLoopThread extends Thread {
        /**
         * Checked once per pass of run; volatile so a write from another thread is seen.
         */
        private volatile boolean stopped;
        private long minSleepMs = 10;
        private long maxSleepMs = 200;
        /**
         * Starting at -1 makes the first pass tick immediately.
         */
        private long lastTick = -1;
        private LinkedBlockingQueue<PendingRequest> pendingRequests = new LinkedBlockingQueue<>();

        /**
         * If the caller is interrupted, the request is dropped after the stack trace is printed.
         */
        private void enqueue(int msgType, byte[] body, Channel2 client) {
            try {
                pendingRequests.put(new PendingRequest(msgType, body, client));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // A burst of requests drains one per pass. RuntimeExceptions from a request or a tick
            // are printed, so the thread survives them.
            while (!stopped) {
                PendingRequest request = pendingRequests.poll();
                if (request != null) {
                    try {
                        handleRequest(request.requestCode, request.body, request.client);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                if (LocalGameServer.currentLogic != null) {
                    long now = System.currentTimeMillis();
                    if (now - lastTick >= LocalGameServer.currentLogic.getTickIntervalMs()) {
                        try {
                            List<ByteString> packets = LocalGameServer.currentLogic.tick();
                            if (packets != null && !packets.isEmpty()) {
                                for (ByteString packet : packets) {
                                    pushNotify(packet.toByteArray());
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // Set even when tick threw, so a failing tick is retried only after a full
                        // interval.
                        lastTick = now;
                    }
                }
                try {
                    // The random 10 to 200 ms sleep makes ticks jitter: with a 1000 ms interval
                    // they come roughly 1000 to 1200 ms apart.
                    Thread.sleep(RandomUtil.randomLong(minSleepMs, maxSleepMs));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static GameLoopThread loopThread;
    private static GameLogic currentLogic;
    /**
     * One long-lived instance per game code; switching back to a game re-runs init on the same
     * instance.
     */
    private static SparseArray<GameLogic> logicsByGame;

    /**
     * Lazily starts the loop thread and the logic map, syncs currentLogic to GameController's game
     * id, then queues the request. An unknown id with no active logic still queues the request,
     * which gets GameServerError. Switching an active logic to an unknown id nulls currentLogic
     * and drops the request without a reply.
     */
    public static void dispatch(int msgType, byte[] body, Channel2 client) {
        if (loopThread == null) {
            loopThread = new GameLoopThread();
            loopThread.start();
        }

        if (logicsByGame == null) {
            logicsByGame = new SparseArray<>();
            logicsByGame.put(GameType.SicBo1000.code, new SicBoGame());
            logicsByGame.put(GameType.Fish1004.code, new FishGameLogic());
        }

        int gameId = GameController.getInstance().getGameId();
        if (currentLogic == null) {
            currentLogic = logicsByGame.get(gameId);
            if (currentLogic != null) {
                currentLogic.init();
            }
        } else if (currentLogic.getGameCode() != gameId) {
            currentLogic = logicsByGame.get(gameId);
            if (currentLogic == null) {
                Logger.d("LocalServer", ("本地游戏逻辑"), (gameId + "尚未实现"));
                return;
            }
            currentLogic.init();
        }

        loopThread.enqueue(msgType, body, client);
    }

    /**
     * Packets are posted to the renderer's thread for forwarding; with no renderer the packet is
     * dropped.
     */
    private static void pushNotify(final byte[] body) {
        GameEngine renderer2 = GameController.getInstance().getRenderer2();
        if (renderer2 != null) {
            renderer2.post(new PushCallback() {
                @Override
                public void run() {
                    AppBridge.sendToApp(MessageType.kGameChannelNotifyApp.code, body);
                }
            });
        }
    }

    /**
     * Heartbeat, balance query and exit are answered here for any game. Enter and create-room get
     * a response prefilled by parseEnterRoom for the logic to complete. Channel requests are
     * unwrapped from their envelope, and everything else goes to onRawRequest.
     */
    private static void handleRequest(int msgType, byte[] body, Channel2 client) {
        if (currentLogic != null) {
            if (msgType == MessageType.kLiveGameHeartbeatReq.code) {
                sendHeartbeat(client);
            } else if (msgType == MessageType.kGameQueryBalanceReq.code) {
                sendBalance(client, currentLogic.getBalance());
            } else if (msgType == MessageType.kExitGameReq.code) {
                sendExit(client);
            } else {
                List<ByteString> packets = null;
                if (msgType == MessageType.kEnterGameReq.code
                        || msgType == MessageType.kCreateGameRoomReq.code) {
                    BetProto.EnterGameRsp.Builder enterRsp = parseEnterRoom(body);
                    packets = currentLogic.onEnterGame(enterRsp);
                    // enterRsp is null when the request body did not parse, and then no enter
                    // reply is sent.
                    if (enterRsp != null) {
                        client.send(msgType, enterRsp.build().toByteArray());
                    }
                } else if (msgType == MessageType.kGameChannel2SvrReq.code) {
                    try {
                        BetProto.ChannelMessage request = BetProto.ChannelMessage.parseFrom(body);
                        packets = currentLogic.onChannelRequest(client, request);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        client.sendError(msgType, ErrorCode.Unknown.code, e.getMessage());
                        return;
                    }
                } else {
                    packets = currentLogic.onRawRequest(client, msgType, body);
                }
                if (packets != null && !packets.isEmpty()) {
                    for (ByteString packet : packets) {
                        pushNotify(packet.toByteArray());
                    }
                }
            }
        } else {
            Logger.d("LocalServer", ("没有游戏逻辑实例, 无法处理客户端请求"));
            client.sendError(msgType, ErrorCode.GameServerError.code, "game logic unavailable");
        }
    }

    private static void sendHeartbeat(Channel2 client) {
        if (client != null) {
            // Heartbeat and exit replies reuse the request's message type with no body.
            client.send(MessageType.kLiveGameHeartbeatReq.code, null);
        }
    }

    private static void sendBalance(Channel2 client, long balance) {
        if (client != null) {
            BetProto.QueryBalanceRsp result = BetProto.QueryBalanceRsp.newBuilder().setBalance(balance)
                    .build();
            client.send(MessageType.kGameQueryBalanceReq.code, result.toByteArray());
        }
    }

    private static void sendExit(Channel2 client) {
        if (client != null) {
            client.send(MessageType.kExitGameReq.code, null);
        }
    }

    /**
     * Fills the game id, balance and bet options 10, 100, 1000 and 10000 from the current logic;
     * returns null when the bytes do not parse.
     */
    private static BetProto.EnterGameRsp.Builder parseEnterRoom(byte[] body) {
        try {
            // The request is parsed only to validate it
            BetProto.EnterGameReq.parseFrom(body);
            BetProto.EnterGameRsp.Builder enterRsp = BetProto.EnterGameRsp.newBuilder();

            enterRsp.setGameId((long) currentLogic.getGameCode())
                    .setBalance(currentLogic.getBalance())
                    .addBetOption(10L).addBetOption(100L).addBetOption(1000L).addBetOption(10000L);

            return enterRsp;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }
}
