/*
 * Builds every outgoing protobuf frame the client sends: handshakes, heartbeats, chat and offline
 * requests, status reports, media-call signalling, live-room, audio-room and game frames. Each
 * public builder fills a typed protobuf request, serializes it to a ByteString and passes it to
 * wrapFrame with a command number and a target id. wrapFrame adds the shared envelope: version,
 * timestamp, sequence, sender id, sender user type, package name, and the body with its CRC. When
 * no target is given, the target is the current user's uin, read from the IMManager singleton.
 * That singleton is the state all builders share, so a current user must be set before calling any
 * builder that reads it.
 */
package com.cloud.im.packet;

import androidx.annotation.NonNull;

import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.CrcUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.util.PackageUtil;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.handshake.HandShakeInfo;
import com.cloud.im.model.live.EmojiInfo;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.InviteEnterRoom;
import com.cloud.im.model.live.InviteEnterSeat;
import com.cloud.im.model.live.RoomSession;
import com.cloud.im.model.live.TextMessage;
import com.cloud.im.model.message.AtEntity;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.GiftRequestExtension;
import com.cloud.im.model.message.LocationExtension;
import com.cloud.im.model.message.MediaCallEntity;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.model.message.TextEntity;
import com.cloud.im.model.message.VideoEntity;
import com.cloud.im.model.message.VoiceEntity;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.proto.PbAudioRoom;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.validation.constraints.NotNull;

public class FrameFactory {

    // 握手
    public static PbFrame.Frame buildHandshake(HandShakeInfo info) {
        // The locale is sent alone when imcc is empty, otherwise joined as "locale:imcc"; for
        // example locale "en_US" and imcc "IN" give "en_US:IN". The platform field is always set
        // to 1.
        PbHandShake.C2SHandshakeReq.Builder builder = PbHandShake.C2SHandshakeReq.newBuilder()
                .setToken(info.token)
                .setRandom(info.random)
                .setTimestamp(info.timestamp)
                .setDeviceId(info.deviceId)
                .setDeviceToken(info.deviceToken)
                .setOs(info.os)
                .setAppVersion(info.appVersion)
                .setLang(info.lang)
                .setTz(info.tz)
                .setLocale(CheckUtil.isEmpty(info.imcc) ? info.locale : (info.locale + ":" + info.imcc))
                .setVersionCode(info.versionCode)
                .setXiaomiToken(info.xiaomiToken)
                .setHuaweiToken(info.huaweiToken)
                .setPlatform(1);
        // 如果有签名，则添加
        if (info.digest != null && info.digest.length > 0) {
            // The digest bytes are copied into an immutable ByteString; a null or zero-length
            // digest leaves the field unset, so the request carries the protobuf default.
            builder.setDigest(ByteString.copyFrom(info.digest));
        }
        PbHandShake.C2SHandshakeReq req = builder.build();
        // Sent as command 257 with no explicit target, so the frame is addressed to the current
        // user's uin and needs a current user in IMManager.
        return wrapFrame(257, req.toByteString()).build();
    }

    //==============================================================================================
    //                                   握手信息更新
    //==============================================================================================

    public static PbFrame.Frame buildUpdateHandshake(HandShakeInfo info) {
        PbFrame.Frame frame = null;
        // Unlike buildHandshake, a null info returns a null frame instead of throwing, so callers
        // must check the result before sending it.
        if (CheckUtil.isNull(info)) {
            return frame;
        }

        // Resends only the fields that can change after login (language, locale, device and push
        // tokens), using the same locale joining rule as the handshake.
        PbHandShake.C2SUpdateHandshakeInfoReq req = PbHandShake.C2SUpdateHandshakeInfoReq
                .newBuilder()
                .setLang(info.lang)
                .setLocale(CheckUtil.isEmpty(info.imcc) ? info.locale : (info.locale + ":" + info.imcc))
                .setDeviceId(info.deviceId)
                .setDeviceToken(info.deviceToken)
                .setXiaomiToken(info.xiaomiToken)
                .setHuaweiToken(info.huaweiToken)
                .build();
        // Command 289, addressed to the current user.
        return wrapFrame(289, req.toByteString()).build();
    }

    //==============================================================================================
    //                                   一般的聊天消息
    //==============================================================================================

    public static PbFrame.Frame buildHeartbeat() {
        // Command 259 with a null body; wrapFrame sets a body and CRC only when CheckUtil reports
        // the body as non-empty, so the heartbeat frame is only the envelope.
        return wrapFrame(259, null).build();
    }

    public static PbFrame.Frame buildConversationListReq(@NonNull IMUser user, int pageNum) {
        // Requests one page of the conversation list; the caller chooses the page number, and the
        // page size always comes from ImConfig.historyPageSize.
        PbOffline.C2SConversationReq req = PbOffline.C2SConversationReq
                .newBuilder()
                .setUin(user.getUin())
                .setPageNum(pageNum)
                .setPageSize(ImConfig.historyPageSize)
                .build();
        // Command 1299, addressed to the current user.
        return wrapFrame(1299, req.toByteString()).build();
    }

    // 离线消息
    public static PbFrame.Frame buildOfflineMsgReq(@NonNull IMUser user, long chatUin, int talkType, long curSeq) {
        // Fetches offline messages for one chat, starting from the sequence cursor curSeq, with
        // direction fixed at 1 and batch size ImConfig.recentPageSize.
        PbOffline.C2SOfflineMsgReq req = PbOffline.C2SOfflineMsgReq
                .newBuilder()
                .setUin(user.getUin())
                .setChatUin(chatUin)
                .setTalkType(talkType)
                .setCount(ImConfig.recentPageSize)
                .setCurSeq(curSeq)
                .setDirection(1)
                .build();
        return wrapFrame(1297, req.toByteString()).build();
    }

    // 发送消息
    public static PbFrame.Frame buildMsg(@NonNull IMUser user, @NonNull Message2 message, @NonNull IMUser toUser) {
        // buildMsgBody fills the fields shared by all content types; the sender and receiver user
        // types are then taken from the two IMUser arguments, not from the message.
        PbMessage.Msg.Builder builder = buildMsgBody(user, message);
        builder.setFromUsertype(user.getUserType());
        builder.setToUsertype(toUser.getUserType());
        // Each case casts extensionData to the entity type matching msgType, so a mismatched
        // entity throws ClassCastException. Types without a case fall to default and are sent with
        // no content.
        switch (message.msgType) {
            case TEXT:
                // Text is sent as UTF-8 bytes. The translation source and the list of mentioned
                // uins are added only when non-empty, so empty values leave those proto fields at
                // their defaults.
                AtEntity entity = (AtEntity) message.extensionData;
                PbMessage.Text.Builder builder1 = PbMessage.Text
                        .newBuilder()
                        .setContent(ByteString.copyFromUtf8(entity.content));
                if (!CheckUtil.isEmpty(entity.translate_origin_content)) {
                    builder1.setTranslateOriginContent(entity.translate_origin_content);
                }
                if (!CheckUtil.isEmpty(entity.atUinListList)) {
                    builder1.addAllAtUserList(entity.atUinListList);
                }
                PbMessage.Text text = builder1.build();
                builder.setContent(text.toByteString());
                break;
            case IMAGE:
                // The picture kind is sent as its numeric code from picType.getCode().
                PictureEntity pictureEntity = (PictureEntity) message.extensionData;
                PbMessage.Picture picture = PbMessage.Picture
                        .newBuilder()
                        .setFid(pictureEntity.fileId)
                        .setWidth(pictureEntity.width)
                        .setHeigh(pictureEntity.heigh)
                        .setType(pictureEntity.picType.getCode())
                        .build();
                builder.setContent(picture.toByteString());
                break;
            case VIDEO:
                // The MD5 string is sent as UTF-8 bytes, and the file name is always sent as an
                // empty string.
                VideoEntity videoEntity = (VideoEntity) message.extensionData;
                PbMessage.Video video = PbMessage.Video
                        .newBuilder()
                        .setFid(videoEntity.fId)
                        .setType(videoEntity.type)
                        .setWidth(videoEntity.width)
                        .setDuration(videoEntity.duration)
                        .setHeigh(videoEntity.height)
                        .setMd5(ByteString.copyFromUtf8(videoEntity.md5))
                        .setName("")
                        .setSize(videoEntity.size)
                        .setThumbFid(videoEntity.thumb_fid)
                        .build();
                builder.setContent(video.toByteString());
                break;
            case PRIVACY_PIC:
                // Same layout as IMAGE plus the price in diamonds, the expiry and a status, all
                // copied unchanged from the entity.
                PrivacyPicEntity privacyPicEntity = (PrivacyPicEntity) message.extensionData;
                PbMessage.PrivacyPicture privacyPicture = PbMessage.PrivacyPicture
                        .newBuilder()
                        .setFid(privacyPicEntity.fileId)
                        .setWidth(privacyPicEntity.width)
                        .setHeigh(privacyPicEntity.heigh)
                        .setType(privacyPicEntity.picType.getCode())
                        .setDiamond(privacyPicEntity.diamond)
                        .setExpire(privacyPicEntity.expire)
                        .setStatus(privacyPicEntity.status)
                        .build();
                builder.setContent(privacyPicture.toByteString());
                break;
            case VOICE:
                // The voice format enum is sent as its code; size, name and duration are copied
                // unchanged.
                VoiceEntity voiceEntity = (VoiceEntity) message.extensionData;
                PbMessage.Voice voice = PbMessage.Voice
                        .newBuilder()
                        .setFid(voiceEntity.fId)
                        .setType(voiceEntity.type.getCode())
                        .setSize(voiceEntity.size)
                        .setName(voiceEntity.name)
                        .setDuration(voiceEntity.duration)
                        .build();
                builder.setContent(voice.toByteString());
                break;
            case MEDIA_CALL_CANCEL:
            case MEDIA_CALL_DECLINE:
            case MEDIA_CALL_END:
                // Cancel, decline and end all share one MediaCallInfo payload. A null roomId
                // becomes "", because protobuf-java setters throw NullPointerException on null.
                MediaCallEntity mediaCallEntity = (MediaCallEntity) message.extensionData;
                PbMessage.MediaCallInfo mediaCallInfo = PbMessage.MediaCallInfo
                        .newBuilder()
                        .setType(mediaCallEntity.type.getCode())
                        .setDuration(mediaCallEntity.duration)
                        .setRoomId(mediaCallEntity.roomId == null ? "" : mediaCallEntity.roomId)
                        .build();
                builder.setContent(mediaCallInfo.toByteString());
                break;
            case LOCATION:
                LocationExtension loc = (LocationExtension) message.extensionData;
                // Latitude, longitude, title and description are copied unchanged into
                // LocationInfo.
                PbMessage.LocationInfo info = PbMessage.LocationInfo
                        .newBuilder()
                        .setLatitude(loc.latitude)
                        .setLongitude(loc.longitude)
                        .setLocationTitle(loc.locationTitle)
                        .setLocationDesc(loc.locationDesc)
                        .build();
                builder.setContent(info.toByteString());
                break;
            case SAY_HI:
                TextEntity textEntity = (TextEntity) message.extensionData;
                // A greeting is sent as raw UTF-8 text in the content field, without the Text
                // wrapper used for TEXT, so it carries no mentions or translation source.
                builder.setContent(ByteString.copyFromUtf8(textEntity.content));
                break;
            case GIFT:
                GiftExtension giftExtension = (GiftExtension) message.extensionData;
                // The gift type and scene enums are sent as their codes.
                PbMessage.GiftInfo giftInfo = PbMessage.GiftInfo
                        .newBuilder()
                        .setDiamond(giftExtension.diamond)
                        .setGiftId(giftExtension.giftId)
                        .setGiftType(giftExtension.giftType.getCode())
                        .setName(giftExtension.name)
                        .setImage(giftExtension.image)
                        .setEffect(giftExtension.effect)
                        .setScene(giftExtension.scene.getCode())
                        .build();
                builder.setContent(giftInfo.toByteString());
                break;
            case GIFT_REQUEST:
                // Carries the same fields as GIFT but in a GiftRequest proto, so the receiver
                // tells a sent gift from a requested one by the message type.
                GiftRequestExtension giftRequestExtension = (GiftRequestExtension) message.extensionData;
                PbMessage.GiftRequest giftRequest = PbMessage.GiftRequest
                        .newBuilder()
                        .setDiamond(giftRequestExtension.diamond)
                        .setGiftId(giftRequestExtension.giftId)
                        .setGiftType(giftRequestExtension.giftType.getCode())
                        .setName(giftRequestExtension.name)
                        .setImage(giftRequestExtension.image)
                        .setEffect(giftRequestExtension.effect)
                        .setScene(giftRequestExtension.scene.getCode())
                        .build();
                builder.setContent(giftRequest.toByteString());
                break;
            default:
                break;
        }
        PbMessage.Msg msg = builder.build();
        // Command 1281, addressed to the conversation id instead of the current user.
        return wrapFrame(
                1281,
                msg.toByteString(), message.convId).build();
    }

    // 消息状态汇报
    public static PbFrame.Frame buildMsgStatus(Message2 message, int status, long chatUin) {
        // Wraps the single message in an immutable one-element list, so it produces the same
        // report as a batch of one.
        return buildMsgStatusReport(Collections.singletonList(message), status, chatUin);
    }

    /**
     * Builds one SingleMsgStatus per message; all entries share the given status and chatUin,
     * while msgId, seq and talk type come from each message. An empty list still yields a frame
     * whose report has no entries.
     */
    public static PbFrame.Frame buildMsgStatusReport(List<Message2> messages, int status, long chatUin) {
        List<PbMessage.SingleMsgStatus> statusList = new ArrayList<>();
        PbMessage.SingleMsgStatus tmp;
        for (Message2 message : messages) {
            tmp = PbMessage.SingleMsgStatus
                    .newBuilder()
                    .setUin(IMManager.getInstance().getCurrentUser().getUin())
                    .setChatUin(chatUin)
                    .setStatus(status)
                    .setMsgId(message.msgId)
                    .setSeq(message.seq)
                    .setTalkType(message.talkType.getCode())
                    .build();
            statusList.add(tmp);
        }
        PbMessage.C2SMsgStatusReport report = PbMessage.C2SMsgStatusReport
                .newBuilder()
                .addAllStatusList(statusList)
                .build();
        // Command 1287, addressed to the current user, not to chatUin.
        return wrapFrame(
                1287, report.toByteString()).build();
    }

    // 一对一音视频电话
    public static PbFrame.Frame buildMediaCallReq(@NonNull IMUser user, long toUin, int toUserType, @NonNull String commandId, String roomId, @NonNull MediaType2 mediaType) {
        // A null roomId is turned into "" before building the request, because the protobuf setter
        // does not accept null.
        if (roomId == null) {
            roomId = "";
        }
        // The caller's profile fields (nickname, avatar, birthday, country, country icon, user
        // type) are copied into the call request so the callee receives them with the call.
        PbMediaCall.C2SMediaCallReq req = PbMediaCall.C2SMediaCallReq
                .newBuilder()
                .setFromUin(user.getUin())
                .setToUin(toUin)
                .setCommandId(commandId)
                .setFromNickname(user.getNickname())
                .setAvatar(user.getAvatar())
                .setBirthday(user.getBirthday())
                .setCountry(user.getCountry())
                .setCountryIcon(user.getCountryIcon())
                .setMediaType(mediaType.getCode())
                .setRoomId(roomId)
                .setUserType(user.getUserType())
                .setToUserType(toUserType)
                .build();
        // Command 1792, addressed to the callee's uin.
        return wrapFrame(1792, req.toByteString(), toUin).build();
    }

    // 获取呼叫权限
    public static PbFrame.Frame buildMediaCallPermissionReq(String commandId, String roomId, @NonNull MediaType2 mediaType) {
        // The sender uin and user type come from IMManager's current user rather than from an
        // argument, so a current user must be set.
        PbMediaCall.C2SMediaCallPermissionReq req = PbMediaCall.C2SMediaCallPermissionReq
                .newBuilder()
                .setFromUin(IMManager.getInstance().getCurrentUser().getUin())
                .setCommandId(commandId)
                .setRoomId(roomId)
                .setMediaType(mediaType.getCode())
                .setUserType(IMManager.getInstance().getCurrentUser().getUserType())
                .build();
        // Command 1797, addressed to the current user's own uin.
        return wrapFrame(1797, req.toByteString(), IMManager.getInstance().getCurrentUser().getUin()).build();
    }

    // 接听确认回复，应答
    public static PbFrame.Frame buildMediaCallNtyAck(long fromUin, long toUin,
                                                     String commandId, String roomId,
                                                     @NonNull MediaType2 mediaType) {
        // The acknowledgement echoes the caller and callee uins, command id and room so they match
        // the notification being answered.
        PbMediaCall.C2SMediaCallNtyAck req = PbMediaCall.C2SMediaCallNtyAck
                .newBuilder()
                .setMediaType(mediaType.getCode())
                .setFromUin(fromUin)
                .setToUin(toUin)
                .setCommandId(commandId)
                .setRoomId(roomId)
                .build();
        // Command 1795, addressed to toUin.
        return wrapFrame(1795, req.toByteString(), toUin).build();
    }

    public static PbFrame.Frame buildMediaCallNotifyRsp(long fromUin, long toUin, String commandId, String roomId, int type) {
        // The media type is passed as a raw int here, while the other call builders take a
        // MediaType2 and send its code.
        PbMediaCall.C2SMediaCallNotifyRsp rsp = PbMediaCall.C2SMediaCallNotifyRsp
                .newBuilder()
                .setMediaType(type)
                .setFromUin(fromUin)
                .setToUin(toUin)
                .setCommandId(commandId)
                .setRoomId(roomId)
                .build();
        // Command 1810, addressed to toUin.
        return wrapFrame(1810, rsp.toByteString(), toUin).build();
    }

    public static PbFrame.Frame buildTypingReq(long fromUin, long toUin) {
        PbMessage.MsgTypeTypingReq req = PbMessage.MsgTypeTypingReq
                .newBuilder()
                .setFromUin(fromUin)
                .setToUin(toUin)
                .build();
        // Typing indicator, command 1289, addressed to the peer's uin.
        return wrapFrame(1289, req.toByteString(), toUin).build();
    }

    //==============================================================================================
    //                                   聊天室消息
    //==============================================================================================

    public static PbFrame.Frame buildLiveMsg(@NonNull IMUser user, @NonNull IMLiveMessage liveMsg, long roomId) {
        // buildLiveMsgBody fills the common live-message fields; the switch then adds content only
        // when extData has the class expected for msgType, otherwise the message is sent without
        // content.
        PbLiveMessage.LiveMsg.Builder builder = buildLiveMsgBody(user, liveMsg);
        switch (liveMsg.msgType) {
            case TEXT:
                if (liveMsg.extData instanceof TextMessage) {
                    // Each payload type serializes itself through its own toProto method.
                    builder.setContent(((TextMessage) liveMsg.extData).toProto().toByteString());
                }
                break;
            case LIVE_EMOJI:
                if (liveMsg.extData instanceof EmojiInfo) {
                    builder.setContent(((EmojiInfo) liveMsg.extData).toProto().toByteString());
                }
                break;
            case LIVE_INVITE_ENTER_ROOM:
                if (liveMsg.extData instanceof InviteEnterRoom) {
                    builder.setContent(((InviteEnterRoom) liveMsg.extData).toProto().toByteString());
                }
                break;
            case LIVE_INVITE_ENTER_SEAT:
                if (liveMsg.extData instanceof InviteEnterSeat) {
                    builder.setContent(((InviteEnterSeat) liveMsg.extData).toProto().toByteString());
                }
            default:
                break;
        }
        // Command 1025, addressed to the room id.
        return wrapFrame(
                1025,
                builder.build().toByteString(), roomId).build();
    }

    //==============================================================================================
    //                                  语聊房
    //==============================================================================================

    public static PbFrame.Frame buildAudioRoomReq(@NotNull String commandId,
                                                  @NonNull IMUser user,
                                                  long roomId,
                                                  int roomType) {
        // Identifies the sender by uin, user type, avatar and nickname for the given room and room
        // type.
        PbAudioRoom.C2SAudioRoomReq req = PbAudioRoom.C2SAudioRoomReq
                .newBuilder()
                .setCommandId(commandId)
                .setFromUin(user.getUin())
                .setFromUserType(user.getUserType())
                .setAvatar(user.getAvatar())
                .setFromNickname(user.getNickname())
                .setRoomId(roomId)
                .setRoomType(roomType)
                .build();
        // Command 2048, addressed to the room id.
        return wrapFrame(
                2048,
                req.toByteString(), roomId).build();
    }

    public static PbFrame.Frame buildAudioHeartbeat(@NotNull String commandId,
                                                    @NotNull RoomSession ses) {
        // The room session is converted with RoomSession.toProto and sent together with the
        // command id.
        PbAudioRoom.AudioHeartbeatReq req = PbAudioRoom.AudioHeartbeatReq
                .newBuilder()
                .setCommandId(commandId)
                .setRoomSession(ses.toProto())
                .build();
        // Command 1031 with no explicit target, so it is addressed to the current user.
        return wrapFrame(
                1031,
                req.toByteString()).build();
    }

    //==============================================================================================
    //                                  游戏房间
    //==============================================================================================
    public static PbFrame.Frame buildGameFrame(int gameId, int cmd, @NotNull byte[] body) {
        // The caller supplies both the command number and the raw body; the body bytes are copied,
        // and the game id is set on the envelope after wrapping.
        return wrapFrame(cmd, ByteString.copyFrom(body))
                .setGameId(gameId)
                .build();
    }

    //==============================================================================================
    //                                  privates
    //==============================================================================================

    private static PbFrame.Frame.Builder wrapFrame(int cmd, ByteString body) {
        // The default target is the current user's uin, which requires IMManager to have a current
        // user.
        return wrapFrame(cmd, body, IMManager.getInstance().getCurrentUser().getUin());
    }

    private static PbFrame.Frame.Builder wrapFrame(int cmd, ByteString body, long targetId) {
        // Timestamp and seq are both read from System.currentTimeMillis in separate calls, so they
        // can differ by a millisecond. srvId is the string "0" and extend is an empty byte string.
        PbFrame.Frame.Builder builder = PbFrame.Frame
                .newBuilder()
                .setVersion(1)
                .setCmd(cmd)
                .setTimestamp(System.currentTimeMillis())
                .setTargetId(targetId)
                .setSeq(System.currentTimeMillis())
                .setSrvId("0")
                .setExtend(ByteString.copyFromUtf8(""))
                .setPackageName(PackageUtil.getPackageName(IMSApplication.getInstance()))
                .setFromId(IMManager.getInstance().getCurrentUid())
                .setFromUserType(IMManager.getInstance().getCurrentUser() == null ?
                        1 :
                        IMManager.getInstance().getCurrentUser().getUserType());
        // Body and CRC are set together and only for a non-empty body. The CRC is computed over
        // exactly the bytes stored as the body, so an empty or null body leaves both fields unset.
        if (CheckUtil.isNotEmpty(body)) {
            builder.setBody(body)
                    .setCrc(CrcUtil.calculate(body.toByteArray()));
        }
        return builder;
    }

    /**
     * The sender is taken from message.fromId and the receiver from message.convId. The VIP flag
     * comes from the user argument, not from the message.
     */
    private static PbMessage.Msg.Builder buildMsgBody(@NonNull IMUser user, @NonNull Message2 message) {
        PbMessage.Msg.Builder builder = PbMessage.Msg.newBuilder()
                .setFromUin(message.fromId)
                .setToUin(message.convId)
                .setRelation(message.relationType.getCode())
                .setMsgId(message.msgId)
                .setTimestamp(message.timestamp)
                .setTtl(message.ttl)
                .setTalkType(message.talkType.getCode())
                .setFromNickname(message.fromNick == null ? "" : message.fromNick)
                .setAvatar(message.avater == null ? "" : message.avater)
                .setIsVip(user.isVip())
                .setContentType(message.msgType.getCode());
        // The sender profile block is added only when the message carries senderInfo, otherwise
        // the field stays unset.
        if (!CheckUtil.isNull(message.senderInfo)) {
            PbMessage.SenderInfo senderInfo = PbMessage.SenderInfo
                    .newBuilder()
                    .setAge(message.senderInfo.age)
                    .setGender(message.senderInfo.gender)
                    .setCountry(message.senderInfo.country)
                    .setCountryIcon(message.senderInfo.countryIcon)
                    .setLat(message.senderInfo.latitude)
                    .setLng(message.senderInfo.longitude)
                    .setLevel(message.senderInfo.level)
                    .build();
            builder.setSenderInfo(senderInfo);
        }
        // Every outgoing message is stamped as not typing, with typing time 0, and with the
        // language from DimenUtils.getLang().
        builder.setTyping(false);
        builder.setTypingTime(0);
        builder.setLang(DimenUtils.getLang());
        return builder;
    }

    private static PbLiveMessage.LiveMsg.Builder buildLiveMsgBody(@NonNull IMUser user, @NonNull IMLiveMessage liveMsg) {
        // Live messages are always sent with seq 0; null nickname and avatar become "".
        PbLiveMessage.LiveMsg.Builder builder = PbLiveMessage.LiveMsg
                .newBuilder()
                .setMsgId(liveMsg.msgId)
                .setContentType(liveMsg.msgType.getCode())
                .setFromUin(liveMsg.fromUin)
                .setFromUserType(liveMsg.fromUserType)
                .setFromNickname(liveMsg.fromNick == null ? "" : liveMsg.fromNick)
                .setAvatar(liveMsg.fromAvatar == null ? "" : liveMsg.fromAvatar)
                .setSeq(0L)
                .setTimestamp(liveMsg.timestamp)
                .setRoomId(liveMsg.roomId);
        return builder;
    }
}
