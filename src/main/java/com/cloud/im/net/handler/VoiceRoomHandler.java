/*
 * Handles voice-room traffic: the enter-room reply (2049), the live-message send reply (1026) and
 * incoming live messages (1030), and forwards any other command. Only a parsed 1030 message
 * reaches the upper layer, through the status callback's onLiveMessage.
 */
package com.cloud.im.net.handler;

import com.cloud.im.packet.MessageParser;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class VoiceRoomHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public VoiceRoomHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        if (CheckUtil.isNull(message)) return;
        PbFrame.Frame frame = (PbFrame.Frame) message;
        if (2049 == frame.getCmd()) {
            // Both reply branches end in this handler: the frame is logged and parsed but not
            // forwarded.
            LogUtils.info("handler live", "收到进入房间请求响应");
            CheckUtil.isValid(MessageParser.parseAudioRoomRsp(message));
        } else if (1026 == frame.getCmd()) {
            LogUtils.info("handler live", "收到语音房消息发送成功响应");
            CheckUtil.isValid(MessageParser.parseLiveMsgRsp(message));
        } else if (1030 == frame.getCmd()) {
            LogUtils.info("handler live", "收到语音房消息");
            IMLiveMessage liveMessage = MessageParser.parseLiveMsgFrame(message);
            // A message that fails to parse is dropped without a callback.
            if (CheckUtil.isValid(liveMessage)) {
                client.getStatusCallback().onLiveMessage(liveMessage);
            }
        } else {
            context.fireChannelRead(message);
        }
    }

}
