/*
 * In-memory conversation summary for a chat list, converted to and from the ConversationRecord
 * database row. toDbModel and fromDbModel map each field onto a fixed record column (the last
 * message id into nickname, unread count into gender, settings JSON into city, and so on), so the
 * two methods must change together. fromConversation and fromMessage build a summary from the
 * latest Message2, taking the peer's identity from an IMUser or from the message's sender fields.
 * Enum fields travel as their integer codes.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.ConversationRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.type.ChatType;
import com.cloud.im.model.type.MessageStatus;

// conversation model, converted to and from the db record
public class Conversation {

    // Conversation id
    public long convId;
    // Conversation type
    public ChatType convType;

    // Conversation user name
    public String convName;
    // Conversation avatar
    public String avatar;

    // last msg id
    public String lastMessageId;
    // last update time
    public long lastUpdateTime;
    // last message
    public String lastUpdateMessage;
    // last update status
    public MessageStatus lastUpdateStatus;
    // not readed msg count
    public int unreadCount;

    // sticky on top
    public boolean isStickyTop;
    // ConvSetting json
    public ConvSettings convSettings;

    // ext info
    public String ext;

    /**
     * Neither conversion touches this flag: the record's muted column holds isStickyTop, so
     * isMuted exists only in memory.
     */
    public boolean isMuted;

    public Conversation() {
    }

    /**
     * convType and lastUpdateStatus must be non-null, since their codes are read without a check;
     * a null throws NullPointerException before any record is returned.
     */
    public ConversationRecord toDbModel() {
        ConversationRecord po = new ConversationRecord();
        po.setId(convId);
        po.setType(convType.getCode());
        po.setName(convName);
        po.setAvatar(avatar);

        po.setUpdatedAt(lastUpdateTime);
        po.setNickname(lastMessageId);
        po.setSignature(lastUpdateMessage);
        po.setAge(lastUpdateStatus.getCode());

        // Unread count and the sticky flag go into the gender and muted columns, and fromDbModel
        // reads them back from the same places.
        po.setGender(unreadCount);
        po.setMuted(isStickyTop);
        po.setRegion(ext);
        // Settings JSON is written only when settings are present; otherwise the city column is
        // left unset.
        if (CheckUtil.isNotNull(convSettings)) {
            po.setCity(convSettings.toString());
        }

        return po;
    }

    /**
     * Rebuilds a summary from the columns toDbModel writes; unrecognised type or status codes
     * become Unknown through the enums' fromCode fallbacks instead of failing.
     */
    public static Conversation fromDbModel(ConversationRecord po) {
        Conversation conv = new Conversation();
        conv.convId = po.getId();
        conv.convType = ChatType.fromCode(po.getType());
        conv.convName = po.getName();
        conv.avatar = po.getAvatar();

        conv.lastMessageId = po.getNickname();
        conv.lastUpdateTime = po.getUpdatedAt();
        conv.lastUpdateMessage = po.getSignature();
        conv.unreadCount = po.getGender();
        conv.lastUpdateStatus = MessageStatus.fromCode(po.getAge());
        conv.isStickyTop = po.isMuted();
        // Settings are built only when CheckUtil.isNotEmpty accepts the city column, otherwise
        // convSettings stays null; the parse result is ignored, so malformed JSON yields settings
        // with reminders on.
        if (CheckUtil.isNotEmpty(po.getCity())) {
            ConvSettings convSettings = new ConvSettings();
            convSettings.parseJson(po.getCity());
            conv.convSettings = convSettings;
        }
        conv.ext = po.getRegion();

        return conv;
    }

    /**
     * The conversation id is the user's uid, and the chat type is looked up by the talk type's
     * code: C2CTalk (1) gives SINGLE and C2GTalk (2) gives GROUP, while LIVETALK (3) matches no
     * ChatType and gives Unknown. unreadCount stays 0.
     */
    public static Conversation fromConversation(Message2 message2, IMUser user) {
        Conversation conv = new Conversation();
        conv.convId = user.getUid();
        conv.convType = ChatType.fromCode(message2.talkType.getCode());
        conv.convName = user.getNickname();
        conv.avatar = user.getAvatar();

        conv.lastMessageId = message2.msgId;
        conv.lastUpdateMessage = message2.content;
        conv.lastUpdateTime = message2.timestamp;
        conv.lastUpdateStatus = message2.status;

        return conv;
    }

    /**
     * Uses the message alone: the id comes from its convId, the name and avatar from its sender
     * fields, and the caller supplies the unread count.
     */
    public static Conversation fromMessage(Message2 message2, int unreadCount) {
        Conversation conv = new Conversation();
        conv.convId = message2.convId;
        conv.convType = ChatType.fromCode(message2.talkType.getCode());
        conv.convName = message2.fromNick;
        conv.avatar = message2.avater;

        conv.lastMessageId = message2.msgId;
        conv.lastUpdateMessage = message2.content;
        conv.lastUpdateTime = message2.timestamp;
        conv.lastUpdateStatus = message2.status;
        conv.unreadCount = unreadCount;

        return conv;
    }

    @Override
    public String toString() {
        return "IMConversation{" +
            "convId=" + convId +
            ", convType=" + convType +
            ", convName='" + convName + '\'' +
            ", avatar='" + avatar + '\'' +
            ", lastMessageId='" + lastMessageId + '\'' +
            ", lastUpdateTime=" + lastUpdateTime +
            ", lastUpdateMessage='" + lastUpdateMessage + '\'' +
            ", unreadCount=" + unreadCount +
            ", lastUpdateStatus=" + lastUpdateStatus +
            ", isStickyTop=" + isStickyTop +
            ", convSettings=" + convSettings +
            ", ext='" + ext + '\'' +
            '}';
    }
}
