/*
 * Handles chat traffic: replies to sent messages (1282), new incoming messages (1286) and typing
 * notices (1296). It also reconnects when the channel goes inactive and logs exceptions. Unlike
 * the other handlers, it only logs unmatched commands and does not forward them, so nothing after
 * this handler sees them.
 */
package com.cloud.im.net.handler;

import com.cloud.im.packet.FrameFactory;
import com.cloud.im.packet.MessageParser;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.message.Message2;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class MessageHandler extends ChannelInboundHandlerAdapter {

    private ConnectionManager client;

    public MessageHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        LogUtils.warn("handler message", "channelInactive");
        client.connect();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super forwards the exception to the next handler before it is logged here.
        super.exceptionCaught(ctx, cause);
        LogUtils.error("handler message", "exceptionCaught message: " + cause.getMessage());
        cause.printStackTrace();
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object message) throws Exception {
        if (CheckUtil.isNull(message)) return;

        PbFrame.Frame frame = (PbFrame.Frame) message;
        if (1282 == frame.getCmd()) { // 接收到发送消息的回复, 将超时管理器的超时任务移除
            LogUtils.info("handler message", "收到发送消息的响应, 从超时管理器移除");
            PbMessage.S2CMsgRsp msgRsp = MessageParser.parseMsgRsp(message);
            if (CheckUtil.isValid(msgRsp)) {
                // The timeout for a sent message is keyed by its message id and is cleared
                // whatever the result code, so a failed send is reported only through the status
                // update below.
                client.getResponseHandler().removeTimeout(msgRsp.getMsgId());
                PbCommon.RspHead head = msgRsp.getRspHead();
                if (head.getCode() == 0) { // 发送成功响应
                    client.getFrameSender().updateMessageStatus(msgRsp.getMsgId(),
                            msgRsp.getSeq(), MessageStatus.RECV_UNREADED);
                    // 判断消息类型
                    if (msgRsp.getContentType() == MessageType.GIFT.getCode()) { // 礼物消息
                        // The sent message is stored on the dispatcher's thread, so its id goes
                        // there and the message is read back after its save.
                        client.getFrameSender().notifyGiftResult(GiftResult.GIFT_SENT_SUCCESS, msgRsp.getMsgId());
                    }
                } else { // 发送失败响应
                    // Example: a gift send rejected with code 6 first notifies
                    // INSUFFICIENT_BALANCE with a null id and then marks the message SEND_FAIL;
                    // any other nonzero code only marks it SEND_FAIL.
                    if (head.getCode() == 6) {
                        client.getFrameSender().notifyGiftResult(GiftResult.INSUFFICIENT_BALANCE, null);
                    }
                    client.getFrameSender().updateMessageStatus(msgRsp.getMsgId(), msgRsp.getSeq(), MessageStatus.SEND_FAIL);
                    LogUtils.error("handler message", "收到发送消息的响应出错, code: " + head.getCode() +
                            " desc: " + head.getDesc());
                }
            }
        } else if (1286 == frame.getCmd()) {  // 处理通知消息流程
            LogUtils.info("handler message", "收到新消息 cmd: " + frame.getCmd());
            // 解析通知消息
            Message2 messageEntity = MessageParser.parseChatMessageFrame(message);
            // The receipt is sent only for a valid parse, but sendFrame still gets the frame
            // either way.
            if (CheckUtil.isValid(messageEntity)) { // 回执消息状态为已收到未读
                // The receipt carries the parsed message and its conversation id and is sent with
                // a null key, so no timeout waits for the server to acknowledge it.
                client.sendMessage(FrameFactory.buildMsgStatus(messageEntity, MessageStatus.RECV_UNREADED.getCode(),
                        messageEntity.convId), null);
            }
            client.getFrameSender().sendFrame(frame);
        } else if (1296 == frame.getCmd()) {  // 对方输入中
            LogUtils.info("handler message", "对方输入中...");
            // Typing notices are passed up as raw frames without parsing.
            client.getFrameSender().onTypingFrame(frame);
        } else {
            LogUtils.info("handler message", "收到消息, cmd: " + frame.getCmd());
        }
    }

}
