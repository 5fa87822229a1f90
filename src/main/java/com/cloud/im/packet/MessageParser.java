/*
 * Turns protobuf frames and payloads received from the IM server into typed objects. Each frame
 * parser takes an untyped object and checks through isValidFrame that it is a frame of one fixed
 * command code with a non-empty body. It then parses that body into the matching generated
 * protobuf type, returning null on a mismatch or a parse error. Chat and live messages go further:
 * toChatMessage and toLiveMessage copy the shared header fields into Message2 or IMLiveMessage,
 * then decode the nested content bytes into an extension object chosen by content type. The class
 * has no fields, so its static methods share no state and can be called in any order.
 */
package com.cloud.im.packet;

import com.cloud.im.ImConfig.ChatHelper;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.live.AudioRoomAction;
import com.cloud.im.model.live.AudioRoomRenew;
import com.cloud.im.model.live.AudioRoomSeatAction;
import com.cloud.im.model.live.AudioRoomSwitch;
import com.cloud.im.model.live.EmojiInfo;
import com.cloud.im.model.live.ExtData;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.InviteEnterRoom;
import com.cloud.im.model.live.InviteEnterSeat;
import com.cloud.im.model.live.SendGiftInfo;
import com.cloud.im.model.live.TextMessage;
import com.cloud.im.model.message.AnswerInfo;
import com.cloud.im.model.message.AtEntity;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.GiftRequestExtension;
import com.cloud.im.model.message.GuideExtension;
import com.cloud.im.model.message.MediaCallEntity;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.model.message.PrivacyVideoEntity;
import com.cloud.im.model.message.ProfileExtension;
import com.cloud.im.model.message.QuestionEntity;
import com.cloud.im.model.message.SenderInfo;
import com.cloud.im.model.message.TextEntity;
import com.cloud.im.model.message.TypingEntity;
import com.cloud.im.model.message.ViewCountEntity;
import com.cloud.im.model.message.ViewPrivacyPicEntity;
import com.cloud.im.model.message.VoiceEntity;
import com.cloud.im.model.message2.PaymentInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.TalkType;
import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.proto.PbPayment;
import com.cloud.im.proto.PbSysNotify;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless set of static decoders. The frame and body decoders report a wrong command, an empty
 * body or malformed protobuf the same way: they print the stack trace and return null, so callers
 * must null-check every result.
 */
public class MessageParser {
    /**
     * Accepts whatever object the connection layer delivers and returns a handshake response only
     * for a frame of command 258 with a body. The cast below runs only after isValidFrame has
     * confirmed the command.
     */
    public static PbHandShake.S2CHandshakeRsp parseHandshake(Object frame) {
        if (isValidFrame(frame, 258)) {
            try {
                return PbHandShake.S2CHandshakeRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                // A malformed body is only logged, and the caller gets the same null as for a
                // frame of another command, so a null result cannot tell the two cases apart.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern as parseHandshake, but for command 1300, decoding the body as a conversation
     * response.
     */
    public static PbOffline.S2CConversationRsp parseConversationRsp(Object frame) {
        if (isValidFrame(frame, 1300)) {
            try {
                return PbOffline.S2CConversationRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern for command 1298, decoding the offline message response whose message list can
     * be handed to parseChatMessages.
     */
    public static PbOffline.S2COfflineMsgRsp parseOfflineMsgRsp(Object frame) {
        if (isValidFrame(frame, 1298)) {
            try {
                return PbOffline.S2COfflineMsgRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Same pattern for command 1296, decoding the body as a MsgTypeTypingReq even though it
     * arrives from the server.
     */
    public static PbMessage.MsgTypeTypingReq parseTypingReq(Object frame) {
        if (isValidFrame(frame, 1296)) {
            try {
                return PbMessage.MsgTypeTypingReq.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern for command 1793, decoding the media call response.
     */
    public static PbMediaCall.S2CMediaCallRsp parseMediaCallRsp(Object frame) {
        if (isValidFrame(frame, 1793)) {
            try {
                return PbMediaCall.S2CMediaCallRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern for command 1794. parseMediaCallConnectInfo reads the same message type from a
     * bare body and converts it further.
     */
    public static PbMediaCall.S2CMediaCallNotify parseMediaCallNotify(Object frame) {
        if (isValidFrame(frame, 1794)) {
            try {
                return PbMediaCall.S2CMediaCallNotify.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern for command 1796, decoding the acknowledgement response for a media call
     * notify.
     */
    public static PbMediaCall.S2CMediaCallNtyAckRsp parseMediaCallNtyAckRsp(Object frame) {
        if (isValidFrame(frame, 1796)) {
            try {
                return PbMediaCall.S2CMediaCallNtyAckRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern for command 1798, decoding the media call permission response.
     */
    public static PbMediaCall.S2CMediaCallPermissionRsp parseMediaCallPermissionRsp(Object frame) {
        if (isValidFrame(frame, 1798)) {
            try {
                return PbMediaCall.S2CMediaCallPermissionRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern for command 1316, decoding a system notification.
     */
    public static PbSysNotify.S2CSysNotify parseSysNotify(Object frame) {
        if (isValidFrame(frame, 1316)) {
            try {
                return PbSysNotify.S2CSysNotify.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Decodes a bare Msg body with no frame or command check and delegates to toChatMessage. The
     * guard is CheckUtil.isNotNull rather than the non-empty test that the frame parsers use.
     */
    public static Message2 parseChatMessage(ByteString body){
        if (CheckUtil.isNotNull(body)){
            try {
                // toChatMessage catches parse errors in the nested content itself, so this catch
                // only covers a malformed outer Msg.
                return toChatMessage(PbMessage.Msg.parseFrom(body));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads an S2CMediaCallNotify from a body already taken out of its frame, then converts it
     * with IMMediaCallConnectInfo.fromProto. A null body or malformed bytes give null.
     */
    public static IMMediaCallConnectInfo parseMediaCallConnectInfo(ByteString body){
        if (CheckUtil.isNotNull(body)){
            try {
                PbMediaCall.S2CMediaCallNotify info = PbMediaCall.S2CMediaCallNotify.parseFrom(body);
                if (CheckUtil.isNotNull(info)){
                    return IMMediaCallConnectInfo.fromProto(info);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Decodes a bare Payment body and converts it with PaymentInfo.fromPayment, returning null for
     * a null body or malformed bytes.
     */
    public static PaymentInfo parsePaymentRecord(ByteString body){
        if (CheckUtil.isNotNull(body)){
            try {
                PbPayment.Payment payment = PbPayment.Payment.parseFrom(body);
                if (CheckUtil.isNotNull(payment)){
                    return PaymentInfo.fromPayment(payment);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Converts a batch of already-parsed Msg entries, for example from an offline or conversation
     * response, keeping their order. An empty input gives an empty list.
     */
    public static List<Message2> parseChatMessages(List<PbMessage.Msg> body) {
        List<Message2> messageList = new ArrayList<>();
        for (PbMessage.Msg p : body) {
            Message2 message2 = toChatMessage(p);
            // Entries that toChatMessage rejects, such as one with malformed nested content, are
            // dropped silently, so the result can be shorter than the input. For example, three
            // inputs with one bad payload yield two messages.
            if (null != message2) {
                messageList.add(message2);
            }
        }
        return messageList;
    }

    /**
     * Same pattern as the other frame parsers for command 1282, decoding the server's response to
     * a sent message.
     */
    public static PbMessage.S2CMsgRsp parseMsgRsp(Object frame) {
        if (isValidFrame(frame, 1282)) {
            try {
                return PbMessage.S2CMsgRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * For command 1286, parses the frame body as a single Msg and converts it to a Message2 in one
     * step.
     */
    public static Message2 parseChatMessageFrame(Object frame) {
        if (isValidFrame(frame, 1286)) {
            try {
                return toChatMessage(PbMessage.Msg.parseFrom(((PbFrame.Frame) frame).getBody()));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds an incoming Message2 in two stages. First it copies the header fields common to every
     * content type. Then it switches on the content type, decodes pbMsg.getContent() as the
     * matching nested protobuf, and usually replaces content and status. Types with no case keep
     * the provisional content, a null extension and RECV_UNREADED. A malformed nested payload
     * discards the whole message, because the catch returns null.
     */
    public static Message2 toChatMessage(PbMessage.Msg pbMsg) {
        if (CheckUtil.isNull(pbMsg)) {
            return null;
        }

        try {
            Message2 message2 = new Message2<>();
            message2.msgId = pbMsg.getMsgId();
            message2.fromId = pbMsg.getFromUin();
            // Default status. Most cases below raise it to RECV_READED, while VOICE,
            // MEDIA_CALL_DECLINE, MEDIA_CALL_CANCEL and types without a case keep this value.
            message2.status = MessageStatus.RECV_UNREADED;
            message2.relationType = RelationType.fromCode(pbMsg.getRelation());
            message2.talkType = TalkType.fromCode(pbMsg.getTalkType());
            // Group chats are keyed by the group, other chats by the sender
            message2.convId = message2.talkType == TalkType.C2GTalk ? pbMsg.getToUin() : pbMsg.getFromUin();
            message2.fromNick = pbMsg.getFromNickname();
            message2.avater = pbMsg.getAvatar();
            message2.seq = pbMsg.getSeq();
            message2.timestamp = pbMsg.getTimestamp();
            message2.ttl = pbMsg.getTtl();
            message2.msgType = MessageType.fromCode(pbMsg.getContentType());
            // Everything decoded by this method is treated as received, so direction is fixed
            // rather than read from the proto.
            message2.direction = MessageDirection.RECV;

            PbMessage.SenderInfo pbSenderInfo = pbMsg.getSenderInfo();
            // A SenderInfo is attached whether or not the proto's sender info is present, so
            // message2.senderInfo is never null when this method returns a message.
            SenderInfo senderInfo = new SenderInfo();
            if (pbSenderInfo != null) {
                senderInfo.gender = pbSenderInfo.getGender();
                senderInfo.age = pbSenderInfo.getAge();
                senderInfo.country = pbSenderInfo.getCountry();
                senderInfo.countryIcon = pbSenderInfo.getCountryIcon();
                senderInfo.latitude = pbSenderInfo.getLat();
                senderInfo.longitude = pbSenderInfo.getLng();
                senderInfo.level = pbSenderInfo.getLevel();
            }

            message2.senderInfo = senderInfo;
            message2.fromUserType = pbMsg.getFromUsertype();
            message2.toUserType = pbMsg.getToUsertype();
            message2.typing = pbMsg.getTyping();
            message2.typingTime = pbMsg.getTypingTime();
            message2.lang = pbMsg.getLang();
            // Provisional content computed from the type before this method assigns any extension.
            // The cases below replace it, and types without a case keep it.
            message2.content = ChatHelper.getMessageContent(message2.msgType, message2);

            MessageExtension extension = null;
            switch (message2.msgType) {
                case TEXT:
                    // For TEXT, the nested body holds UTF-8 bytes. They are decoded three times,
                    // for the AtEntity constructor, its content field and message2.content, and
                    // all three get the same string.
                    PbMessage.Text pbText = PbMessage.Text.parseFrom(pbMsg.getContent());
                    AtEntity at = new AtEntity(pbText.getContent().toStringUtf8());
                    at.content = pbText.getContent().toStringUtf8();
                    at.translate_origin_content = pbText.getTranslateOriginContent();
                    // The mentioned user list is copied from the proto so the extension carries
                    // both the text and whom it mentions.
                    at.atUinListList = pbText.getAtUserListList();
                    extension = at;
                    message2.content = pbText.getContent().toStringUtf8();
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case IMAGE:
                    PbMessage.Picture pbPicture = PbMessage.Picture.parseFrom(pbMsg.getContent());
                    PictureEntity pictureEntity = new PictureEntity();
                    pictureEntity.picType = PictureEntity.PicType.fromCode(pbPicture.getType());
                    pictureEntity.fileId = pbPicture.getFid();
                    pictureEntity.fileMd5 = pbPicture.getMd5().toStringUtf8();
                    pictureEntity.width = pbPicture.getWidth();
                    pictureEntity.heigh = pbPicture.getHeigh();
                    pictureEntity.size = pbPicture.getSize();
                    extension = pictureEntity;
                    // Recomputed once the picture entity is filled. extensionData is only assigned
                    // after the switch, so the helper still receives the message without the
                    // picture entity.
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case PRIVACY_PIC:
                    PbMessage.PrivacyPicture pbPrivacyPicture = PbMessage.PrivacyPicture.parseFrom(pbMsg.getContent());
                    PrivacyPicEntity privacyPicEntity = new PrivacyPicEntity();
                    privacyPicEntity.picType = PictureEntity.PicType.fromCode(pbPrivacyPicture.getType());
                    privacyPicEntity.fileId = pbPrivacyPicture.getFid();
                    privacyPicEntity.fileMd5 = pbPrivacyPicture.getMd5().toStringUtf8();
                    privacyPicEntity.width = pbPrivacyPicture.getWidth();
                    privacyPicEntity.heigh = pbPrivacyPicture.getHeigh();
                    privacyPicEntity.size = pbPrivacyPicture.getSize();
                    // The privacy fields are copied as-is from the payload, with no range checks.
                    privacyPicEntity.diamond = pbPrivacyPicture.getDiamond();
                    privacyPicEntity.expire = pbPrivacyPicture.getExpire();
                    privacyPicEntity.status = pbPrivacyPicture.getStatus();
                    extension = privacyPicEntity;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case VOICE:
                    PbMessage.Voice pbVoice = PbMessage.Voice.parseFrom(pbMsg.getContent());
                    VoiceEntity voiceEntity = new VoiceEntity();
                    voiceEntity.fId = pbVoice.getFid();
                    // The voice payload carries no file name, so name is set to an empty string
                    // rather than left unset.
                    voiceEntity.name = "";
                    voiceEntity.type = VoiceEntity.VoiceType.fromCode(pbVoice.getType());
                    voiceEntity.duration = pbVoice.getDuration();
                    voiceEntity.size = pbVoice.getSize();
                    extension = voiceEntity;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    break;

                // The three call-ending types share one payload layout. They differ only in the
                // finish type passed to getMediaCallDesc and in whether the message is marked
                // read.
                case MEDIA_CALL_DECLINE:
                case MEDIA_CALL_CANCEL:
                case MEDIA_CALL_END:
                    PbMessage.MediaCallInfo pbMediaCallInfo = PbMessage.MediaCallInfo.parseFrom(pbMsg.getContent());
                    MediaCallEntity mediaCallEntity = new MediaCallEntity();
                    mediaCallEntity.type = MediaType2.fromCode(pbMediaCallInfo.getType());
                    mediaCallEntity.duration = pbMediaCallInfo.getDuration();
                    mediaCallEntity.roomId = pbMediaCallInfo.getRoomId();
                    mediaCallEntity.exception = pbMediaCallInfo.getException();
                    extension = mediaCallEntity;

                    if (message2.msgType == MessageType.MEDIA_CALL_CANCEL) {
                        // The exception code is passed as a flag that is true only for the value
                        // 1. For example, an exception of 0 or 2 is passed as false.
                        mediaCallEntity.desc = ChatHelper.getMediaCallDesc(mediaCallEntity.type, MediaCallFinishType.CANCEL_BY, mediaCallEntity.duration, mediaCallEntity.exception == 1);
                    } else if (message2.msgType == MessageType.MEDIA_CALL_DECLINE) {
                        mediaCallEntity.desc = ChatHelper.getMediaCallDesc(mediaCallEntity.type, MediaCallFinishType.DECLINE_BY, mediaCallEntity.duration, mediaCallEntity.exception == 1);
                    } else if (message2.msgType == MessageType.MEDIA_CALL_END) {
                        mediaCallEntity.desc = ChatHelper.getMediaCallDesc(mediaCallEntity.type, MediaCallFinishType.END, mediaCallEntity.duration, mediaCallEntity.exception == 1);
                        // Among the call-ending types, only END marks the message read; cancelled
                        // and declined calls stay RECV_UNREADED.
                        message2.status = MessageStatus.RECV_READED;
                    } else {
                        mediaCallEntity.desc = "";
                    }
                    // The content depends only on the media type, so a cancelled, declined or
                    // ended call of the same media type gets the same content string. The finish
                    // type is kept in desc.
                    message2.content = ChatHelper.getMediaCallContent(mediaCallEntity.type);
                    break;

                // No nested payload is decoded here; the content bytes are ignored and the text
                // comes from ChatHelper.
                case VIEW_PRIVACY_PIC:
                    ViewPrivacyPicEntity viewPrivacyPicEntity = new ViewPrivacyPicEntity();
                    viewPrivacyPicEntity.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    extension = viewPrivacyPicEntity;
                    message2.content = viewPrivacyPicEntity.content;
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case SAY_HI:
                    // SAY_HI carries plain UTF-8 text rather than a nested protobuf message, so
                    // the bytes are wrapped directly.
                    extension = new TextEntity(pbMsg.getContent().toStringUtf8());
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case QUESTION:
                    PbMessage.QuestionInfo pbQuestionInfo = PbMessage.QuestionInfo.parseFrom(pbMsg.getContent());
                    QuestionEntity questionEntity = new QuestionEntity();
                    questionEntity.questionId = pbQuestionInfo.getQuestionId();
                    questionEntity.image = pbQuestionInfo.getImage();
                    questionEntity.text = pbQuestionInfo.getText();

                    // answerList is only created when the proto has answers. Otherwise it keeps
                    // whatever value QuestionEntity starts with.
                    if (CheckUtil.isNotEmpty(pbQuestionInfo.getAnswerList())){
                        questionEntity.answerList = new ArrayList<>();
                        for (PbMessage.AnswerInfo pbItem : pbQuestionInfo.getAnswerList()) {
                            // Each answer is stamped with the question's scriptMessageId, so an
                            // answer can be matched back to its script without its parent entity.
                            AnswerInfo item = new AnswerInfo(pbItem.getAnswerId(), pbItem.getText(), pbQuestionInfo.getScriptMessageId());
                            questionEntity.answerList.add(item);
                        }
                    }
                    questionEntity.scriptMessageId = pbQuestionInfo.getScriptMessageId();
                    extension = questionEntity;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case GUIDANCE:
                    PbMessage.GuidenceInfo pbGuidenceInfo = PbMessage.GuidenceInfo.parseFrom(pbMsg.getContent());
                    GuideExtension guideEntity = new GuideExtension();
                    guideEntity.image = pbGuidenceInfo.getImage();
                    // The guidance link is taken from the proto's deep link field.
                    guideEntity.link = pbGuidenceInfo.getDeepLink();
                    guideEntity.text = pbGuidenceInfo.getText();
                    extension = guideEntity;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case TYPING_TEXT:
                    PbMessage.TypingText pbTypingText = PbMessage.TypingText.parseFrom(pbMsg.getContent());
                    TypingEntity typingEntity = new TypingEntity();
                    typingEntity.content = pbTypingText.getContent();
                    typingEntity.translate_origin_content = pbTypingText.getTranslateOriginContent();
                    // This typingTime comes from the nested payload and is stored on the entity,
                    // separate from the header typingTime already stored on message2.
                    typingEntity.typingTime = pbTypingText.getTypingTime();
                    extension = typingEntity;
                    // The message content is the typed text itself, not a ChatHelper summary.
                    message2.content = typingEntity.content;
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case VIEW_PROFILE:
                    PbMessage.ViewProfileInfo pbViewProfileInfo = PbMessage.ViewProfileInfo.parseFrom(pbMsg.getContent());
                    ViewCountEntity viewCountEntity = new ViewCountEntity();
                    viewCountEntity.dailyViewCount = pbViewProfileInfo.getDailyViewCount();
                    viewCountEntity.totalViewCount = pbViewProfileInfo.getTotalViewCount();
                    extension = viewCountEntity;
                    // extensionData is set here, ahead of the common assignment after the switch,
                    // so the message handed to getMessageContent on the next line already carries
                    // the view counts.
                    message2.extensionData = extension;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case LIKE:
                    PbMessage.LikeYouInfo pbLikeYouInfo = PbMessage.LikeYouInfo.parseFrom(pbMsg.getContent());
                    ProfileExtension profileExtension = new ProfileExtension();
                    profileExtension.uin = pbLikeYouInfo.getUin();
                    profileExtension.nick = pbLikeYouInfo.getFromNickname();
                    profileExtension.avatar = pbLikeYouInfo.getAvatar();
                    extension = profileExtension;
                    // As with VIEW_PROFILE, the profile of the user who sent the like is attached
                    // before getMessageContent is called.
                    message2.extensionData = extension;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case GIFT:
                    PbMessage.GiftInfo pbGiftInfo = PbMessage.GiftInfo.parseFrom(pbMsg.getContent());
                    GiftExtension giftExt = new GiftExtension();
                    giftExt.diamond = pbGiftInfo.getDiamond();
                    giftExt.giftId =  pbGiftInfo.getGiftId();
                    // Gift type and scene codes are mapped through their enums' fromCode, and the
                    // diamond amount is copied unchanged.
                    giftExt.giftType = GiftExtension.GiftType.fromCode(pbGiftInfo.getGiftType());
                    giftExt.name = pbGiftInfo.getName();
                    giftExt.image = pbGiftInfo.getImage();
                    giftExt.effect =  pbGiftInfo.getEffect();
                    giftExt.scene = MessageScene.fromCode(pbGiftInfo.getScene());
                    extension = giftExt;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                // A gift request reads the same fields as GIFT but is stored in its own extension
                // class, so consumers can tell a request from a sent gift by the extension type.
                case GIFT_REQUEST:
                    PbMessage.GiftRequest pbGiftRequestInfo = PbMessage.GiftRequest.parseFrom(pbMsg.getContent());
                    GiftRequestExtension giftRequest = new GiftRequestExtension();
                    giftRequest.diamond = pbGiftRequestInfo.getDiamond();
                    giftRequest.giftId =  pbGiftRequestInfo.getGiftId();
                    giftRequest.giftType = GiftExtension.GiftType.fromCode(pbGiftRequestInfo.getGiftType());
                    giftRequest.name = pbGiftRequestInfo.getName();
                    giftRequest.image = pbGiftRequestInfo.getImage();
                    giftRequest.effect =  pbGiftRequestInfo.getEffect();
                    giftRequest.scene = MessageScene.fromCode(pbGiftRequestInfo.getScene());
                    extension = giftRequest;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;

                case VIDEO_PRELOAD:
                    // For VIDEO_PRELOAD, the payload supplies a user id and a video URL, which are
                    // stored in a PrivacyVideoEntity.
                    PbMessage.VideoPreloadInfo pbVideoPreloadInfo = PbMessage.VideoPreloadInfo.parseFrom(pbMsg.getContent());
                    PrivacyVideoEntity videoEntity = new PrivacyVideoEntity();
                    videoEntity.userId = pbVideoPreloadInfo.getUin();
                    videoEntity.videoUrl = pbVideoPreloadInfo.getVideoUrl();
                    extension = videoEntity;
                    message2.content = ChatHelper.getMessageContent(message2.msgType, message2);
                    message2.status = MessageStatus.RECV_READED;
                    break;
            }
            // Shared assignment for all cases. It repeats the same value for VIEW_PROFILE and
            // LIKE, and it sets null for types without a case.
            message2.extensionData = extension;
            return message2;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For command 1030, parses the frame body as a LiveMsg and converts it with toLiveMessage.
     */
    public static IMLiveMessage parseLiveMsgFrame(Object frame) {
        if (isValidFrame(frame, 1030)) {
            try {
                return toLiveMessage(PbLiveMessage.LiveMsg.parseFrom(((PbFrame.Frame) frame).getBody()));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds an IMLiveMessage from the header fields, then decodes the nested content by live
     * message type through each model's fromProto. Except for TEXT, content is set to a fixed tag
     * string per type rather than display text. needAddToList is true for TEXT, LIVE_GIFT, room
     * action, seat action and room renew, and false for emoji, both invites and room switch. A
     * malformed nested payload makes the method return null.
     */
    public static IMLiveMessage toLiveMessage(PbLiveMessage.LiveMsg pbMsg) {
        if (CheckUtil.isNull(pbMsg)) {
            return null;
        }

        try {
            IMLiveMessage message = new IMLiveMessage<>();
            message.msgId = pbMsg.getMsgId();
            // Uses the live MessageType enum, which is a different type from the chat MessageType
            // imported above.
            message.msgType = com.cloud.im.model.live.MessageType.fromCode(pbMsg.getContentType());
            message.fromUin = pbMsg.getFromUin();
            message.fromNick = pbMsg.getFromNickname();
            message.fromAvatar = pbMsg.getAvatar();
            message.fromUserType = pbMsg.getFromUserType();
            message.seq = pbMsg.getSeq();
            message.timestamp = pbMsg.getTimestamp();
            message.roomId = pbMsg.getRoomId();
            // Default content, so types without a case end up with an empty string rather than an
            // unset value.
            message.content = "";

            ExtData extData = null;
            switch (message.msgType) {
                case TEXT:
                    TextMessage textMessage = TextMessage.fromProto(PbLiveMessage.Text.parseFrom(pbMsg.getContent()));
                    extData = textMessage;
                    message.needAddToList = true;
                    // Falls back to an empty string when TextMessage.fromProto returns null, so
                    // content is never null for TEXT.
                    message.content = extData != null ? textMessage.content : "";
                    break;

                case LIVE_EMOJI:
                    extData = EmojiInfo.fromProto(PbLiveMessage.Emoji.parseFrom(pbMsg.getContent()));
                    message.needAddToList = false;
                    // From here on, content is a fixed tag string identifying the type, not text
                    // decoded from the payload.
                    message.content = "live_emoji";
                    break;
                case LIVE_GIFT:
                    extData = SendGiftInfo.fromProto(PbLiveMessage.LiveSendGiftNty.parseFrom(pbMsg.getContent()));
                    message.needAddToList = true;
                    message.content = "live_gift";
                    break;
                case LIVE_AUDIO_ROOM_ACTION:
                    extData = AudioRoomAction.fromProto(PbLiveMessage.AudioRoomAction.parseFrom(pbMsg.getContent()));
                    message.needAddToList = true;
                    message.content = "live_room_action";
                    break;
                case LIVE_AUDIO_ROOM_SEAT_ACTION:
                    extData = AudioRoomSeatAction.fromProto(PbLiveMessage.AudioRoomSeatAction.parseFrom(pbMsg.getContent()));
                    message.needAddToList = true;
                    message.content = "live_seat_action";
                    break;
                case LIVE_INVITE_ENTER_ROOM:
                    extData = InviteEnterRoom.fromProto(PbLiveMessage.LiveInviteEnterRoom.parseFrom(pbMsg.getContent()));
                    message.needAddToList = false;
                    message.content = "live_invite_enter_room";
                    break;
                case LIVE_INVITE_ENTER_SEAT:
                    extData = InviteEnterSeat.fromProto(PbLiveMessage.LiveInviteEnterSeat.parseFrom(pbMsg.getContent()));
                    message.needAddToList = false;
                    message.content = "live_invite_enter_seat";
                    break;
                case LIVE_AUDIO_ROOM_RENEW:
                    extData = AudioRoomRenew.fromProto(PbLiveMessage.AudioRoomRenewNty.parseFrom(pbMsg.getContent()));
                    message.needAddToList = true;
                    message.content = "live_invite_room_renew";
                    break;
                case LIVE_AUDIO_ROOM_SWITCH:
                    extData = AudioRoomSwitch.fromProto(PbLiveMessage.AudioRoomSwitchNty.parseFrom(pbMsg.getContent()));
                    message.needAddToList = false;
                    message.content = "live_room_switch";
                    break;
            }

            // Types without a case leave extData null, and their needAddToList keeps
            // IMLiveMessage's default.
            message.extData = extData;
            return message;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same frame pattern for command 2049, decoding the audio room response.
     */
    public static PbAudioRoom.S2CAudioRoomRsp parseAudioRoomRsp(Object frame) {
        if (isValidFrame(frame, 2049)) {
            try {
                return PbAudioRoom.S2CAudioRoomRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same frame pattern for command 1026, decoding the server's response to a sent live message.
     */
    public static PbLiveMessage.S2CLiveMsgRsp parseLiveMsgRsp(Object frame) {
        if (isValidFrame(frame, 1026)) {
            try {
                return PbLiveMessage.S2CLiveMsgRsp.parseFrom(((PbFrame.Frame) frame).getBody());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }




    // True when the object is a frame of the given command with a non-empty body
    private static boolean isValidFrame(Object frame, int cmd) {
        // Because && short-circuits, the cast to PbFrame.Frame only runs after isFrameOfCmd has
        // accepted the object.
        return CheckUtil.isFrameOfCmd(frame, cmd) && CheckUtil.isNotEmpty(((PbFrame.Frame)frame).getBody());
    }
}
