/*
 * Routes inbound frames to an application-level TransferListener when that listener claims the
 * frame's command, and passes every other frame down the pipeline unchanged.
 */
package com.cloud.im.net.handler;

import com.cloud.im.IMManager;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.callback.TransferListener;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.CheckUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class BusinessFrameHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public BusinessFrameHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        if (CheckUtil.isNull(message)) return;
        PbFrame.Frame frame = (PbFrame.Frame) message;

        // The listener is fetched from the IMManager singleton on every read, so one registered or
        // replaced after the channel opened is used from the next frame on.
        TransferListener listener = IMManager.getInstance().getCallHandler();
        if (listener != null && listener.isAccepted(frame.getCmd())) {
            // Retryable commands go to onData; the rest end in onComplete with a null second
            // argument, and both get the raw body bytes.
            if (listener.isRetryable(frame.getCmd())) {
                listener.onData(frame.getCmd(), frame.getBody().toByteArray());
            } else {
                listener.onComplete(frame.getCmd(), null, frame.getBody().toByteArray());
            }
        } else {
            context.fireChannelRead(message);
        }
    }
}
