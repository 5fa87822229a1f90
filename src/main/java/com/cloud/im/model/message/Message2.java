/*
 * Chat message model, generic over its extension payload, with conversion to and from the
 * MessageRecord database row. toDbModel spreads the base fields, enum codes, sender info and flags
 * across fixed record columns and writes the payload as JSON to the path column; fromDbModel reads
 * the same columns back and picks which MessageExtension subclass to build from the message-type
 * code. The column mapping in the two methods must stay in step, and a new message type with a
 * payload needs its own branch in fromDbModel. getText picks display text by message type.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.TalkType;
import java.io.Serializable;

public class Message2<T extends MessageExtension> implements Serializable {

    /* base info */

    //消息msgid
    public String msgId;
    //发送者
    public long fromId;
    //接受者Id
    public long convId;
    //消息内容
    public String content;
    //消息的状态
    public MessageStatus status;
    //消息的关系类型
    public RelationType relationType;
    //消息对话类型
    public TalkType talkType;
    //发送者的名称
    public String fromNick;
    //发送者的头像
    public String avater;
    //消息序号
    public long seq;
    // 消息的发送时间
    public long timestamp;
    // 消息保质期
    public int ttl;
    // 消息的类型
    public MessageType msgType;
    //消息的方向
    public MessageDirection direction;
    //消息发送者的信息
    public SenderInfo senderInfo;
    // 消息扩展信息
    public T extensionData;

    public int fromUserType;//发送者的用户身份
    public int toUserType;//接收者的用户身份

    public boolean typing;//是否为正在输入的消息
    public int typingTime;//正在输入的时长
    /**
     * Neither translation field is copied to or from the record.
     */
    public String tranlatedContent;//传递过来的翻译内容
    public int tranlateState;//翻译状态

    // 消息特殊语言标识
    public String lang;

    /**
     * localId and cookie are persisted in the category and deadline columns.
     */
    public int localId;
    public long cookie;

    /**
     * Kept only in memory: toDbModel does not write it and fromDbModel leaves it false.
     */
    public boolean deleted = false; //是否已删除

    public Message2() {
    }

    /**
     * Each field goes to a fixed column, e.g. msgId into title, fromId into updatedAt, convId into
     * createdAt, content into url, the message-type code into unreadCount and the direction code
     * into priority; fromDbModel reads the same columns.
     */
    public MessageRecord toDbModel() {
        MessageRecord po = new MessageRecord();
        po.setTitle(msgId);
        po.setUpdatedAt(fromId);
        po.setCreatedAt(convId);
        po.setUrl(content);
        // status, relationType, talkType, msgType and direction must all be non-null, as each is
        // converted through getCode without a check.
        po.setType(status.getCode());
        po.setLevel(relationType.getCode());
        po.setStatus(talkType.getCode());
        po.setAvatar(fromNick);
        po.setNickname(avater);
        po.setLastTime(seq);
        po.setExpireTime(timestamp);
        po.setCount(ttl);
        po.setUnreadCount(msgType.getCode());
        po.setPriority(direction.getCode());
        // 更新 sender info
        if (senderInfo != null) {
            po.setRatioX(senderInfo.latitude);
            po.setRatioY(senderInfo.longitude);
            po.setSortOrder(senderInfo.level);
            po.setFlag(senderInfo.gender);
            po.setContent(senderInfo.age);
            po.setSummary(senderInfo.country);
            po.setThumbnail(senderInfo.countryIcon);
        }

        // The payload is serialized by its subclass's own toJson, so gift payloads must have
        // giftType and scene set before saving.
        if (CheckUtil.isNotNull(extensionData)) {
            po.setPath(extensionData.toJson());
        }
        po.setVersion(fromUserType);
        po.setMode(toUserType);

        po.setEnabled(typing);
        po.setRetryCount(typingTime);
        po.setTag(lang);
        po.setCategory(localId);
        po.setDeadline(cookie);

        return po;
    }

    @SuppressWarnings("unchecked")
    public static Message2 fromDbModel(MessageRecord po) {
        Message2 message = new Message2();
        message.msgId = po.getTitle();
        message.convId = po.getCreatedAt();
        message.fromId = po.getUpdatedAt();
        message.msgType = MessageType.fromCode(po.getUnreadCount());
        message.direction = MessageDirection.fromCode(po.getPriority());
        message.status = MessageStatus.fromCode(po.getType());
        message.relationType = RelationType.fromCode(po.getLevel());
        message.talkType = TalkType.fromCode(po.getStatus());
        message.fromNick = po.getAvatar();
        message.avater = po.getNickname();
        message.timestamp = po.getExpireTime();
        message.ttl = po.getCount();
        message.content = po.getUrl();
        message.seq = po.getLastTime();
        // sender info
        SenderInfo senderInfo = new SenderInfo();
        senderInfo.latitude = po.getRatioX();
        senderInfo.longitude = po.getRatioY();
        senderInfo.level = po.getSortOrder();
        senderInfo.gender = po.getFlag();
        senderInfo.age = po.getContent();
        senderInfo.country = po.getSummary();
        senderInfo.countryIcon = po.getThumbnail();
        message.senderInfo = senderInfo;

        // 按消息类型解析扩展数据
        if (MessageType.TEXT.getCode() == po.getUnreadCount()) {
            message.extensionData = new AtEntity(po);
        } else if (MessageType.IMAGE.getCode() == po.getUnreadCount()) {
            message.extensionData = new PictureEntity(po);
        } else if (MessageType.PRIVACY_PIC.getCode() == po.getUnreadCount()) {
            message.extensionData = new PrivacyPicEntity(po);
        } else if (MessageType.VOICE.getCode() == po.getUnreadCount()) {
            message.extensionData = new VoiceEntity(po);
        } else if (MessageType.VIDEO.getCode() == po.getUnreadCount()) {
            // 视频消息没有扩展数据
        } else if (MessageType.LOCATION.getCode() == po.getUnreadCount()) {
            message.extensionData = new LocationExtension(po);
        } else if (MessageType.MEDIA_CALL_CANCEL.getCode() == po.getUnreadCount() ||
            MessageType.MEDIA_CALL_DECLINE.getCode() == po.getUnreadCount() ||
            MessageType.MEDIA_CALL_END.getCode() == po.getUnreadCount()) { // 通话
            message.extensionData = new MediaCallEntity(po);
        } else if (MessageType.SAY_HI.getCode() == po.getUnreadCount()) {
            message.extensionData = new TextEntity(po);
        } else if (MessageType.QUESTION.getCode() == po.getUnreadCount()) {
            message.extensionData = new QuestionEntity(po);
        } else if (MessageType.GUIDANCE.getCode() == po.getUnreadCount()) {
            message.extensionData = new GuideExtension(po);
        } else if (MessageType.TYPING_TEXT.getCode() == po.getUnreadCount()) {
            message.extensionData = new TypingEntity(po);
        } else if (MessageType.LIKE.getCode() == po.getUnreadCount()) {
            message.extensionData = new ProfileExtension(po);
        } else if (MessageType.GIFT.getCode() == po.getUnreadCount()) {
            message.extensionData = new GiftExtension(po);
        } else if (MessageType.GIFT_REQUEST.getCode() == po.getUnreadCount()) {
            message.extensionData = new GiftRequestExtension(po);
        } else if (MessageType.VIEW_PROFILE.getCode() == po.getUnreadCount()) {
            message.extensionData = new ViewCountEntity(po);
        } else if (MessageType.VIEW_PRIVACY_PIC.getCode() == po.getUnreadCount()) {
            message.extensionData = new ViewPrivacyPicEntity(po);
        } else if (MessageType.TIPS.getCode() == po.getUnreadCount()) {
            message.extensionData = new TypedContentEntity(po);
        }

        // Types with no branch above, including VIDEO, STICKER and UNKNOWN, leave extensionData
        // null; the remaining scalar columns are copied back in every case.
        message.fromUserType = po.getVersion();
        message.toUserType = po.getMode();
        message.typing = po.isEnabled();
        message.typingTime = po.getRetryCount();
        message.lang = po.getTag();
        message.cookie = po.getDeadline();
        message.localId = po.getCategory();

        return message;
    }

    /**
     * Only three types give text: TEXT uses content, while GUIDANCE and QUESTION use the payload's
     * text when it has the expected class. Any other type, or a payload of another class, yields
     * the empty string, e.g. an IMAGE message returns "".
     */
    public String getText() {
        String text = "";
        // A null msgType makes this switch throw NullPointerException.
        switch (msgType) {
            case TEXT:
                text = content;
                break;
            case GUIDANCE:
                if (extensionData instanceof GuideExtension) {
                    text = ((GuideExtension) extensionData).text;
                }
                break;
            case QUESTION:
                if (extensionData instanceof QuestionEntity) {
                    text = ((QuestionEntity) extensionData).text;
                }
                break;
        }

        return text;
    }

    @Override
    public String toString() {
        return "IMMessage{" +
            "msgId='" + msgId + '\'' +
            ", fromId=" + fromId +
            ", convId=" + convId +
            ", content='" + content + '\'' +
            ", status=" + status +
            ", relationType=" + relationType +
            ", talkType=" + talkType +
            ", fromNick='" + fromNick + '\'' +
            ", avater='" + avater + '\'' +
            ", seq=" + seq +
            ", timestamp=" + timestamp +
            ", ttl=" + ttl +
            ", msgType=" + msgType +
            ", direction=" + direction +
            ", senderInfo=" + senderInfo +
            ", extensionData=" + extensionData +
            ", fromUserType=" + fromUserType +
            ", toUserType=" + toUserType +
            ", typing=" + typing +
            ", typingTime=" + typingTime +
            ", long=" + lang +
            ", localId=" + localId +
            ", cookie=" + cookie +
            ", deleted=" + deleted +
            '}';
    }
}
