/*
 * Reads and updates conversation rows in the current user's database through greenDAO, using query
 * builders for per-row changes and raw SQL for table-wide updates and the unread sum.
 * updateConversationFromMessage stores the last message id in nickname, its content in signature,
 * its timestamp in updatedAt, and its status code in age, while the unread count is read and
 * written through getGender and setGender. updateLastMessageContent relies on that nickname value
 * to confirm which message it is rewriting. Every deletion removes the related messages through
 * MessageStore before the conversation rows themselves.
 */
package com.cloud.im.db.manager2;

import android.database.Cursor;

import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.dao.IMConversationPODao;
import com.cloud.im.db.entity.ConversationRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.ChatType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 使用 IMConversationPODao 实现会话数据操作<br/>
 * 提供会话列表相关的数据查询与更新操作
 */
public class ConversationRepository {
    private static volatile ConversationRepository Instance;
    private IMConversationPODao dao;
    /**
     * 私有构造函数，防止外部实例化
     */
    private ConversationRepository() {
        // The DAO comes from the database of the uid that is current at construction and stays
        // with the singleton until reset.
        this.dao = DatabaseManager.getInstance(IMManager.getInstance().getCurrentUid()).getDaoSession().getIMConversationDao();
    }
    /**
     * 获取仓库单例实例<br/>
     * 确保全局只有一个仓库实例
     *
     * @return ConversationRepository 仓库实例
     */
    public static ConversationRepository getInstance() {
        if (Instance == null) {
            synchronized (ConversationRepository.class) {
                if (Instance == null) {
                    Instance = new ConversationRepository();
                }
            }
        }
        return Instance;
    }

    /**
     * After a reset, the next getInstance binds the DAO to the uid that is current at that time.
     */
    public static void resetInstance() {
        Instance = null;
    }
    /**
     * 查询或创建会话<br/>
     * 如果会话已存在则更新会话信息，否则插入新会话
     *
     * @param conversation 会话
     */
    public void upsertConversation(ConversationRecord conversation) {
        // The existing row is matched on ConvId using the incoming record's getId value.
        ConversationRecord record = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(conversation.getId()))
                .build()
                .unique();
        if(record != null){
            record.setNickname(conversation.getNickname());
            record.setName(conversation.getName());
            record.setAvatar(conversation.getAvatar());
            record.setSignature(conversation.getSignature());
            record.setAge(conversation.getAge());
            record.setUpdatedAt(conversation.getUpdatedAt());
            // The incoming gender value is added to the stored one rather than replacing it, so
            // stored 3 plus incoming 1 gives 4.
            record.setGender(record.getGender() + conversation.getGender());
            dao.update(record);
        }else{
            // With no match, the passed record itself is inserted.
            dao.insert(conversation);
        }
    }
    /**
     * 根据消息更新会话信息<br/>
     * 最后一条消息ID相同时不更新
     *
     * @param msg 消息
     * @return 更新后的会话记录，未更新则返回 null
     */
    public ConversationRecord updateConversationFromMessage(Message2 msg) {
        ConversationRecord record =  dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(msg.convId))
                .build()
                .unique();

        if (record != null) {
            // If the stored nickname already equals this msgId, the message has been applied, so
            // the method returns null and writes nothing.
            if(record.getNickname() != null && record.getNickname().equals(msg.msgId)) return null;
            record.setNickname(msg.msgId);
            record.setSignature(msg.content);
            record.setUpdatedAt(msg.timestamp);
            // msg.status must be non-null, because its code is read here.
            record.setAge(msg.status.getCode());
            dao.update(record);
            // Returns the updated record, which the caller converts; null means either the
            // conversation was not found or the message was a repeat.
            return record;
        }
        return null;
    }
    /**
     * 更新指定会话的未读消息数<br/>
     *
     * @param conversationId 会话ID
     * @param unreadCount    未读消息数
     */
    public void updateUnreadCount(long conversationId, int unreadCount) {
        ConversationRecord record =  dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(conversationId))
                .build()
                .unique();
        if(record != null){
            // This is the value that getUnreadCount returns and that sumUnreadCount adds up.
            record.setGender(unreadCount);
            dao.update(record);
        }
    }

    /**
     * 清除所有会话的未读消息数<br/>
     * 将所有会话的未读消息数重置为0
     */
    public void clearUnreadCounts() {
        try {
            Database db = dao.getDatabase();
            // One raw UPDATE without a WHERE clause resets the unread column in every row of the
            // conversation table.
            String sql = "UPDATE conversation SET " + IMConversationPODao.Properties.UnreadCount.columnName + " = 0";
            db.execSQL(sql);
        } catch (Exception e) {
            // Any SQL error is printed and swallowed, so callers cannot tell whether the reset
            // happened.
            e.printStackTrace();
        }
    }

    /**
     * 取消所有会话的置顶标识＜br/＞
     */
    public void clearStickyTopFlags() {
        try {
            Database db = dao.getDatabase();
            // Same pattern as clearUnreadCounts: every row's sticky column is set to 0, and
            // failures are only printed.
            String sql = "UPDATE conversation SET " + IMConversationPODao.Properties.IsStickyTop.columnName + " = 0";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新会话最后一条消息内容<br/>
     *
     * @param curMsg 消息
     * @return 更新后的会话，未更新则返回 null
     */
    public Conversation updateLastMessageContent(Message2 curMsg){
        if(curMsg == null) return null;
        ConversationRecord conversation = dao.queryBuilder()
                .where(IMConversationPODao.Properties.LastMessageId.eq(curMsg.msgId))
                .build()
                .unique();
        if(conversation != null) {
            // The row found by LastMessageId must also have nickname equal to the msgId; otherwise
            // it returns null without writing.
            if(conversation.getNickname() == null || !conversation.getNickname().equals(curMsg.msgId)) return null;
            // The stored text is rebuilt from the message type and message through
            // ImConfig.socketFactory.buildRequest, rather than copied from msg.content.
            conversation.setSignature(ImConfig.socketFactory.buildRequest(curMsg.msgType,curMsg));
            dao.update(conversation);
            return Conversation.fromDbModel(conversation);
        }
        return null;
    }
    /**
     * 更新会话置顶状态<br/>
     *
     * @param conversationId 会话 ID, 若为群聊, 则传递 groupId
     * @param isSticky 是否置顶会话
     */
    public void setStickyTop(long conversationId, boolean isSticky) {
        ConversationRecord conversation = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(conversationId))
                .build()
                .unique();
        if(conversation != null){
            // The flag is written through setMuted; an unknown conversationId is a silent no-op.
            conversation.setMuted(isSticky);
            dao.update(conversation);
        }
    }

    /**
     * 获取置顶会话数量<br/>
     *
     * @return 置顶会话数量
     */
    public int countStickyTop() {
        QueryBuilder<ConversationRecord> qb = dao.queryBuilder();
        qb.where(IMConversationPODao.Properties.IsStickyTop.eq(true));
        // All sticky rows are loaded only to be counted, and a null list is treated as 0.
        List<ConversationRecord> result = qb.list();
        return result != null ? result.size() : 0;
    }

    /**
     * 获取所有单聊会话的未读消息总数<br/>
     *
     * @return 总未读消息数
     */
    public int sumUnreadCount() {
        Cursor cursor =null;
        try {
            Database db = dao.getDatabase();
            String sql = "SELECT SUM(" + IMConversationPODao.Properties.UnreadCount.columnName +
                    ") FROM conversation WHERE " + IMConversationPODao.Properties.Type.columnName + " = ?";
            // The chat type is bound as a parameter, so only single-chat rows are summed.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(ChatType.SINGLE.getCode())});
            if (cursor.moveToFirst()) {
                // The first column of the first row holds the SUM; the finally block still closes
                // the cursor on this early return.
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached on an exception or an empty cursor, so failures also report 0.
        return 0;
    }

    /**
     * 获取指定会话的未读消息数<br/>
     *
     * @param conversationId 会话ID
     * @return 未读消息数
     */
    public int getUnreadCount(long conversationId) {
        ConversationRecord conversation = dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(conversationId))
                .build()
                .unique();
        // A missing conversation reports 0 unread rather than an error.
        return conversation != null ? conversation.getGender() : 0;
    }
    /**
     * 查询会话列表<br/>
     * 置顶会话优先，按更新时间降序排列
     *
     * @return 会话列表
     */
    public List<ConversationRecord> queryConversations(long seqNumber) {
        List<ConversationRecord> list2 = new ArrayList<>();
        QueryBuilder<ConversationRecord> queryBuilder = dao.queryBuilder();
        // A positive value pages backwards by keeping only rows updated strictly before it; 0 or a
        // negative value returns every row.
        if (seqNumber > 0) {
            queryBuilder.where(IMConversationPODao.Properties.LastUpdateTime.lt(seqNumber));
        }
        // Sticky rows sort first, then each group is ordered by most recent update.
        queryBuilder.orderDesc(IMConversationPODao.Properties.IsStickyTop, IMConversationPODao.Properties.LastUpdateTime);
        List<ConversationRecord> list = queryBuilder.list();
        if(!CheckUtil.isEmpty(list)){
            list2.addAll(list);
        }
        return list2;
    }

    /**
     * 删除指定会话及关联消息
     *
     * @param conversationId 会话ID
     */
    public void deleteConversation(long conversationId) {
        // 同时删除该会话的所有消息
        MessageStore.getInstance().deleteByConv(conversationId);
        // 删除会话
        dao.queryBuilder()
                .where(IMConversationPODao.Properties.ConvId.eq(conversationId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteExpiredConversations(int expireMills) {
        QueryBuilder<ConversationRecord> records =  dao.queryBuilder();
        // The cutoff is now minus expireMills; for example, expireMills 60000 at now 1000000 keeps
        // rows updated at or after 940000. Since it is an int, the span can be at most
        // Integer.MAX_VALUE ms.
        records.where(IMConversationPODao.Properties.LastUpdateTime.lt(System.currentTimeMillis() - expireMills));
        List<ConversationRecord> list = records.list();
        List<Long> list2 = new ArrayList<>();
        if(!CheckUtil.isEmpty(list)){
            for (ConversationRecord conv:list){
                list2.add(conv.getId());
            }
        }
        // Messages of the expiring conversations are deleted before the conversation rows, using
        // the same expireMills.
        MessageStore.getInstance().deleteByConvIdsBefore(list2, expireMills);
        // The cutoff is computed again from the clock here, instead of reusing the value from the
        // earlier query.
        dao.queryBuilder()
                .where(IMConversationPODao.Properties.LastUpdateTime.lt(System.currentTimeMillis() - expireMills))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
    /**
     * 删除所有会话列表<br/>
     * 同时清空所有消息
     */
    public void deleteAllConversations() {
        // Messages are cleared first and then every conversation row, matching the order used in
        // deleteConversation.
        MessageStore.getInstance().clearAll();
        dao.deleteAll();
    }
}
