/*
 * Picks out system notifications (command 1316) and hands the raw frame to the frame sender's
 * onFrameReply without parsing it; all other frames continue down the pipeline.
 */
package com.cloud.im.net.handler;

import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class SystemNotifyHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public SystemNotifyHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object msg) throws Exception {
        if (CheckUtil.isNull(msg)) return;
        PbFrame.Frame frame = (PbFrame.Frame) msg;
        if (1316 == frame.getCmd()) {
            LogUtils.info("handler sys notify", "收到系统通知");
            // Only the command number is checked, so a 1316 frame with any body, even an empty
            // one, is passed up.
            client.getFrameSender().onFrameReply(frame);
        } else {
            context.fireChannelRead(msg);
        }
    }
}
