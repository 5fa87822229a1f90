/*
 * Handles the four media-call commands 1793, 1794, 1796 and 1798. For each one, the body is
 * parsed, the pending timeout keyed by the body's command id is removed, and the raw frame is
 * passed to the frame sender's handleMediaCallFrame. A frame whose body fails to parse is dropped:
 * it is neither handed upward nor forwarded. Other commands go down the pipeline.
 */
package com.cloud.im.net.handler;

import com.cloud.im.call.CallManager;
import com.cloud.im.packet.MessageParser;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class MediaCallHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public MediaCallHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        if (CheckUtil.isNull(message)) return;
        PbFrame.Frame frame = (PbFrame.Frame) message;
        if (1793 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallRsp mediaCallRsp = MessageParser.parseMediaCallRsp(message);
            if (CheckUtil.isValid(mediaCallRsp)) {
                LogUtils.info("handler media call", "收到音视频请求回复, 从超时管理器移除");
                // 移除超时管理器超时任务
                client.getResponseHandler().removeTimeout(mediaCallRsp.getCommandId());
                // 上抛给上层
                client.getFrameSender().handleMediaCallFrame(frame);
            }
        } else if (1794 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallNotify mediaCallNotify = MessageParser.parseMediaCallNotify(message);
            if (CheckUtil.isValid(mediaCallNotify)) {
                LogUtils.info("handler media call", "收到音视频连线成功通知");
                // 移除超时管理器超时任务
                client.getResponseHandler().removeTimeout(mediaCallNotify.getCommandId());
                // 上抛给上层
                client.getFrameSender().handleMediaCallFrame(frame);
            }
        } else if (1796 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallNtyAckRsp mediaCallNtyAckRsp = MessageParser.parseMediaCallNtyAckRsp(message);
            if (CheckUtil.isValid(mediaCallNtyAckRsp)) {
                LogUtils.info("handler media call", "收到音视频确认回复, 从超时管理器移除");
                // 移除超时管理器超时任务
                client.getResponseHandler().removeTimeout(mediaCallNtyAckRsp.getCommandId());
                // 上抛给上层
                client.getFrameSender().handleMediaCallFrame(frame);
            }
        } else if (1798 == frame.getCmd()) { // 接收邀请权限回复
            PbMediaCall.S2CMediaCallPermissionRsp permissionRsp = MessageParser.parseMediaCallPermissionRsp(message);
            if (CheckUtil.isValid(permissionRsp)) {
                LogUtils.info("handler media call", "收到音视频权限回复, 从超时管理器移除");
                // 移除超时管理器超时任务
                client.getResponseHandler().removeTimeout(permissionRsp.getCommandId());
                // 检测权限
                PbCommon.RspHead rspHead = permissionRsp.getRspHead();
                // Example: a permission reply with head code 8 stops the CallManager permission
                // timer and then still goes upward below; any other code, or a missing head, skips
                // straight to the hand-off.
                if (CheckUtil.isValid(rspHead) && rspHead.getCode() == 8) { // 权限返回码 8, 结束通话
                    CallManager.getInstance().stopPermissionTimer();
                    LogUtils.info("handler media call", "权限返回通话结束");
                }
                // 上抛余下操作
                client.getFrameSender().handleMediaCallFrame(frame);
            }
        } else {
            context.fireChannelRead(message);
        }
    }

}
