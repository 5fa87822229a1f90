package com.cloud.im.db.manager;

import com.cloud.im.db.entity.ConversationRecord;
import com.cloud.im.db.manager2.ConversationRepository;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.model.message.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话管理类<br/>
 * <p>处理会话相关操作的类</p>
 */
public class ConversationManager {
    private ConversationRepository repository;
    /**
     * Double-checked singleton; volatile makes the unlocked null check safe.
     */
    private static volatile ConversationManager Instance;
    /**
     * 私有构造函数，初始化会话数据仓库
     */
    private ConversationManager() {
        // Bound once to the repository instance current at construction.
        repository = ConversationRepository.getInstance();
    }

    /**
     * 获取 ConversationManager 单例对象
     *
     * */
    public static ConversationManager getInstance(){
        if (Instance == null) {
            synchronized (ConversationManager.class) {
                if (Instance == null) {
                    Instance = new ConversationManager();
                }
            }
        }
        return Instance;
    }

    public static void resetInstance() {
        Instance = null;
    }
    /**
     * 尝试创建新的聊天会话<br/>
     *
     * @param msg 消息
     * @param chatType 会话类型
     * @return 新创建的会话实体，如果消息为 null 则返回 null
     */
    public Conversation createConversation(Message2 msg, int chatType) {
        if (msg == null) {
            return null;
        }
        Conversation conversation = Conversation.fromMessage(msg, chatType);
        // Updates the row if the conversation id exists, otherwise inserts; see upsertConversation
        // for which fields change.
        repository.upsertConversation(conversation.toDbModel());
        return conversation;
    }
    /**
     * 尝试创建新的聊天会话<br/>
     *
     * @param msg 消息
     * @param contactUser IM用户
     * @return 新创建的会话实体，如果消息或用户为 null 则返回 null
     */
    public Conversation createConversationWithContact(Message2 msg, IMUser contactUser) {
        if (msg == null || contactUser == null) {
            return null;
        }
        Conversation conversation = Conversation.fromConversation(msg, contactUser);
        // Same upsert path as createConversation, built from the contact's profile.
        repository.upsertConversation(conversation.toDbModel());
        return conversation;
    }


    /**
     * 更新会话最后消息<br/>
     *
     * @param curMsg 当前消息
     * @return 更新后的会话实体，如果消息为 null 则返回 null
     */
    public Conversation updateConversationLastMessage(Message2 curMsg) {
        if (curMsg == null) {
            return null;
        }
        // Null when the conversation is missing or its stored last message id already equals this
        // message's.
        ConversationRecord record = repository.updateConversationFromMessage(curMsg);
        if (CheckUtil.isNotNull(record)) {
            Conversation conversation = Conversation.fromDbModel(record);
            // The returned object is flagged muted after reading; the stored record is not changed
            // by this line.
            conversation.isMuted = true;
            return conversation;
        }
        // Callers must treat null as "nothing changed", not as an error.
        return null;
    }


    /**
     * 获取所有会话的未读消息总数<br/>
     *
     * @return 总未读数
     */
    public int getTotalUnreadCount(){
        return repository.sumUnreadCount();
    }
    /**
     * 获取指定会话的未读数<br/>
     *
     * @param convId 会话 ID, 若为群聊,则是 groupId
     * @return 未读数
     */
    public int getUnreadCount(long convId) {
        return repository.getUnreadCount(convId);
    }

    /**
     * 设置指定会话的未读数<br/>
     *
     * @param convId 会话 ID，若为群聊，则是 groupId
     * @param unreadCount 未读数
     */
    public void setUnreadCount(long convId, int unreadCount) {
        repository.updateUnreadCount(convId, unreadCount);
    }
    /**
     * 清除所有会话未读数<br/>
     */
    public void clearAllUnreadCounts() {
        repository.clearUnreadCounts();
    }
    /**
     * 取消所有会话置顶<br/>
     */
    public void clearAllStickyTop() {
        repository.clearStickyTopFlags();
    }

    /**
     * 获取置顶的会话个数<br/>
     *
     * @return 置顶会话个数
     */
    public int getStickyTopCount() {
        return repository.countStickyTop();
    }

    /**
     * 清空所有会话列表<br/>
     */
    public void clearAllConversations() {
        repository.deleteAllConversations();
    }
    /**
     * 更新会话中的最后一条消息内容<br/>
     * msgId相同则更新消息体<br/>
     * @param msg 消息
     * @return 更新后的会话，未更新则返回 null
     */
    public Conversation updateConversationContent(Message2 msg) {
        // A null message yields null; the repository also returns null when the last message id no
        // longer matches.
        return repository.updateLastMessageContent(msg);
    }

    /**
     * 设置指定会话的置顶状态<br/>
     *
     * @param convId 会话 ID，若为群聊，则是 groupId
     * @param sticky 是否置顶
     */
    public void setStickyTop(long convId, boolean sticky) {
        repository.setStickyTop(convId, sticky);
    }

    /**
     * 获取会话列表（支持分页）<br/>
     * <p>置顶会话优先，按更新时间降序排列</p>
     *
     * @param olderTimestamp 时间戳，0 表示获取最新会话
     * @return 会话列表
     */
    public List<Conversation> getConversations(long olderTimestamp) {
        // Always returns a new list, empty when nothing matches.
        List<Conversation> res = new ArrayList<>();
        // A timestamp of zero or below applies no filter and returns every conversation.
        List<ConversationRecord> list = repository.queryConversations(olderTimestamp);
        if (!CheckUtil.isListEmpty(list)) {
            for (ConversationRecord record : list) {
                Conversation session = Conversation.fromDbModel(record);
                res.add(session);
            }
        }
        return res;
    }

    /**
     * 删除会话<br/>
     * <p>删除指定的会话及其关联的会话消息</p>
     *
     * @param conversationId 会话 ID，若为群聊，则是 groupId
     */
    public void deleteConversation(long conversationId) {
        // Removes the conversation's messages before the conversation row itself.
        repository.deleteConversation(conversationId);
    }

    /**
     * The value is subtracted from the current time in milliseconds to get the cutoff.
     */
    public void deleteExpiredConversations(int expireMills) {
        repository.deleteExpiredConversations(expireMills);
    }
}
