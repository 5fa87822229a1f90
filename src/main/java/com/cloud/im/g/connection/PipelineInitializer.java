/*
 * Builds the handler chain for each channel created by ImConnection's Bootstrap. Inbound bytes are
 * split on a varint32 length prefix and decoded into PbFrame.Frame. Outbound frames are
 * protobuf-encoded and then given a varint32 length prefix. The business handlers come next, each
 * registered under its simple class name so ImConnection.closeChannel and refreshHeartbeat can
 * find, remove or insert around them. Every handler shares the same ImConnection.
 */
package com.cloud.im.g.connection;

import com.cloud.im.net.handler.BusinessFrameHandler;
import com.cloud.im.net.handler.HandshakeHandler;
import com.cloud.im.net.handler.HeartbeatResponseHandler;
import com.cloud.im.net.handler.MediaCallHandler;
import com.cloud.im.net.handler.MessageHandler;
import com.cloud.im.net.handler.OfflineMessageHandler;
import com.cloud.im.net.handler.SystemNotifyHandler;
import com.cloud.im.net.handler.VoiceRoomHandler;
import com.cloud.im.proto.PbFrame;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

public class PipelineInitializer extends ChannelInitializer<Channel> {

    private ImConnection connection;

    public PipelineInitializer(ImConnection connectionManager) {
        this.connection = connectionManager;
    }

    @Override
    protected void initChannel(Channel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();

        // Inbound events pass the handlers in the order added and outbound events in reverse. So
        // reads split frames before decoding, and writes encode before prefixing the length;
        // reordering these four would break the framing.
        pipeline.addLast(new ProtobufVarint32FrameDecoder());
        pipeline.addLast(new ProtobufVarint32LengthFieldPrepender());
        // Parses every frame as PbFrame.Frame, so the handlers that follow all receive that one
        // message type.
        pipeline.addLast(new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()));
        pipeline.addLast(new ProtobufEncoder());

        // These names are the keys ImConnection looks up. Renaming a handler class changes its
        // key, and the lookups would then silently find nothing.
        pipeline.addLast(HandshakeHandler.class.getSimpleName(), new HandshakeHandler(connection));
        // HeartbeatResponseHandler is installed here, while HeartbeatTimeoutHandler is added only
        // later by refreshHeartbeat.
        pipeline.addLast(HeartbeatResponseHandler.class.getSimpleName(), new HeartbeatResponseHandler(connection));
        pipeline.addLast(OfflineMessageHandler.class.getSimpleName(), new OfflineMessageHandler(connection));
        pipeline.addLast(MediaCallHandler.class.getSimpleName(), new MediaCallHandler(connection));
        pipeline.addLast(SystemNotifyHandler.class.getSimpleName(), new SystemNotifyHandler(connection));
        pipeline.addLast(VoiceRoomHandler.class.getSimpleName(), new VoiceRoomHandler(connection));
        pipeline.addLast(BusinessFrameHandler.class.getSimpleName(), new BusinessFrameHandler(connection));
        // MessageHandler must stay in the pipeline, because refreshHeartbeat inserts the timeout
        // handler directly before it.
        pipeline.addLast(MessageHandler.class.getSimpleName(), new MessageHandler(connection));

    }
}
