// Stand-in IM server for local runs and tests: the socket server the IM SDK (com.cloud.im) connects to.
package stubserver;

import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.util.AttributeKey;

/**
 * Speaks the SDK's framing (varint32 length + PbFrame.Frame), binds each connection to the user of
 * its handshake and routes chat, typing, media-call, room and game frames. Messages for users who
 * are away wait in their inbox until the SDK's offline sync (1299/1297) fetches them. All state is
 * in memory and, but for the online map, touched only on the single event-loop thread.
 */
public class ImServer {

    private static final AttributeKey<Long> UID = AttributeKey.valueOf("uid");

    private final Map<Long, String> tokens;
    private final Map<Long, Channel> online = new ConcurrentHashMap<>();
    // the push tokens and locale each user last reported (289)
    private final Map<Long, PbHandShake.C2SUpdateHandshakeInfoReq> devices = new ConcurrentHashMap<>();
    // receiver -> sender -> messages kept while the receiver was away
    private final Map<Long, Map<Long, List<PbMessage.Msg>>> inbox = new HashMap<>();
    // receiver -> conversation list taken at page 1, read by the later pages
    private final Map<Long, List<PbOffline.Conversation>> listed = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<Long, Set<Long>> rooms = new HashMap<>();
    private long seq;
    private EventLoopGroup group;
    private volatile CallBilling billing;

    /** Charges running calls and gifts; without one, they cost nothing. */
    public interface CallBilling {
        /** 0 while the call is paid for, else the code the permission reply carries (6: no balance). */
        int charge(long caller, long callee, String roomId, int mediaType, long started);

        /** 0 when the sender paid the gift's diamonds, else the code the send reply carries. */
        int gift(long from, long to, int diamond);
    }

    private static class Call {
        final PbMediaCall.C2SMediaCallReq req;
        long started;
        boolean ended;

        Call(PbMediaCall.C2SMediaCallReq req) {
            this.req = req;
        }
    }

    /** Accepts any non-empty handshake token. */
    public ImServer() {
        this(null);
    }

    /** Accepts a handshake only with the token registered for its user. */
    public ImServer(Map<Long, String> tokens) {
        this.tokens = tokens;
    }

    public static void main(String[] args) throws Exception {
        int port = new ImServer().start(Integer.parseInt(args[0]));
        System.out.println("IM server listening on 127.0.0.1:" + port);
    }

    /** Listens on this machine; port 0 takes a free port. Returns the bound port. */
    public int start(int port) throws InterruptedException {
        group = new NioEventLoopGroup(1);
        Channel server = new ServerBootstrap()
                .group(group)
                .channel(NioServerSocketChannel.class)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new ProtobufVarint32FrameDecoder(),
                                new ProtobufVarint32LengthFieldPrepender(),
                                new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()),
                                new ProtobufEncoder(),
                                new FrameHandler());
                    }
                })
                .bind(InetAddress.getLoopbackAddress(), port).sync().channel();
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        if (group != null) {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        }
    }

    public void setCallBilling(CallBilling billing) {
        this.billing = billing;
    }

    public boolean isOnline(long uid) {
        Channel channel = online.get(uid);
        return channel != null && channel.isActive();
    }

    public PbHandShake.C2SUpdateHandshakeInfoReq device(long uid) {
        return devices.get(uid);
    }

    /** Drops the user's connection, as a lost network would. */
    public void kick(long uid) {
        Channel channel = online.get(uid);
        if (channel != null) {
            channel.close();
        }
    }

    private class FrameHandler extends SimpleChannelInboundHandler<PbFrame.Frame> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) throws IOException {
            Channel ch = ctx.channel();
            Long uid = ch.attr(UID).get();
            if (frame.getCmd() == 257) {
                handshake(ch, frame);
            } else if (uid != null && frame.getGameId() != 0
                    && com.live.game.network.MessageType.fromCode(frame.getCmd()) != com.live.game.network.MessageType.Unknown) {
                // a known game message: the games' own local server answers it on this connection
                com.live.game.sicbo.LocalGameServer.dispatch(frame.getCmd(), frame.getBody().toByteArray(), new com.live.game.net.Channel2() {
                    @Override
                    public void onReceive(int type, byte[] data) {
                        ch.writeAndFlush(frame.toBuilder().setCmd(type).setBody(ByteString.copyFrom(data)).build());
                    }
                });
            } else if (uid != null && frame.getGameId() != 0) {
                // other game traffic: the frame comes back as the reply the game bridge waits for
                ch.writeAndFlush(frame);
            } else if (uid != null) {
                dispatch(ch, uid, frame);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            Long uid = ctx.channel().attr(UID).get();
            if (uid != null) {
                online.remove(uid, ctx.channel());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            System.err.println("IM server: " + cause);
        }
    }

    private void handshake(Channel ch, PbFrame.Frame frame) throws IOException {
        PbHandShake.C2SHandshakeReq req = PbHandShake.C2SHandshakeReq.parseFrom(frame.getBody());
        long uid = frame.getFromId();
        boolean ok = tokens == null ? !req.getToken().isEmpty() : req.getToken().equals(tokens.get(uid));
        if (ok) {
            ch.attr(UID).set(uid);
            online.put(uid, ch);
        }
        send(ch, 258, 0, uid, PbHandShake.S2CHandshakeRsp.newBuilder().setRspHead(head(ok ? 0 : 2)).build());
    }

    private void dispatch(Channel ch, long uid, PbFrame.Frame frame) throws IOException {
        ByteString body = frame.getBody();
        switch (frame.getCmd()) {
            case 259:
                send(ch, 260, 0, uid, null);
                break;
            case 289:
                devices.put(uid, PbHandShake.C2SUpdateHandshakeInfoReq.parseFrom(body));
                send(ch, 290, 0, uid, PbHandShake.S2CHandshakeRsp.newBuilder().setRspHead(head(0)).build());
                break;
            case 1281:
                chat(ch, uid, PbMessage.Msg.parseFrom(body));
                break;
            case 1289:
                PbMessage.MsgTypeTypingReq typing = PbMessage.MsgTypeTypingReq.parseFrom(body);
                push(typing.getToUin(), 1296, uid, typing.getToUin(), typing);
                break;
            case 1299:
                conversations(ch, uid, PbOffline.C2SConversationReq.parseFrom(body));
                break;
            case 1297:
                offlineMessages(ch, uid, PbOffline.C2SOfflineMsgReq.parseFrom(body));
                break;
            case 1792:
                callRequest(ch, uid, PbMediaCall.C2SMediaCallReq.parseFrom(body));
                break;
            case 1795:
                callAccept(ch, uid, PbMediaCall.C2SMediaCallNtyAck.parseFrom(body));
                break;
            case 1797:
                callPermission(ch, uid, PbMediaCall.C2SMediaCallPermissionReq.parseFrom(body));
                break;
            case 2048:
                enterRoom(ch, uid, PbAudioRoom.C2SAudioRoomReq.parseFrom(body));
                break;
            case 1025:
                roomMessage(ch, uid, frame.getTargetId(), PbLiveMessage.LiveMsg.parseFrom(body));
                break;
            case 1031:
                // a room heartbeat keeps its sender in the room, or puts the sender back
                keepInRoom(uid, PbAudioRoom.AudioHeartbeatReq.parseFrom(body).getRoomSession().getRoomId());
                break;
            default:
                // 1287 status reports, 1810 call-notify acks: nothing to answer
                break;
        }
    }

    private void chat(Channel ch, long uid, PbMessage.Msg msg) throws IOException {
        msg = msg.toBuilder().setSeq(++seq).build();
        if (msg.getContentType() == 59 && billing != null) {
            int refused = billing.gift(uid, msg.getToUin(), PbMessage.GiftInfo.parseFrom(msg.getContent()).getDiamond());
            if (refused != 0) {
                send(ch, 1282, 0, uid, PbMessage.S2CMsgRsp.newBuilder().setRspHead(head(refused))
                        .setMsgId(msg.getMsgId()).setSeq(msg.getSeq()).setContentType(59).build());
                return;
            }
        }
        send(ch, 1282, 0, uid, PbMessage.S2CMsgRsp.newBuilder().setRspHead(head(0)).setMsgId(msg.getMsgId())
                .setSeq(msg.getSeq()).setContentType(msg.getContentType()).build());
        if (msg.getContentType() >= 25 && msg.getContentType() <= 27) {
            // a call's cancel, decline or end message finishes the call
            Call call = calls.get(PbMessage.MediaCallInfo.parseFrom(msg.getContent()).getRoomId());
            if (call != null) {
                call.ended = true;
            }
        }
        long to = msg.getToUin();
        if (!push(to, 1286, msg.getFromUin(), to, msg)) {
            inbox.computeIfAbsent(to, k -> new LinkedHashMap<>())
                    .computeIfAbsent(msg.getFromUin(), k -> new ArrayList<>()).add(msg);
        }
    }

    private void conversations(Channel ch, long uid, PbOffline.C2SConversationReq req) {
        if (req.getPageNum() <= 1) {
            List<PbOffline.Conversation> list = new ArrayList<>();
            for (List<PbMessage.Msg> msgs : inbox.getOrDefault(uid, Collections.emptyMap()).values()) {
                PbMessage.Msg first = msgs.get(0);
                list.add(PbOffline.Conversation.newBuilder().setChatUin(first.getFromUin())
                        .setTalkType(first.getTalkType()).setMinSeq(first.getSeq()).build());
            }
            listed.put(uid, list);
        }
        List<PbOffline.Conversation> list = listed.getOrDefault(uid, Collections.emptyList());
        int from = Math.min(list.size(), Math.max(req.getPageNum() - 1, 0) * req.getPageSize());
        int to = Math.min(list.size(), from + req.getPageSize());
        send(ch, 1300, 0, uid, PbOffline.S2CConversationRsp.newBuilder().setRspHead(head(0))
                .addAllConvList(list.subList(from, to)).build());
    }

    /** Hands over up to count kept messages from curSeq on; what is handed over leaves the inbox. */
    private void offlineMessages(Channel ch, long uid, PbOffline.C2SOfflineMsgReq req) {
        PbOffline.S2COfflineMsgRsp.Builder rsp = PbOffline.S2COfflineMsgRsp.newBuilder().setChatUin(req.getChatUin());
        Map<Long, List<PbMessage.Msg>> byPeer = inbox.getOrDefault(uid, Collections.emptyMap());
        List<PbMessage.Msg> msgs = byPeer.get(req.getChatUin());
        if (msgs != null) {
            for (Iterator<PbMessage.Msg> it = msgs.iterator(); it.hasNext() && rsp.getMsgListCount() < req.getCount(); ) {
                PbMessage.Msg msg = it.next();
                if (msg.getSeq() >= req.getCurSeq()) {
                    rsp.addMsgList(msg);
                    it.remove();
                }
            }
            if (msgs.isEmpty()) {
                byPeer.remove(req.getChatUin());
            }
        }
        send(ch, 1298, 0, uid, rsp.build());
    }

    private void callRequest(Channel ch, long uid, PbMediaCall.C2SMediaCallReq req) {
        if (req.getRoomId().isEmpty()) {
            req = req.toBuilder().setRoomId("call" + (++seq)).build();
        }
        calls.put(req.getRoomId(), new Call(req));
        send(ch, 1793, 0, uid, PbMediaCall.S2CMediaCallRsp.newBuilder().setRspHead(head(0))
                .setCommandId(req.getCommandId()).setRoomId(req.getRoomId()).setFromUin(req.getFromUin())
                .setToUin(req.getToUin()).setMediaType(req.getMediaType()).build());
        push(req.getToUin(), 1794, uid, req.getToUin(), callNotify(req, false, req.getCommandId()));
    }

    /** The callee accepts: it gets 1796, the caller a 1794 with isCaller set. */
    private void callAccept(Channel ch, long uid, PbMediaCall.C2SMediaCallNtyAck ack) {
        Call call = calls.get(ack.getRoomId());
        boolean live = call != null && !call.ended;
        send(ch, 1796, 0, uid, PbMediaCall.S2CMediaCallNtyAckRsp.newBuilder().setRspHead(head(live ? 0 : 8))
                .setCommandId(ack.getCommandId()).setRoomId(ack.getRoomId()).setFromUin(ack.getFromUin())
                .setMediaType(ack.getMediaType()).build());
        if (live) {
            call.started = System.currentTimeMillis();
            // the caller's SDK drops a notify whose command id it has seen, so this one carries the accept's
            long caller = call.req.getFromUin();
            push(caller, 1794, uid, caller, callNotify(call.req, true, ack.getCommandId()));
        }
    }

    /**
     * Code 0 while ringing, 9 (started) once accepted, 8 (ended) after a finish message; a started
     * call the billing refuses gets the billing's code.
     */
    private void callPermission(Channel ch, long uid, PbMediaCall.C2SMediaCallPermissionReq req) {
        Call call = calls.get(req.getRoomId());
        int code = call == null || call.ended ? 8 : call.started > 0 ? 9 : 0;
        if (code == 9 && billing != null) {
            int refused = billing.charge(call.req.getFromUin(), call.req.getToUin(), req.getRoomId(),
                    call.req.getMediaType(), call.started);
            code = refused != 0 ? refused : code;
        }
        send(ch, 1798, 0, uid, PbMediaCall.S2CMediaCallPermissionRsp.newBuilder().setRspHead(head(code))
                .setCommandId(req.getCommandId()).setRoomId(req.getRoomId()).setFromUin(req.getFromUin())
                .setStartTime(call == null ? 0 : call.started).build());
    }

    private static PbMediaCall.S2CMediaCallNotify callNotify(PbMediaCall.C2SMediaCallReq req, boolean isCaller,
                                                             String commandId) {
        return PbMediaCall.S2CMediaCallNotify.newBuilder().setCommandId(commandId).setRoomId(req.getRoomId())
                .setIsCaller(isCaller).setFromUin(req.getFromUin()).setToUin(req.getToUin())
                .setMediaType(req.getMediaType()).setFromNickname(req.getFromNickname()).setAvatar(req.getAvatar())
                .setBirthday(req.getBirthday()).setCountry(req.getCountry()).setCountryIcon(req.getCountryIcon())
                .build();
    }

    /** A user is in one room at a time; everyone in it, the newcomer too, is told of the join (73, action 1). */
    private void enterRoom(Channel ch, long uid, PbAudioRoom.C2SAudioRoomReq req) {
        keepInRoom(uid, req.getRoomId());
        Set<Long> members = rooms.get(req.getRoomId());
        PbLiveMessage.LiveMsg join = PbLiveMessage.LiveMsg.newBuilder().setMsgId(java.util.UUID.randomUUID().toString())
                .setContentType(73).setFromUin(uid).setFromUserType(req.getFromUserType()).setFromNickname(req.getFromNickname())
                .setAvatar(req.getAvatar()).setTimestamp(System.currentTimeMillis()).setRoomId(req.getRoomId()).setSeq(++seq)
                .setContent(PbLiveMessage.AudioRoomAction.newBuilder().setRoomId(req.getRoomId()).setRoomType(req.getRoomType())
                        .setRoomActionType(1).setTotalPeople(members.size()).build().toByteString()).build();
        for (long member : members) {
            push(member, 1030, uid, req.getRoomId(), join);
        }
        send(ch, 2049, 0, uid, PbAudioRoom.S2CAudioRoomRsp.newBuilder().setRspHead(head(0))
                .setCommandId(req.getCommandId()).build());
    }

    private void keepInRoom(long uid, long roomId) {
        for (Map.Entry<Long, Set<Long>> room : rooms.entrySet()) {
            if (room.getKey() != roomId) {
                room.getValue().remove(uid);
            }
        }
        rooms.computeIfAbsent(roomId, k -> new HashSet<>()).add(uid);
    }

    /** The users in the room now (they sent 2048 or 1031 for it and did not leave). */
    public Set<Long> roomMembers(long roomId) {
        return onLoop(() -> new HashSet<>(rooms.getOrDefault(roomId, Collections.emptySet())));
    }

    public void leaveRoom(long roomId, long uid) {
        onLoop(() -> rooms.getOrDefault(roomId, new HashSet<>()).remove(uid));
    }

    /** A message of the room's own (seats, gifts, time, game) to everyone in it. */
    public void roomPush(long roomId, PbLiveMessage.LiveMsg msg) {
        onLoop(() -> {
            PbLiveMessage.LiveMsg numbered = msg.toBuilder().setSeq(++seq).build();
            for (long member : rooms.getOrDefault(roomId, Collections.emptySet())) {
                push(member, 1030, numbered.getFromUin(), roomId, numbered);
            }
            return null;
        });
    }

    private <T> T onLoop(java.util.concurrent.Callable<T> task) {
        try {
            return group.next().submit(task).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Room messages go to the other members; invitations go to the invited users, who are elsewhere. */
    private void roomMessage(Channel ch, long uid, long roomId, PbLiveMessage.LiveMsg msg) throws IOException {
        msg = msg.toBuilder().setSeq(++seq).build();
        send(ch, 1026, 0, uid, PbLiveMessage.S2CLiveMsgRsp.newBuilder().setRspHead(head(0))
                .setMsgId(msg.getMsgId()).build());
        Iterable<Long> receivers;
        if (msg.getContentType() == 71) {
            receivers = PbLiveMessage.LiveInviteEnterRoom.parseFrom(msg.getContent()).getToUinList();
        } else if (msg.getContentType() == 70) {
            receivers = PbLiveMessage.LiveInviteEnterSeat.parseFrom(msg.getContent()).getToUinList();
        } else {
            receivers = rooms.getOrDefault(roomId, Collections.emptySet());
        }
        for (long receiver : receivers) {
            if (receiver != uid) {
                push(receiver, 1030, uid, roomId, msg);
            }
        }
    }

    /** Sends the frame to the user when online (a server notice such as 1316 too); false when away. */
    public boolean push(long to, int cmd, long fromId, long targetId, MessageLite body) {
        Channel channel = online.get(to);
        if (channel == null || !channel.isActive()) {
            return false;
        }
        send(channel, cmd, fromId, targetId, body);
        return true;
    }

    private static void send(Channel ch, int cmd, long fromId, long targetId, MessageLite body) {
        long now = System.currentTimeMillis();
        PbFrame.Frame.Builder frame = PbFrame.Frame.newBuilder().setVersion(1).setCmd(cmd).setSeq(now)
                .setTimestamp(now).setFromId(fromId).setTargetId(targetId).setSrvId("0");
        if (body != null) {
            frame.setBody(body.toByteString());
        }
        ch.writeAndFlush(frame.build());
    }

    private static PbCommon.RspHead head(int code) {
        return PbCommon.RspHead.newBuilder().setCode(code).build();
    }
}
