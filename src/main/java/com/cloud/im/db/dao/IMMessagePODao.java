/*
 * Translates between MessageRecord objects and rows of the message table for greenDAO, keyed by a
 * caller-supplied text id rather than a rowid. createTable defines twenty-nine columns plus one
 * index, bindValues fills a statement from a record, and readEntity fills a record from a cursor.
 * All three, and Properties, share one column order. Text binding reuses
 * IMConversationPODao.bindText, so a null string becomes SQL NULL the same way in both tables.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.MessageRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MessageRecord to the message table, keyed by the message id (MSG_ID). The record's field
 * names differ from the columns; the comments give the field of each column.
 */
public class IMMessagePODao extends AbstractDao<MessageRecord, String> {

    public static final String TABLENAME = "message";

    public IMMessagePODao(DaoConfig config, IMDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When requested, the prefix guards both the table and the index created after it. That
        // index orders rows by CONV_ID ascending and then by TIMESTAMP descending, the columns
        // filled from createdAt and expireTime.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_ID is a TEXT PRIMARY KEY NOT NULL, so the key is not the rowid. The record's title
        // carries it, and a null title leaves position 1 unbound, which this NOT NULL column
        // rejects.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: title
                "\"FROM_ID\" INTEGER NOT NULL ," + // 1: updatedAt
                "\"CONV_ID\" INTEGER NOT NULL ," + // 2: createdAt
                "\"CONTENT\" TEXT," + // 3: url
                "\"STATUS\" INTEGER NOT NULL ," + // 4: type
                "\"RELATION_TYPE\" INTEGER NOT NULL ," + // 5: level
                "\"TALK_TYPE\" INTEGER NOT NULL ," + // 6: status
                "\"FROM_NICK\" TEXT," + // 7: avatar
                "\"AVATAR\" TEXT," + // 8: nickname
                "\"SEQ\" INTEGER NOT NULL ," + // 9: lastTime
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 10: expireTime
                "\"TTL\" INTEGER NOT NULL ," + // 11: count
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 12: unreadCount
                "\"DIRECTION\" INTEGER NOT NULL ," + // 13: priority
                "\"LATITUDE\" REAL NOT NULL ," + // 14: ratioX
                "\"LONGITUDE\" REAL NOT NULL ," + // 15: ratioY
                "\"LEVEL\" INTEGER NOT NULL ," + // 16: sortOrder
                "\"GENDER\" INTEGER NOT NULL ," + // 17: flag
                "\"AGE\" TEXT," + // 18: content
                "\"COUNTRY\" TEXT," + // 19: summary
                "\"COUNTRY_ICON\" TEXT," + // 20: thumbnail
                "\"EXTENSION\" TEXT," + // 21: path
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 22: version
                "\"TO_USER_TYPE\" INTEGER NOT NULL ," + // 23: mode
                "\"TYPING\" INTEGER NOT NULL ," + // 24: enabled
                "\"TYPING_TIME\" INTEGER NOT NULL ," + // 25: retryCount
                "\"LANG\" TEXT," + // 26: tag
                "\"LOCAL_ID\" INTEGER NOT NULL ," + // 27: category
                "\"COOKIE\" INTEGER NOT NULL);"); // 28: deadline
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_message_CONV_ID_TIMESTAMP" +
                " ON message (\"CONV_ID\" ASC,\"TIMESTAMP\" DESC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes IDX_message_CONV_ID_TIMESTAMP together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageRecord entity) {
        // Clearing first ensures that a null text field writes NULL rather than the value left
        // from the statement's previous use.
        stmt.clearBindings();
        // Positions are 1-based in createTable's column order. For example, position 13 is
        // MSG_TYPE and receives getUnreadCount(), and readEntity reads the same column at offset
        // 12.
        IMConversationPODao.bindText(stmt, 1, entity.getTitle());
        stmt.bindLong(2, entity.getUpdatedAt());
        stmt.bindLong(3, entity.getCreatedAt());
        IMConversationPODao.bindText(stmt, 4, entity.getUrl());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getLevel());
        stmt.bindLong(7, entity.getStatus());
        IMConversationPODao.bindText(stmt, 8, entity.getAvatar());
        IMConversationPODao.bindText(stmt, 9, entity.getNickname());
        stmt.bindLong(10, entity.getLastTime());
        stmt.bindLong(11, entity.getExpireTime());
        stmt.bindLong(12, entity.getCount());
        stmt.bindLong(13, entity.getUnreadCount());
        stmt.bindLong(14, entity.getPriority());
        // The float ratios widen to double for the REAL LATITUDE and LONGITUDE columns and are
        // narrowed back with getFloat on read, so a float comes back unchanged.
        stmt.bindDouble(15, entity.getRatioX());
        stmt.bindDouble(16, entity.getRatioY());
        stmt.bindLong(17, entity.getSortOrder());
        stmt.bindLong(18, entity.getFlag());
        IMConversationPODao.bindText(stmt, 19, entity.getContent());
        IMConversationPODao.bindText(stmt, 20, entity.getSummary());
        IMConversationPODao.bindText(stmt, 21, entity.getThumbnail());
        IMConversationPODao.bindText(stmt, 22, entity.getPath());
        stmt.bindLong(23, entity.getVersion());
        stmt.bindLong(24, entity.getMode());
        // enabled is stored in TYPING as 1 or 0, and readEntity treats any non-zero stored value
        // as true.
        stmt.bindLong(25, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(26, entity.getRetryCount());
        IMConversationPODao.bindText(stmt, 27, entity.getTag());
        stmt.bindLong(28, entity.getCategory());
        // deadline is a long bound into COOKIE, an INTEGER column that holds its full 64-bit
        // range.
        stmt.bindLong(29, entity.getDeadline());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageRecord entity) {
        // Delegates to the DatabaseStatement overload so there is only one binding sequence to
        // maintain.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 0, MSG_ID, as the string key at the caller's offset.
        return cursor.getString(offset + 0);
    }

    @Override
    public MessageRecord readEntity(Cursor cursor, int offset) {
        // Builds a new record and fills it through the refreshing overload, so both paths use the
        // same offset mapping.
        MessageRecord entity = new MessageRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageRecord entity, int offset) {
        // Offsets are 0-based plus the caller's offset. TEXT columns stored as NULL come back as
        // null strings, while the NOT NULL numeric columns always hold a value.
        entity.setTitle(cursor.getString(offset + 0));
        entity.setUpdatedAt(cursor.getLong(offset + 1));
        entity.setCreatedAt(cursor.getLong(offset + 2));
        entity.setUrl(cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setAvatar(cursor.getString(offset + 7));
        entity.setNickname(cursor.getString(offset + 8));
        entity.setLastTime(cursor.getLong(offset + 9));
        entity.setExpireTime(cursor.getLong(offset + 10));
        entity.setCount(cursor.getInt(offset + 11));
        entity.setUnreadCount(cursor.getInt(offset + 12));
        entity.setPriority(cursor.getInt(offset + 13));
        entity.setRatioX(cursor.getFloat(offset + 14));
        entity.setRatioY(cursor.getFloat(offset + 15));
        entity.setSortOrder(cursor.getInt(offset + 16));
        entity.setFlag(cursor.getInt(offset + 17));
        entity.setContent(cursor.getString(offset + 18));
        entity.setSummary(cursor.getString(offset + 19));
        entity.setThumbnail(cursor.getString(offset + 20));
        entity.setPath(cursor.getString(offset + 21));
        entity.setVersion(cursor.getInt(offset + 22));
        entity.setMode(cursor.getInt(offset + 23));
        entity.setEnabled(cursor.getShort(offset + 24) != 0);
        entity.setRetryCount(cursor.getInt(offset + 25));
        entity.setTag(cursor.getString(offset + 26));
        entity.setCategory(cursor.getInt(offset + 27));
        entity.setDeadline(cursor.getLong(offset + 28));
    }

    /**
     * rowId is ignored. For example, a message titled m-1 that lands in SQLite row 57 keeps the
     * key m-1.
     */
    @Override
    protected final String updateKeyAfterInsert(MessageRecord entity, long rowId) {
        // The key is the message id itself, not the rowid.
        return entity.getTitle();
    }

    @Override
    public String getKey(MessageRecord entity) {
        // Returns the title, which is the MSG_ID value. It gives null for a null record and also
        // for a record whose title is null.
        if (entity != null) {
            return entity.getTitle();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageRecord entity) {
        // A key counts as present exactly when the title is non-null, so an empty string still
        // counts as present.
        return entity.getTitle() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity MessageRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal cursor offsets and are one less than bind positions. The property names
         * follow the columns, so a query on Properties.ConvId filters the column filled from
         * MessageRecord.createdAt.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property FromId = new Property(1, long.class, "fromId", false, "FROM_ID");
        public final static Property ConvId = new Property(2, long.class, "convId", false, "CONV_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property RelationType = new Property(5, int.class, "relationType", false, "RELATION_TYPE");
        public final static Property TalkType = new Property(6, int.class, "talkType", false, "TALK_TYPE");
        public final static Property FromNick = new Property(7, String.class, "fromNick", false, "FROM_NICK");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property Seq = new Property(9, long.class, "seq", false, "SEQ");
        public final static Property Timestamp = new Property(10, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Ttl = new Property(11, int.class, "ttl", false, "TTL");
        public final static Property MsgType = new Property(12, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Direction = new Property(13, int.class, "direction", false, "DIRECTION");
        /**
         * Latitude and Longitude are typed float, matching ratioX and ratioY, while their columns
         * are REAL.
         */
        public final static Property Latitude = new Property(14, float.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(15, float.class, "longitude", false, "LONGITUDE");
        public final static Property Level = new Property(16, int.class, "level", false, "LEVEL");
        public final static Property Gender = new Property(17, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(18, String.class, "age", false, "AGE");
        public final static Property Country = new Property(19, String.class, "country", false, "COUNTRY");
        public final static Property CountryIcon = new Property(20, String.class, "countryIcon", false, "COUNTRY_ICON");
        public final static Property Extension = new Property(21, String.class, "extension", false, "EXTENSION");
        public final static Property FromUserType = new Property(22, int.class, "fromUserType", false, "FROM_USER_TYPE");
        public final static Property ToUserType = new Property(23, int.class, "toUserType", false, "TO_USER_TYPE");
        /**
         * Typing is typed boolean, for the 0/1 TYPING column fed by enabled.
         */
        public final static Property Typing = new Property(24, boolean.class, "typing", false, "TYPING");
        public final static Property TypingTime = new Property(25, int.class, "typingTime", false, "TYPING_TIME");
        public final static Property Lang = new Property(26, String.class, "lang", false, "LANG");
        public final static Property LocalId = new Property(27, int.class, "localId", false, "LOCAL_ID");
        public final static Property Cookie = new Property(28, long.class, "cookie", false, "COOKIE");
    }

}
