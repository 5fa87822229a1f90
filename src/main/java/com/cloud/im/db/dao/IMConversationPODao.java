/*
 * Translates between ConversationRecord objects and rows of the conversation table for greenDAO.
 * createTable and dropTable manage the schema, bindValues writes a record's twelve fields into a
 * statement, and readEntity and readKey pull them back from a cursor. One column order ties
 * together createTable, the 1-based bind positions, the 0-based cursor offsets and the Properties
 * ordinals, so adding or moving a column means changing all four in step.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.ConversationRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ConversationRecord to the conversation table, keyed by the conversation id stored in _id.
 * The record's field names differ from the columns; the comments give the field of each column.
 */
public class IMConversationPODao extends AbstractDao<ConversationRecord, Long> {

    public static final String TABLENAME = "conversation";

    public IMConversationPODao(DaoConfig config, IMDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, the CREATE statements fail if the table or index already exists.
        // The same prefix guards both, so passing true lets this run against an existing schema
        // without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid;
        // updateKeyAfterInsert relies on this. The index created next is on LAST_MESSAGE_ID, the
        // column that stores the record's nickname.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CONV_NAME\" TEXT," + // 2: name
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"LAST_MESSAGE_ID\" TEXT," + // 4: nickname
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updatedAt
                "\"LAST_UPDATE_MESSAGE\" TEXT," + // 6: signature
                "\"LAST_UPDATE_STATUS\" INTEGER NOT NULL ," + // 7: age
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 8: gender
                "\"IS_STICKY_TOP\" INTEGER NOT NULL ," + // 9: muted
                "\"CONV_SETTINGS\" TEXT," + // 10: city
                "\"EXT\" TEXT);"); // 11: region
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_conversation_LAST_MESSAGE_ID" +
                " ON conversation (\"LAST_MESSAGE_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index along with the table, so no separate statement is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationRecord entity) {
        // Clearing first is what lets bindText skip nulls: otherwise a reused statement would keep
        // the previous record's text at that position.
        stmt.clearBindings();
        // Positions are 1-based in createTable's column order. For example, position 5 is
        // LAST_MESSAGE_ID and receives getNickname(), and readEntity reads the same column at
        // offset 4.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        bindText(stmt, 3, entity.getName());
        bindText(stmt, 4, entity.getAvatar());
        bindText(stmt, 5, entity.getNickname());
        stmt.bindLong(6, entity.getUpdatedAt());
        bindText(stmt, 7, entity.getSignature());
        stmt.bindLong(8, entity.getAge());
        stmt.bindLong(9, entity.getGender());
        // Booleans are stored as INTEGER 1 or 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(10, entity.isMuted() ? 1L : 0L);
        bindText(stmt, 11, entity.getCity());
        bindText(stmt, 12, entity.getRegion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationRecord entity) {
        // Wraps the raw Android statement so that both overloads share the single binding path
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Null strings stay unbound, which after clearBindings stores NULL. */
    static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Every read adds the caller's offset, so the mapping still works when this entity's
        // columns do not start at column 0 of the cursor row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ConversationRecord readEntity(Cursor cursor, int offset) {
        ConversationRecord entity = new ConversationRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConversationRecord entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setAvatar(cursor.getString(offset + 3));
        entity.setNickname(cursor.getString(offset + 4));
        entity.setUpdatedAt(cursor.getLong(offset + 5));
        entity.setSignature(cursor.getString(offset + 6));
        entity.setAge(cursor.getInt(offset + 7));
        entity.setGender(cursor.getInt(offset + 8));
        entity.setMuted(cursor.getShort(offset + 9) != 0);
        entity.setCity(cursor.getString(offset + 10));
        entity.setRegion(cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConversationRecord entity, long rowId) {
        // Because _id aliases the rowid, rowId here is the conversation id itself. For example,
        // inserting a record with id 42 yields rowId 42, and the record keeps 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationRecord entity) {
        // getId() returns a primitive, so every non-null record has a key; null comes back only
        // for a null record.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ConversationRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal cursor offsets. The property names follow the columns rather than
         * ConversationRecord's fields, so ConvId refers to the record's id.
         */
        public final static Property ConvId = new Property(0, long.class, "convId", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property ConvName = new Property(2, String.class, "convName", false, "CONV_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property LastMessageId = new Property(4, String.class, "lastMessageId", false, "LAST_MESSAGE_ID");
        public final static Property LastUpdateTime = new Property(5, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property LastUpdateMessage = new Property(6, String.class, "lastUpdateMessage", false, "LAST_UPDATE_MESSAGE");
        public final static Property LastUpdateStatus = new Property(7, int.class, "lastUpdateStatus", false, "LAST_UPDATE_STATUS");
        public final static Property UnreadCount = new Property(8, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property IsStickyTop = new Property(9, boolean.class, "isStickyTop", false, "IS_STICKY_TOP");
        public final static Property ConvSettings = new Property(10, String.class, "convSettings", false, "CONV_SETTINGS");
        public final static Property Ext = new Property(11, String.class, "ext", false, "EXT");
    }

}
