/*
 * Builds IMLiveMessage instances for a live room in two steps. create fills in the sender identity
 * from the current IMUser, a fresh message id, the current time and the room id. One with* method
 * then sets the message type, a content string and a typed ExtData payload, and build copies every
 * field into a new IMLiveMessage. Calling a second with* replaces the type, content and payload
 * set by the first.
 */
package com.cloud.im;

import androidx.annotation.NonNull;

import com.cloud.im.util.ClientContext;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.live.AtUser;
import com.cloud.im.model.live.AudioRoomInfo;
import com.cloud.im.model.live.EmojiInfo;
import com.cloud.im.model.live.EmojiType;
import com.cloud.im.model.live.ExtData;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.InviteEnterRoom;
import com.cloud.im.model.live.InviteEnterSeat;
import com.cloud.im.model.live.MessageType;
import com.cloud.im.model.live.TextMessage;

import java.util.List;

import javax.validation.constraints.NotNull;

public class LiveMessageBuilder {
    private String messageId;

    private MessageType msgType;

    private long fromUin;
    private int fromUserType;

    private String fromNick;
    private String fromAvatar;

    private long seq;
    private long timestamp;

    private long roomId;

    private String content;

    private ExtData extData;

    /**
     * Defaults to true, so a builder on which no with* method was called also yields true;
     * msgType, content and extData stay null in that case.
     */
    private boolean needAddToList = true;

    /**
     * The current user is read without a null check, so one must be set before this call; seq
     * always starts at 0 and the timestamp is taken here, not in build.
     */
    public static LiveMessageBuilder create(long roomId) {
        IMUser user = IMManager.getInstance().getCurrentUser();

        LiveMessageBuilder builder = new LiveMessageBuilder();
        builder.messageId = ClientContext.generateMsgId();
        builder.fromUserType = user.getUserType();
        builder.fromUin = user.getUin();
        builder.fromNick = user.getNickname();
        builder.fromAvatar = user.getAvatar();
        builder.seq = 0;
        builder.timestamp = System.currentTimeMillis();
        builder.roomId = roomId;

        return builder;
    }

    /**
     * The text is stored twice: as the message content and inside the TextMessage payload next to
     * the list of mentioned users; text messages are the only kind marked for adding to the list.
     */
    public LiveMessageBuilder withText(@NonNull  String content, @NotNull List<AtUser> atUinList) {
        this.msgType = MessageType.TEXT;
        this.content = content;

        TextMessage extData = new TextMessage();
        extData.content = content;
        extData.atUinList = atUinList;
        this.extData = extData;
        needAddToList = true;
        return this;
    }
    /**
     * Content is a fixed marker string, not user text; the payload keeps the local file path and
     * seat number, and the emoji type is always SVG.
     */
    public LiveMessageBuilder withLiveEmoji(@NonNull  String localPath, int seatId) {
        this.msgType = MessageType.LIVE_EMOJI;
        this.content = "live_emoji";

        EmojiInfo extData = new EmojiInfo();
        extData.localPath = localPath;
        extData.seatId = seatId;
        extData.emojiType = EmojiType.SVG;

        this.extData = extData;
        needAddToList = false;
        return this;
    }

    /**
     * The invitee list is stored by reference in the payload, so later changes to the caller's
     * list show up in the message.
     */
    public LiveMessageBuilder withInviteEnterRoom(@NonNull  AudioRoomInfo roomInfo, @NotNull List<Long> toUinList) {
        this.msgType = MessageType.LIVE_INVITE_ENTER_ROOM;
        this.content = "live_invite_enter_room";

        InviteEnterRoom extData = new InviteEnterRoom();
        extData.roomInfo = roomInfo;
        extData.toUinList = toUinList;

        this.extData = extData;
        needAddToList = false;
        return this;
    }

    /**
     * Same as the room invitation, plus the seat number the invitees are asked to take.
     */
    public LiveMessageBuilder withInviteEnterSeat(@NonNull  AudioRoomInfo roomInfo, @NotNull List<Long> toUinList, int seatId) {
        this.msgType = MessageType.LIVE_INVITE_ENTER_SEAT;
        this.content = "live_invite_enter_seat";

        InviteEnterSeat  extData = new InviteEnterSeat();
        extData.roomInfo = roomInfo;
        extData.toUinList = toUinList;
        extData.seatId = seatId;

        this.extData = extData;
        needAddToList = false;
        return this;
    }



    /**
     * Each call creates a new IMLiveMessage, but the extData object is shared, so two messages
     * built from one builder share the same payload instance.
     */
    public IMLiveMessage build() {
        IMLiveMessage message = new IMLiveMessage();
        message.msgId = messageId;
        message.msgType = msgType;
        message.fromUin = fromUin;
        message.fromUserType = fromUserType;
        message.fromNick = fromNick;
        message.fromAvatar = fromAvatar;

        message.seq = seq;
        message.timestamp = timestamp;

        message.roomId = roomId;
        message.content = content;
        message.extData = extData;
        message.needAddToList = needAddToList;

        return message;
    }
}
