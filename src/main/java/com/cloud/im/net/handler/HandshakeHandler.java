/*
 * Handles the server's handshake replies (commands 258 and 290) and forwards all other frames. A
 * successful reply reports the connection upward, restarts heartbeats, sends the first heartbeat
 * and requests page 1 of the conversation list under the timeout key "kQueryConversationMsgReq",
 * which OfflineMessageHandler clears when command 1300 arrives. Code 1, or a 258 without a usable
 * body, reconnects; any other code is reported as a failure through the ConnectionListener.
 */
package com.cloud.im.net.handler;

import com.cloud.im.packet.FrameFactory;
import com.cloud.im.packet.MessageParser;
import com.cloud.im.g.callback.ConnectionListener;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class HandshakeHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public HandshakeHandler(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        if (CheckUtil.isNull(message)) return;
        if (CheckUtil.hasCmd(message, 258) || CheckUtil.hasCmd(message, 290)) {
            LogUtils.info("handshake", "收到服务端握手响应消息");
            // 移除超时管理器超时任务
            client.getResponseHandler().removeTimeout("kHandshakeReq");
            PbHandShake.S2CHandshakeRsp handshakeRsp = MessageParser.parseHandshake(message);
            if (CheckUtil.isValid(handshakeRsp) && CheckUtil.isValid(handshakeRsp.getRspHead())) {
                PbCommon.RspHead respHead = handshakeRsp.getRspHead();
                if (respHead.getCode() == 0) { // 握手认证成功
                    LogUtils.info("handshake", "握手认证成功");
                    // 回调上层握手完毕
                    ConnectionListener connectionListener = client.getConnectionListener();
                    if (connectionListener != null) {
                        connectionListener.onConnected();
                    }
                    // 发送心跳包
                    client.refreshHeartbeat();
                    LogUtils.info("handshake", "发送心跳消息, 当前心跳间隔为：" + client.getHeartbeatInterval() + "ms");
                    // Sent with a null key, so no response timeout is tracked for this heartbeat.
                    client.sendMessage(FrameFactory.buildHeartbeat(), null);
                    // 拉取离线会话列表
                    LogUtils.info("handshake", "发送离线会话列表请求 curPage: " + 1);
                    client.sendMessage(FrameFactory.buildConversationListReq(client.getSession(),
                            1), "kQueryConversationMsgReq");
                    // 执行超时
                    client.getResponseHandler().checkTimeouts();
                } else if (respHead.getCode() == 1) { // 鉴权超时 发送重连请求
                    LogUtils.info("handshake", "握手认证超时, 触发重连");
                    // Code 1 leads straight to connect() with no listener callback, so the upper
                    // layer sees no failure for an authentication timeout.
                    client.connect();
                } else {
                    LogUtils.error("handshake", "握手认证失败, code: " + respHead.getCode() +
                            " desc: " + respHead.getDesc());
                    // 回调上层握手失败
                    ConnectionListener connectionListener = client.getConnectionListener();
                    if (connectionListener != null) {
                        connectionListener.onFailure(respHead.getCode(), respHead.getDesc());
                    }
                }
            } else {
                // The update reply 290 has no handshake body and ends here.
                if (CheckUtil.hasCmd(message, 290)) {
                    // 移除超时管理器超时任务
                    client.getResponseHandler().removeTimeout("kUpdateHandshakeInfoReq");
                } else { // 响应无效, 触发重连
                    client.connect();
                }
            }
        } else {
            context.fireChannelRead(message);
        }
    }

}
