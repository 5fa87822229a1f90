/*
 * Wraps the greenDAO message DAO of the current user's database with the queries the chat layer
 * uses: saving records, lookups by message id, paged and filtered reads per conversation, field
 * updates and bulk deletes. A single instance is created lazily and binds to the database of
 * whatever uid IMManager reports at that moment. reset() drops the instance so the next
 * getInstance call binds again. Updates follow one pattern: load the single record matching MsgId,
 * change fields in memory, then write it back with update, doing nothing when no row matches.
 */
package com.cloud.im.db.manager2;

import androidx.annotation.NonNull;

import com.cloud.im.IMManager;
import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.dao.IMMessagePODao;
import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 消息表的读写操作
 * */
public class MessageStore {

    /**
     * Fixed at construction; another user's database is reached only through reset followed by
     * getInstance.
     */
    private IMMessagePODao messageDao;
    /**
     * volatile makes the fully built store visible to other threads in the double-checked locking
     * below.
     */
    private volatile static MessageStore instance;

    private MessageStore() {
        messageDao = DatabaseManager.getInstance(IMManager.getInstance().getCurrentUid()).getDaoSession().getIMMessageDao();
    }

    public static MessageStore getInstance() {
        // The first check skips the lock once the store exists. The second check, inside the lock,
        // stops two threads from both constructing one.
        if (instance == null) {
            synchronized (MessageStore.class) {
                if (instance == null) {
                    instance = new MessageStore();
                }
            }
        }
        return instance;
    }

    /**
     * Only clears the reference; a caller that still holds the old instance keeps using the old
     * DAO.
     */
    public static void reset() {
        instance = null;
    }

    public void save(MessageRecord message) {
        // insertOrReplace overwrites a row with the same primary key instead of failing.
        messageDao.insertOrReplace(message);
    }

    public void saveAll(List<MessageRecord> list) {
        // Runs all the writes in one transaction, so a failure leaves none of the list written.
        messageDao.insertOrReplaceInTx(list);
    }

    public boolean existsByMsgId(String msgId) {
        // unique() returns null when nothing matches and expects at most one row per message id.
        MessageRecord record = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build()
                .unique();
        return record != null;
    }


    /**
     * Collects the title of each record whose MsgId is in the list. The order follows the query
     * result, not the input, and ids with no record add nothing.
     */
    public List<String> filterExistingMsgIds(List<String> msgIds) {
        List<MessageRecord> list = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.in(msgIds))
                .build()
                .list();

        List<String> result = new ArrayList<>();
        if (list != null) {
            for (MessageRecord message : list) {
                result.add(message.getTitle());
            }
        }
        return result;
    }

    /**
     * Only image-type records of the conversation are converted to Message2, and only extension
     * data that is a PictureEntity is kept; other records are skipped.
     */
    public List<PictureEntity> getImageExtensionsByConv(long convId) {
        List<MessageRecord> list = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.eq(convId),
                        IMMessagePODao.Properties.MsgType.eq(MessageType.IMAGE.getCode()))
                .build().list();

        List<PictureEntity> result = new ArrayList<>();
        if (list != null) {
            for (MessageRecord message : list) {
                Message2 message2 = Message2.fromDbModel(message);
                if (message2.extensionData instanceof PictureEntity) {
                    result.add((PictureEntity) message2.extensionData);
                }
            }
        }
        return result;
    }


    //更新消息状态，status lastTime
    public void updateMsgStatus(String clientId, long time, MessageStatus status) {
        // A time of 0 or less leaves lastTime unchanged, while the status code is still written to
        // the type field.
        MessageRecord record = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(clientId))
                .build().unique();
        if (record != null) {
            if (time > 0) {
                record.setLastTime(time);
            }
            record.setType(status.getCode());
            messageDao.update(record);
        }
    }

    public void markRecalled(String clientId) {
        MessageRecord record = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(clientId))
                .build().unique();
        if (record != null) {
            // The recall code goes into unreadCount and count is zeroed.
            record.setUnreadCount(MessageType.RECALL.getCode());
            record.setCount(0);
            messageDao.update(record);
        }
    }


    public void resetFlags(String clientId) {
        MessageRecord record = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(clientId))
                .build().unique();
        if (record != null) {
            // Clears the enabled flag and the retry counter together on the one record for
            // clientId.
            record.setEnabled(false);
            record.setRetryCount(0);
            messageDao.update(record);
        }
    }

    public void updateExtension(Message2 message2) {
        // A null message or a missing extension skips the query entirely.
        if (message2 != null && message2.extensionData != null) {
            MessageRecord record = messageDao.queryBuilder()
                    .where(IMMessagePODao.Properties.MsgId.eq(message2.msgId))
                    .build()
                    .unique();
            if (record != null) {
                // The extension is stored as its JSON text in the path field.
                record.setPath(message2.extensionData.toJson());
                messageDao.update(record);
            }
        }
    }


    //分页查询
    public List<MessageRecord> getRecentMessages(long convId, long timestamp) {
        List<MessageRecord> result = new ArrayList<>();

        QueryBuilder<MessageRecord> builder = messageDao.queryBuilder();
        // A timestamp above 0 pages backwards from that time, exclusive, so rows with exactly that
        // timestamp are not returned. A value of 0 or less starts from the newest message.
        if (timestamp > 0) {
            builder.where(IMMessagePODao.Properties.ConvId.eq(convId),
                    IMMessagePODao.Properties.Timestamp.lt(timestamp));
        } else {
            builder.where(IMMessagePODao.Properties.ConvId.eq(convId));
        }
        // Newest first, with Seq ordering rows of equal timestamp, so limit(20) picks the 20
        // latest rows before the cursor.
        builder.orderDesc(IMMessagePODao.Properties.Timestamp,
                IMMessagePODao.Properties.Seq);

        builder.limit(20);
        List<MessageRecord> list = builder.list();
        // The page is reversed into oldest-first order, so its first element's timestamp is the
        // cursor for the next older page. Example: if a page spans times 100 to 200, passing 100
        // returns up to 20 rows older than 100.
        if (!CheckUtil.isEmpty(list)) {
            //反转
            Collections.reverse(list);
            //拼装数据
            result.addAll(list);
        }

        return result;
    }

    public MessageRecord getLatestMessage(long convId, MessageDirection direction, MessageType messageType) {
        // Returns null without querying when either argument is null.
        if (direction != null && messageType != null) {
            QueryBuilder<MessageRecord> builder = messageDao.queryBuilder();
            builder.where(IMMessagePODao.Properties.ConvId.eq(convId),
                    IMMessagePODao.Properties.Direction.eq(direction.getCode()),
                    IMMessagePODao.Properties.MsgType.eq(messageType.getCode()));
            // Descending order by timestamp then seq, with limit(1), leaves unique() only the
            // single latest match.
            builder.orderDesc(IMMessagePODao.Properties.Timestamp, IMMessagePODao.Properties.Seq);
            builder.limit(1);
            return builder.unique();
        }
        return null;
    }

    public List<MessageRecord> getRecentCallRecords(long convId) {
        // Keeps call cancel, decline and end records from the last 24 hours, which is 86,400,000
        // ms, newest first and at most ten. The product fits in an int, and the subtraction from
        // currentTimeMillis is done as a long.
        QueryBuilder<MessageRecord> builder = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.eq(convId),
                        IMMessagePODao.Properties.Timestamp.gt(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000),

                        IMMessagePODao.Properties.MsgType.in(MessageType.MEDIA_CALL_CANCEL.getCode(),
                                MessageType.MEDIA_CALL_DECLINE.getCode(), MessageType.MEDIA_CALL_END.getCode()))
                .orderDesc(IMMessagePODao.Properties.Timestamp)
                .limit(10);

        return builder.build().list();

    }

    //统计收到的消息数
    public long countUnread(long convId, @NonNull MessageDirection from,
                            @NonNull MessageType[] messageTypes,
                            long afterTime, long beforeTime) {
        // Counts rows with a received status, read or unread, whose timestamp lies strictly
        // between afterTime and beforeTime. With afterTime 100 and beforeTime 200, rows at exactly
        // 100 or 200 are not counted.
        List<Integer> in = new ArrayList<>();
        // An empty type array drops the type filter so every message type is counted; otherwise
        // only the listed type codes are counted.
        if (messageTypes.length > 0) {
            for (MessageType type : messageTypes) {
                in.add(type.getCode());
            }
            return messageDao.queryBuilder()
                    .where(IMMessagePODao.Properties.ConvId.eq(convId),
                            IMMessagePODao.Properties.Direction.eq(from.getCode()),
                            IMMessagePODao.Properties.Status.in(MessageStatus.RECV_UNREADED.getCode(),
                                    MessageStatus.RECV_READED.getCode()),
                            IMMessagePODao.Properties.Timestamp.gt(afterTime),
                            IMMessagePODao.Properties.Timestamp.lt(beforeTime),
                            IMMessagePODao.Properties.MsgType.in(in))
                    .orderDesc(IMMessagePODao.Properties.Timestamp).count();

        } else {
            return messageDao.queryBuilder()
                    .where(IMMessagePODao.Properties.ConvId.eq(convId),
                            IMMessagePODao.Properties.Direction.eq(from.getCode()),
                            IMMessagePODao.Properties.Status.in(MessageStatus.RECV_UNREADED.getCode(),
                                    MessageStatus.RECV_READED.getCode()),
                            IMMessagePODao.Properties.Timestamp.gt(afterTime),
                            IMMessagePODao.Properties.Timestamp.lt(beforeTime))
                    .orderDesc(IMMessagePODao.Properties.Timestamp).count();
        }

    }

    public List<MessageRecord> getUnreadMessages(long convId, @NonNull MessageDirection from,
                                                 @NonNull MessageType[] messageTypes,
                                                 long afterTime, long beforeTime) {

        // Unlike in countUnread, the MsgType filter below is added whatever the array length.
        List<Integer> msgTypes = new ArrayList<>();
        if (messageTypes.length > 0) {
            for (MessageType type : messageTypes) {
                msgTypes.add(type.getCode());
            }
        }

        // Uses the same status filter and strict time window as countUnread, and returns rows
        // newest first.
        QueryBuilder<MessageRecord> queryBuilder = messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.eq(convId),
                        IMMessagePODao.Properties.Direction.eq(from.getCode()),
                        IMMessagePODao.Properties.Status.in(MessageStatus.RECV_UNREADED.getCode(),
                                MessageStatus.RECV_READED.getCode()),
                        IMMessagePODao.Properties.Timestamp.gt(afterTime),
                        IMMessagePODao.Properties.Timestamp.lt(beforeTime),
                        IMMessagePODao.Properties.MsgType.in(msgTypes)
                )
                .orderDesc(IMMessagePODao.Properties.Timestamp);

        return queryBuilder.build().list();
    }


    public MessageRecord getLatestTip(long convId) {
        // Returns the latest TIPS record of the conversation with SEND direction and a received
        // status; limit(1) keeps unique() to at most one row.
        return messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.eq(convId),
                        IMMessagePODao.Properties.Direction.eq(MessageDirection.SEND.getCode()),
                        IMMessagePODao.Properties.Status.in(MessageStatus.RECV_UNREADED.getCode(),
                                MessageStatus.RECV_READED.getCode()),
                        IMMessagePODao.Properties.MsgType.in(MessageType.TIPS.getCode()))
                .orderDesc(IMMessagePODao.Properties.Timestamp)
                .limit(1).build().unique();
    }

    //根据消息id获取消息
    public MessageRecord getByMsgId(String msgId) {
        // A null id short-circuits to null instead of building a query.
        if (msgId == null) {
            return null;
        }
        return messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.MsgId.eq(msgId))
                .build().unique();
    }


    /**
     * 清理会话下的所有消息
     */
    public void deleteByConv(long convId) {
        // Deletes in SQL; entity objects loaded earlier stay in the DAO's identity scope and are
        // not detached.
        messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.eq(convId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * 删除指定会话中早于 (当前时间 - deleteBefore) 的消息
     */
    public void deleteByConvIdsBefore(List<Long> convIds, int deleteBefore) {
        // A null list returns without deleting.
        if (convIds == null) {
            return;
        }
        // deleteBefore is in milliseconds and is an int, so the largest span is 2,147,483,647 ms,
        // about 24.8 days. Example: 3,600,000 removes messages in the listed conversations that
        // are older than one hour.
        messageDao.queryBuilder()
                .where(IMMessagePODao.Properties.ConvId.in(convIds),
                        IMMessagePODao.Properties.Timestamp.lt(System.currentTimeMillis() - deleteBefore))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * Removes every message row, across all conversations, in the database this store is bound to.
     */
    public void clearAll() {
        messageDao.deleteAll();
    }
}
