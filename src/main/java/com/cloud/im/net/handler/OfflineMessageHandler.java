/*
 * Handles the two offline-sync replies: the conversation list (1300) and a per-chat offline
 * message list (1298). Each clears its pending timeout and passes the frame to the frame sender;
 * all other commands are forwarded.
 */
package com.cloud.im.net.handler;

import com.cloud.im.packet.MessageParser;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class OfflineMessageHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public OfflineMessageHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        if (CheckUtil.isNull(message)) return;
        PbFrame.Frame frame = (PbFrame.Frame) message;
        if (1300 == frame.getCmd()) {
            LogUtils.info("handler offline", "收到离线会话列表 cmd: " + frame.getCmd());
            // 移除超时管理器超时任务
            client.getResponseHandler().removeTimeout("kQueryConversationMsgReq");
            client.getFrameSender().handleFrame(frame);
        } else if (1298 == frame.getCmd()) {
            LogUtils.info("handler offline", "收到离线消息列表: " + frame.getCmd());
            PbOffline.S2COfflineMsgRsp offlineMsgRsp = MessageParser.parseOfflineMsgRsp(frame);
            if (CheckUtil.isValid(offlineMsgRsp)) {
                // 移除超时管理器超时任务
                client.getResponseHandler().removeTimeout("kQueryMyOfflineMsgReq" + offlineMsgRsp.getChatUin());
            }
            // Reached even when parsing fails, in which case no timeout is removed.
            client.getFrameSender().sendFrame(frame);
        } else {
            context.fireChannelRead(message);
        }
    }
}
