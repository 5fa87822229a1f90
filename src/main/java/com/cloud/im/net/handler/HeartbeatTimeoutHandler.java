/*
 * Reacts to Netty idle-state events: when the channel has read nothing within the reader-idle
 * period, it asks the connection to reconnect. It also owns a HeartbeatTimer built for the same
 * connection, which cancelHeartbeat stops.
 */
package com.cloud.im.net.handler;

import com.cloud.im.g.connection.HeartbeatTimer;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class HeartbeatTimeoutHandler extends ChannelInboundHandlerAdapter {

    private HeartbeatTimer heartbeatTask;

    private ImConnection connection;

    public HeartbeatTimeoutHandler(ImConnection connection) {
        this.connection = connection;
        heartbeatTask = new HeartbeatTimer(connection);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext context, Object evt) throws Exception {
        // The event is passed on down the pipeline first, so later handlers see it before the
        // reconnect starts.
        super.userEventTriggered(context, evt);
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            switch (state) {
                case READER_IDLE: {
                    LogUtils.info("heartbeat report", "im 重连, 因为规定时间内没收到服务端心跳包响应");
                    connection.connect();
                    break;
                }
                // Writer-idle and all-idle events are ignored here.
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Only the timer is cancelled; the channel and the connection are left as they are.
     */
    public void cancelHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
    }

}
