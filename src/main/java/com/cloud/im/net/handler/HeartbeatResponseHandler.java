/*
 * Consumes heartbeat responses (command 260) by stamping the connection's last-active time with
 * the current wall-clock milliseconds; every other frame is forwarded down the pipeline.
 */
package com.cloud.im.net.handler;

import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class HeartbeatResponseHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public HeartbeatResponseHandler(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        if (CheckUtil.isNull(message)) return;
        PbFrame.Frame frame = (PbFrame.Frame) message;
        if (frame.getCmd() == 260) {
            LogUtils.debug("heartbeat response", "收到服务端心跳响应消息");
            // The body is not parsed; the command number alone is enough to refresh the stamp.
            client.setLastActive(System.currentTimeMillis());
        } else {
            context.fireChannelRead(message);
        }
    }

}
