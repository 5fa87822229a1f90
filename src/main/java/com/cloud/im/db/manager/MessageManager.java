/*
 * Bridges Message2 objects and MessageRecord rows for a single MessageStore. It covers saving
 * single messages or batches, checking for duplicates, marking or updating messages, and paged or
 * filtered reads. Each read converts records back with Message2.fromDbModel, and the
 * list-returning reads hand back an empty list when nothing matches. Null arguments are mostly
 * checked before any store call is made. The class is a lazily created singleton that captures the
 * store at construction.
 */
package com.cloud.im.db.manager;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.db.manager2.MessageStore;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理类<br/>
 * <p>处理普通消息相关操作的类， 处理控制信息逻辑</p>
 */
public class MessageManager {
    private static volatile MessageManager Instance;

    /**
     * Captured in the constructor and never refreshed; only resetInstance followed by getInstance
     * binds a new store instance.
     */
    private MessageStore repository;

    /**
     * 私有构造函数<br/>
     * <p>初始化仓库</p>
     */
    private MessageManager() {
        repository = MessageStore.getInstance();
    }

    /**
     * 获取单例<br/>
     *
     * @return MessageManager 单例
     */
    public static MessageManager getInstance() {
        // The volatile field plus the second null check inside the lock means only one thread
        // constructs the manager.
        if (Instance == null) {
            synchronized (MessageManager.class) {
                if (Instance == null) {
                    Instance = new MessageManager();
                }
            }
        }
        return Instance;
    }
    /**
     * Drops only this manager; resetting the cached MessageStore is a separate step.
     */
    public static void resetInstance() {
        Instance = null;
    }

    /**
     * 保存消息<br/>
     * <p>将消息持久化到数据库，忽略空消息</p>
     *
     * @param msg 消息对象
     */
    public void saveMessage(Message2 msg) {
        if (msg == null) {
            return;
        }
        MessageRecord record = msg.toDbModel();
        repository.save(record);
    }

    /**
     * 批量保存消息<br/>
     *
     * @param messageList 消息列表
     */
    public void saveMessages(List<Message2> messageList) {
        // A null list is skipped, but every element must be non-null, since each one is converted
        // with toDbModel.
        if (messageList == null) {
            return;
        }
        List<MessageRecord> recordList = new ArrayList<>();
        for (Message2 message : messageList) {
            recordList.add(message.toDbModel());
        }
        // The whole batch goes to the store in one saveAll call rather than one save per message.
        repository.saveAll(recordList);
    }

    /**
     * 检查消息是否存在<br/>
     * <p>根据消息ID判断消息是否已存在于数据库</p>
     *
     * @param msg 消息
     * @return 是否存在
     */
    public boolean hasMessage(Message2 msg) {
        if (msg == null) {
            return false;
        }
        // Existence is decided solely by msgId, so two objects with the same msgId count as the
        // same message.
        return repository.existsByMsgId(msg.msgId);
    }

    /**
     * 取出消息列表中未在数据库中存储的消息，并排除通话取消、拒绝、结束消息<br/>
     *
     * @param list 消息列表
     */
    public List<Message2> filterNewMessages(List<Message2> list) {
        // Works in two passes. First every msgId is collected and the store returns the ids that
        // already exist; then the messages whose id is not in that result are kept, except call
        // cancel, decline and end messages. For example, A (text, stored), B (call end, new) and C
        // (text, new) give [C]. The list itself must not be null.
        List<Message2> res = new ArrayList<>();
        List<String> msgIds = new ArrayList<>();
        for (Message2 message : list) {
            msgIds.add(message.msgId);
        }
        List<String> filteredIds = repository.filterExistingMsgIds(msgIds);
        for (Message2 message : list) {
            // contains on a List is a linear scan, so the cost grows with input size times the
            // number of existing ids.
            if (!filteredIds.contains(message.msgId)) {
                if(message.msgType == MessageType.MEDIA_CALL_CANCEL || message.msgType == MessageType.MEDIA_CALL_DECLINE || message.msgType == MessageType.MEDIA_CALL_END){
                    continue;
                }
                res.add(message);
            }
        }
        return res;
    }

    /**
     * 删除消息<br/>
     * <p>根据消息ID删除消息</p>
     *
     * @param msgId 消息ID
     */
    public void deleteMessage(String msgId) {
        if (msgId == null) {
            return;
        }
        // Delegates to markRecalled with the id; a null id returns without touching the store.
        repository.markRecalled(msgId);
    }
    /**
     * 删除消息<br/>
     * <p>根据消息ID删除消息</p>
     *
     * @param msgId 消息ID
     */
    public void removeMessage(String msgId) {
        if (msgId == null) {
            return;
        }
        // Delegates to resetFlags with the id, unlike deleteMessage, which calls markRecalled.
        repository.resetFlags(msgId);
    }

    /**
     * 更新本地消息<br/>
     *
     * @param msg 消息
     */
    public void updateMessage(Message2 msg) {
        if (msg == null) {
            return;
        }
        // The whole message is passed, so the store decides which fields updateExtension writes.
        repository.updateExtension(msg);
    }

    /**
     * 更新消息状态<br/>
     *
     * @param msgId 消息ID
     * @param serverMsgId 服务器消息ID
     * @param status 消息状态
     */
    public void updateMessageExtra(String msgId, long serverMsgId, MessageStatus status) {
        // Both the local id and the status must be present, while serverMsgId is passed as is,
        // including 0.
        if (msgId == null || status == null) {
            return;
        }
        repository.updateMsgStatus(msgId, serverMsgId, status);
    }

    /**
     * 获取某个会话对应的所有消息，支持分页<br/>
     *
     * @param convId 会话ID
     * @param beforeSeqNumber 消息序列号，0表示获取最新消息
     * @return 消息列表
     */
    public List<Message2> getMessages(long convId, long beforeSeqNumber) {
        List<Message2> msgList = new ArrayList<>();
        // A beforeSeqNumber of 0 asks the store for the newest page; any other value is passed
        // through as the paging cursor.
        List<MessageRecord> records = repository.getRecentMessages(convId, beforeSeqNumber);
        if (!CheckUtil.isListEmpty(records)) {
            for (MessageRecord record : records) {
                Message2 message = Message2.fromDbModel(record);
                msgList.add(message);
            }
        }
        return msgList;
    }
    public List<PictureEntity> getMessageSummaries(long convId) {
        // Returns the store's list directly, with no conversion or null handling here.
        return repository.getImageExtensionsByConv(convId);
    }

    /**
     * 根据条件查询消息<br/>
     * <p>获取指定会话中特定类型和方向的最新消息</p>
     *
     * @param convId 会话ID
     * @param direction 消息方向
     * @param msgType 消息类型
     * @return 消息对象
     */
    public Message2 findMessage(long convId, MessageDirection direction, MessageType msgType) {
        MessageRecord record = repository.getLatestMessage(convId, direction, msgType);
        // Returns null when the store has no record matching the conversation, direction and type.
        if (CheckUtil.isNotNull(record)) {
            return Message2.fromDbModel(record);
        }
        return null;
    }

    /**
     * 查询指定会话中符合条件的未读消息数量<br/>
     * <p>根据会话ID、消息方向、消息类型列表和已读序列号查询未读消息数</p>
     *
     * @param convId 会话ID
     * @param direction 消息方向
     * @param msgTypeList 消息类型列表
     * @param readSeqNo 已读序列号
     * @return 符合条件的未读消息数量
     */
    public long countMessages(long convId, MessageDirection direction, MessageType[] msgTypeList, long readSeqNo,long startSequenceNo) {
        // Null filters short-circuit to 0 without querying. readSeqNo and startSequenceNo go to
        // countUnread unchanged.
        if (direction == null || msgTypeList == null) {
            return 0;
        }
        return repository.countUnread(convId, direction, msgTypeList, readSeqNo, startSequenceNo);
    }

    /**
     * 查询指定会话中符合条件的未读消息<br/>
     * <p>根据会话ID、消息方向、消息类型列表和已读序列号查询未读消息</p>
     *
     * @param convId 会话ID
     * @param direction 消息方向
     * @param msgTypeList 消息类型列表
     * @param readSeqNo 已读序列号
     * @return 符合条件的未读消息列表
     */
    public List<Message2> getMessagesByTypes(long convId, MessageDirection direction,MessageType[] msgTypeList, long readSeqNo,long startSequenceNo) {
        List<Message2> messageList = new ArrayList<>();
        // Unlike countMessages, the null case returns an empty list rather than a sentinel value.
        if (direction == null || msgTypeList == null) {
            return messageList;
        }
        List<MessageRecord> recordList = repository.getUnreadMessages(convId, direction, msgTypeList, readSeqNo, startSequenceNo);
        if (!CheckUtil.isListEmpty(recordList)) {
            for (MessageRecord record : recordList) {
                messageList.add(Message2.fromDbModel(record));
            }
        }
        return messageList;
    }
    /**
     * 获取指定会话的通话记录消息列表<br/>
     *
     * @param conversationId 会话的唯一标识ID
     * @return 消息列表
     */
    public List<Message2> getMessagesByConvId(long conversationId) {
        List<Message2> messageList = new ArrayList<>();
        // Reads through getRecentCallRecords, so the result is limited to what that query selects
        // for the conversation.
        List<MessageRecord> recordList = repository.getRecentCallRecords(conversationId);
        if (!CheckUtil.isListEmpty(recordList)) {
            for (MessageRecord record : recordList) {
                Message2 entity = Message2.fromDbModel(record);
                messageList.add(entity);
            }
        }
        return messageList;
    }

    /**
     * 获取指定会话的最新控制类消息<br/>
     *
     * @param conversationId 会话的唯一标识ID
     * @return  控制类消息
     */
    public Message2 getMessageById(long conversationId) {
        // The latest tip record is converted, or null is returned when the conversation has none.
        MessageRecord record = repository.getLatestTip(conversationId);

        if (CheckUtil.isNotNull(record)) {
            return Message2.fromDbModel(record);
        }
        return null;
    }

    /**
     * 根据消息ID查询消息<br/>
     *
     * @param msgId 消息ID
     * @return 消息本地存储实体
     */
    public Message2 getMessageByMsgId(String msgId) {
        // msgId is not null-checked here; it is passed straight to getByMsgId.
        MessageRecord record = repository.getByMsgId(msgId);
        if (CheckUtil.isNotNull(record)) {
            return Message2.fromDbModel(record);
        }
        return null;
    }
}
