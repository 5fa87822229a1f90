/*
 * Builds outgoing Message2 objects in two steps. create fills in the sender id, nickname, avatar
 * and a SenderInfo profile from the current IMUser, assigns a fresh message id and timestamp, and
 * presets a one-to-one conversation in SENDING status. One with* method then sets msgType, a
 * content summary and a typed extension entity, and build copies all fields into a new Message2.
 * For media messages the file id and size, and for images the dimensions, are read from the local
 * file when the with* method runs. Summary and notice texts come from ImConfig.ChatHelper.
 */
package com.cloud.im;

import androidx.annotation.NonNull;

import com.cloud.im.util.ClientContext;
import com.cloud.im.util.FileUtils;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.image.ImageInfo;
import com.cloud.im.image.ImageUtils;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.message.AtEntity;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.GiftRequestExtension;
import com.cloud.im.model.message.MediaCallEntity;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.model.message.SenderInfo;
import com.cloud.im.model.message.TextEntity;
import com.cloud.im.model.message.TypedContentEntity;
import com.cloud.im.model.message.VoiceEntity;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.SysNoticeType;
import com.cloud.im.model.type.TalkType;

public class OutgoingMessageBuilder {
    // 消息ID
    private String msgId;

    // 消息发送者的用户ID
    private long fromId;

    // 会话id : c2c为对方用户id，g2g为群id
    private long convId;

    // 消息内容，非文本的特殊消息用本参数来描述
    private String content;

    // 消息状态
    private MessageStatus status;

    // 关系类型
    private RelationType relationType;

    // 会话类型 c2c单聊，g2g群聊
    private TalkType talkType;

    private String fromNick;
    private String avatar;

    /**
     * Never assigned by this builder, so build always writes 0.
     */
    private int seq;

    private long timestamp;

    private MessageType msgType;
    private MessageDirection direction;

    private SenderInfo senderInfo;

    /**
     * Typed payload chosen by the last with* call; null if none was called.
     */
    private MessageExtension extensionData;

    /**
     * The current user is read without a null check, so one must be set first; talkType is always
     * C2CTalk and relationType NORMAL, so conversationId is treated as the other user's id.
     */
    public static OutgoingMessageBuilder create(long conversationId) {
        IMUser user = IMManager.getInstance().getCurrentUser();

        OutgoingMessageBuilder builder = new OutgoingMessageBuilder();
        builder.msgId = ClientContext.generateMsgId();
        builder.fromId = user.getUin();
        builder.convId = conversationId;
        builder.status = MessageStatus.SENDING;
        builder.relationType = RelationType.NORMAL;
        builder.talkType = TalkType.C2CTalk;
        builder.fromNick = user.getNickname();
        builder.avatar = user.getAvatar();
        builder.timestamp = System.currentTimeMillis();
        builder.direction = MessageDirection.SEND;

        // Location and level are zeroed, while gender, age and country are copied from the user as
        // they are at create time.
        SenderInfo si = new SenderInfo();
        si.latitude = 0.0F;
        si.longitude = 0.0F;
        si.level = 0;
        si.gender = user.getGender();
        si.age = user.getAge();
        si.country = user.getCountry();
        si.countryIcon = user.getCountryIcon();
        builder.senderInfo = si;

        return builder;
    }

    /**
     * Content holds the raw text, and the extension is an AtEntity built from that same string.
     */
    public OutgoingMessageBuilder withText(@NonNull String content) {
        this.msgType = MessageType.TEXT;
        this.content = content;

        AtEntity at = new AtEntity(content);

        this.extensionData = at;
        return this;
    }


    /**
     * Image width, height and type and the file size are read now, so the file must already exist
     * at localPath; the long size is narrowed to int, and content is the generic image summary,
     * not user text.
     */
    public OutgoingMessageBuilder withImage(@NonNull String localPath) {
        this.msgType = MessageType.IMAGE;

        ImageInfo info = ImageUtils.getImageInfo(localPath);

        PictureEntity pe = new PictureEntity();
        pe.fileId = FileUtils.getFileId(localPath);
        pe.localPath = localPath;
        pe.width = info.width;
        pe.heigh  = info.height;
        pe.picType = info.type;
        pe.size = (int) FileUtils.getFileSize(localPath);

        this.content = ImConfig.ChatHelper.getContentText(msgType, null);

        this.extensionData = pe;
        return this;
    }

    /**
     * Same file probing as withImage, plus a price and an expiry; expire is stored unchanged and
     * status starts at 0.
     */
    public OutgoingMessageBuilder withPrivacyPic(@NonNull String localPath, int diamond, int expire) {
        this.msgType = MessageType.PRIVACY_PIC;

        ImageInfo info = ImageUtils.getImageInfo(localPath);

        PrivacyPicEntity pe = new PrivacyPicEntity();
        pe.fileId = FileUtils.getFileId(localPath);
        pe.localPath = localPath;
        pe.width = info.width;
        pe.heigh = info.height;
        pe.picType = info.type;
        pe.size = (int) FileUtils.getFileSize(localPath);

        // A non-positive price falls back to 100 diamonds: 0 or -5 gives 100, while 30 stays 30.
        pe.diamond = (diamond <= 0 ? 100 : diamond);

        pe.expire = expire;
        pe.status = 0;

        this.content = ImConfig.ChatHelper.getContentText(msgType, null);
        this.extensionData = pe;
        return this;
    }


    /**
     * Voice is always tagged AMR with an empty name; duration is stored as given and the size is
     * read from the file now.
     */
    public OutgoingMessageBuilder withVoice(@NonNull String localPath, int duration) {
        this.msgType = MessageType.VOICE;

        VoiceEntity ve = new VoiceEntity();
        ve.fId = FileUtils.getFileId(localPath);
        ve.name = "";
        ve.localPath = localPath;
        ve.type = VoiceEntity.VoiceType.AMR;
        ve.duration = duration;
        ve.size = (int) FileUtils.getFileSize(localPath);

        this.content = ImConfig.ChatHelper.getContentText(msgType, null);

        this.extensionData = ve;
        return this;
    }



    /**
     * Convenience overload that passes isLocal as false.
     */
    public OutgoingMessageBuilder withMediaCall(
        @NonNull MediaType2 mediaType,
        @NonNull MediaCallFinishType finishType,
        int duration,
        String uid) {
        return withMediaCall(mediaType, finishType, duration, uid, false);
    }

    public OutgoingMessageBuilder withMediaCall(
            @NonNull MediaType2 mediaType,
            @NonNull MediaCallFinishType finishType,
            int duration,
            String uid, boolean isLocal) {

        // Maps the finish reason to one of three message types; a finish type not listed here
        // leaves msgType unchanged, which is null on a fresh builder.
        switch(finishType) {
            case END:
                this.msgType = MessageType.MEDIA_CALL_END;
                break;

            case CANCEL:
            case CANCEL_BY:
            case NOT_ANSWER:
            case NOT_ANSWER_BY:
            case FAILED:
            // ONLINE is grouped with the cancel reasons, so it also yields MEDIA_CALL_CANCEL.
            case ONLINE:
                this.msgType = MessageType.MEDIA_CALL_CANCEL;
                break;

            case DECLINE:
            case DECLINE_BY:
                this.msgType = MessageType.MEDIA_CALL_DECLINE;
                break;
        }

        MediaCallEntity mce = new MediaCallEntity();
        mce.type = mediaType;
        // The description receives the raw duration and the isLocal flag, while the stored
        // duration is clamped at zero: -3 becomes 0 and 45 stays 45.
        mce.desc = ImConfig.ChatHelper.getMediaCallDesc(mediaType, finishType, duration, isLocal);
        mce.duration = duration < 0 ? 0 : duration;
        // The uid argument becomes the call's room id.
        mce.roomId = uid;

        // Content depends only on the media type, not on how the call ended.
        this.content = ImConfig.ChatHelper.getMediaCallContent(mediaType);

        this.extensionData = mce;
        return this;
    }

    /**
     * The visible content is the SAY_HI summary, while the payload carries the literal text "hi".
     */
    public OutgoingMessageBuilder withSayHi() {
        this.msgType = MessageType.SAY_HI;

        this.content = ImConfig.ChatHelper.getContentText(msgType, null);

        TextEntity textEntity = new TextEntity("hi");

        this.extensionData = textEntity;
        return this;
    }

    /**
     * A null name, image or effect from the bean becomes an empty string; diamond and id are
     * copied as they are, and the type code is converted through GiftType.fromCode.
     */
    public OutgoingMessageBuilder withGift(IMGiftBean giftBean, MessageScene scene) {
        this.msgType = MessageType.GIFT;

        GiftExtension giftExtension = new GiftExtension();
        giftExtension.diamond = giftBean.getDiamond();
        giftExtension.giftId = giftBean.getId();
        giftExtension.giftType = GiftExtension.GiftType.fromCode(giftBean.getGiftType());
        giftExtension.name = (giftBean.getName() != null ? giftBean.getName() : "");
        giftExtension.image = (giftBean.getImage() != null ?  giftBean.getImage() : "");
        giftExtension.effect = (giftBean.getEffect() != null ?  giftBean.getEffect() : "");
        giftExtension.scene = scene;

        this.content = ImConfig.ChatHelper.getContentText(this.msgType, null);

        this.extensionData = giftExtension;
        return this;
    }

    /**
     * Same mapping as withGift, but into a GiftRequestExtension with the GIFT_REQUEST type; its
     * giftType still uses GiftExtension.GiftType.
     */
    public OutgoingMessageBuilder withGiftRequest(IMGiftBean giftBean, MessageScene scene) {
        this.msgType = MessageType.GIFT_REQUEST;

        GiftRequestExtension giftExtension = new GiftRequestExtension();
        giftExtension.diamond = giftBean.getDiamond();
        giftExtension.giftId = giftBean.getId();
        giftExtension.giftType = GiftExtension.GiftType.fromCode(giftBean.getGiftType());
        giftExtension.name = (giftBean.getName() != null ? giftBean.getName() : "");
        giftExtension.image = (giftBean.getImage() != null ?  giftBean.getImage() : "");
        giftExtension.effect = (giftBean.getEffect() != null ?  giftBean.getEffect() : "");
        giftExtension.scene = scene;

        this.content = ImConfig.ChatHelper.getContentText(this.msgType, null);

        this.extensionData = giftExtension;
        return this;
    }

    /**
     * Unlike the other with* methods, this also replaces the SENDING status set by create with
     * RECV_UNREADED, and uses the caller's text as the content.
     */
    public OutgoingMessageBuilder withTips(SysNoticeType type, String content) {
        this.msgType = MessageType.TIPS;
        this.status = MessageStatus.RECV_UNREADED;
        this.content = content;

        this.extensionData = new TypedContentEntity(type, content);

        return this;
    }

    public OutgoingMessageBuilder withBlockedTips() {
        // The notice text comes from ChatHelper for the BLOCKED type.
        return withTips(SysNoticeType.BLOCKED, ImConfig.ChatHelper.getNoticeText(SysNoticeType.BLOCKED));
    }

    public OutgoingMessageBuilder withTips(int errorCode) {
        // Error codes are offset by 100 before lookup: errorCode 5 looks up notice type code 105.
        SysNoticeType type = SysNoticeType.fromCode(100 + errorCode);
        return withTips(type, ImConfig.ChatHelper.getNoticeText(type));
    }

    /**
     * The SenderInfo and extension objects are shared with the builder, not copied, so building
     * twice yields messages holding the same instances.
     */
    public Message2 build() {
        Message2 message = new Message2();
        message.msgId = msgId;
        message.fromId = fromId;
        message.convId = convId;
        message.content = content;
        message.status = status;
        message.relationType = relationType;
        message.talkType = talkType;
        message.fromNick = fromNick;
        message.avater = avatar;
        message.seq = seq;
        message.timestamp = timestamp;
        message.msgType = msgType;
        message.direction = direction;

        message.senderInfo = senderInfo;
        message.extensionData = extensionData;

        return message;
    }
}
