/*
 * Turns server notification JSON into app objects. JsonFormat first parses the JSON into a
 * protobuf S2CSysNotify. That proto is converted to a SysNotifyBatch. Each item is then routed by
 * its classify code into one of the MessageBundle lists: chat messages, payments, media-call
 * connect infos, pending instructions or system notices. A parse failure or an empty input yields
 * null at each stage. Typing state on collected chat messages is reset before the bundle is
 * returned.
 */
package com.cloud.im.packet;

import com.cloud.im.IMManager;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.TypingEntity;
import com.cloud.im.model.message2.MessageBundle;
import com.cloud.im.model.message2.PacketType;
import com.cloud.im.model.message2.PaymentInfo;
import com.cloud.im.model.message2.SysNotifyBatch;
import com.cloud.im.model.message2.SysNotifyItem;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbSysNotify;
import com.google.protobuf.util.JsonFormat;

/**
 * 将 IM 的 Json 转成 Proto
 */
public class NotifyParser {

    public static PbFrame.Frame parseFrame(String json) {
        try {
            // Merges the JSON into a fresh builder; any exception, such as malformed JSON or a
            // field the Frame proto does not define, is printed, and the method returns null.
            PbFrame.Frame.Builder builder = PbFrame.Frame.newBuilder();
            JsonFormat.parser().merge(json, builder);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将 IM 的 Json 转成 Proto
     */
    public static PbSysNotify.S2CSysNotify parseSysNotify(String json) {
        try {
            // Same approach as parseFrame, for the S2CSysNotify type; callers get null instead of
            // an exception on failure.
            PbSysNotify.S2CSysNotify.Builder builder = PbSysNotify.S2CSysNotify.newBuilder();
            JsonFormat.parser().merge(json, builder);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 消息解析
     *
     * @return 此部分是消息集合
     */
    public static MessageBundle parseNotify(String json) {
        // Empty input and unparseable JSON both return null, so callers cannot tell the two apart.
        if (CheckUtil.isEmpty(json)) {
            return null;
        }
        SysNotifyBatch sysNotifyBatch;
        PbSysNotify.S2CSysNotify sysNotify = parseSysNotify(json);
        if (CheckUtil.isNotNull(sysNotify)) {
            sysNotifyBatch = SysNotifyBatch.fromProto(sysNotify);
            return convertNotify(sysNotifyBatch);
        }
        return null;
    }

    /**
     * 将本地 Proto 换成对应子类型
     */
    public static MessageBundle convertNotify(SysNotifyBatch notifyBatch) {
        // A null batch or a batch with no items returns null rather than an empty bundle.
        if (CheckUtil.isNull(notifyBatch) || CheckUtil.isEmpty(notifyBatch.notifyList)) {
            return null;
        }
        MessageBundle notify = new MessageBundle();
        for (int i = 0; i < notifyBatch.notifyList.size(); i++) {
            SysNotifyItem item = notifyBatch.notifyList.get(i);
            // Items whose content parses to null are dropped; classifications with no case in the
            // switch are skipped.
            PacketType classify = PacketType.fromCode(item.classify);
            switch (classify) {
                case MESSAGE:
                    Message2 message = MessageParser.parseChatMessage(item.content);
                    if (CheckUtil.isNotNull(message)) {
                        notify.messages.add(message);
                    }
                    break;
                case PAY_NOTIFY:
                    PaymentInfo paymentInfo = MessageParser.parsePaymentRecord(item.content);
                    if (CheckUtil.isNotNull(paymentInfo)) {
                        notify.payments.add(paymentInfo);
                    }
                    break;
                case MEDIA_CALL:
                    IMMediaCallConnectInfo mediaCall = MessageParser.parseMediaCallConnectInfo(item.content);
                    if (CheckUtil.isNotNull(mediaCall)) {
                        notify.connectInfos.add(mediaCall);
                    }
                    break;
                case INSTRUCTION:
                    // Instruction items go to pendingSysNotifies and system messages to
                    // sysNotifies, both as the item's toContent() result without further parsing.
                    notify.pendingSysNotifies.add(item.toContent());
                    break;
                case SYS_MESSAGE:
                    notify.sysNotifies.add(item.toContent());
                    break;
            }
        }
        // 处理正在输入消息
        for (Message2 msg : notify.messages) {
            // Any incoming message flagged as typing has the flag cleared and its typing time set
            // to 0.
            if (msg.typing) {
                msg.typing = false;
                msg.typingTime = 0;
            }
            // A TYPING_TEXT message keeps its TypingEntity typing time only when its convId equals
            // IMManager's last heartbeat value; in every other case that time is set to 0.
            if (msg.msgType == MessageType.TYPING_TEXT &&
                    msg.convId != IMManager.getInstance().getLastHeartbeat()) {
                if (msg.extensionData instanceof TypingEntity) {
                    ((TypingEntity) msg.extensionData).typingTime = 0;
                }
            }
        }
        return notify;
    }
}
