/*
 * Maps AnchorTaskPO entities to the anchor_task SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity's eight fields into
 * statements, and the readEntity overloads rebuild or refill an entity from a cursor row. Every
 * method shares one column order: the order in createTable, the 1-based bind indexes, the cursor
 * offsets and the Properties ordinals must all line up. The _id primary key is carried in the
 * entity's conversationId field, which readKey, getKey and updateKeyAfterInsert all use.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.AnchorTaskPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AnchorTaskPODao extends AbstractDao<AnchorTaskPO, Long> {

    public static final String TABLENAME = "anchor_task";


    public AnchorTaskPODao(DaoConfig config, IMDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with all eight columns NOT NULL. When ifNotExists is true, both the table
     * and the _id index get IF NOT EXISTS, so repeat calls on an existing schema do not fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite treats it as the rowid and
        // stores a bound key value as given.
        db.execSQL("CREATE TABLE " + constraint + "\"anchor_task\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"WEEK\" INTEGER NOT NULL ," + // 2: week
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"HAS_REPORTED\" INTEGER NOT NULL ," + // 4: hasReported
                "\"IMAGE_PROGRESS\" INTEGER NOT NULL ," + // 5: imageProgress
                "\"VOICE_PROGRESS\" INTEGER NOT NULL ," + // 6: voiceProgress
                "\"RESPONSE_PROGRESS\" INTEGER NOT NULL );"); // 7: responseProgress
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_anchor_task__id" +
                " ON anchor_task (\"_id\" ASC);");
    }

    /**
     * With ifExists false, SQLite raises an error when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"anchor_task\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnchorTaskPO entity) {
        // Clearing first keeps values from a previous entity off a reused statement. Bind indexes
        // are the column position plus one: _id is 1, START_TIME is 2, and so on to
        // RESPONSE_PROGRESS at 8.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConversationId());
        stmt.bindLong(2, entity.getWindowStart());
        stmt.bindLong(3, entity.getMsgType());
        stmt.bindLong(4, entity.getStatus());
        // HAS_REPORTED is stored as 1 for true and 0 for false, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(5, entity.isDelivered() ? 1L : 0L);
        stmt.bindLong(6, entity.getImageCount());
        stmt.bindLong(7, entity.getVoiceCount());
        stmt.bindLong(8, entity.getRecvCount());
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AnchorTaskPO entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConversationId());
        stmt.bindLong(2, entity.getWindowStart());
        stmt.bindLong(3, entity.getMsgType());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.isDelivered() ? 1L : 0L);
        stmt.bindLong(6, entity.getImageCount());
        stmt.bindLong(7, entity.getVoiceCount());
        stmt.bindLong(8, entity.getRecvCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, the same column that readEntity passes as the first
        // constructor argument.
        return cursor.getLong(offset + 0);
    }

    @Override
    public AnchorTaskPO readEntity(Cursor cursor, int offset) {
        // Argument order follows the column order: with offset 0, cursor column 4 is HAS_REPORTED
        // and column 7 is RESPONSE_PROGRESS.
        AnchorTaskPO entity = new AnchorTaskPO(
                cursor.getLong(offset + 0), // uid
                cursor.getLong(offset + 1), // startTime
                cursor.getInt(offset + 2), // week
                cursor.getInt(offset + 3), // status
                cursor.getShort(offset + 4) != 0, // hasReported
                cursor.getInt(offset + 5), // imageProgress
                cursor.getInt(offset + 6), // voiceProgress
                cursor.getInt(offset + 7) // responseProgress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AnchorTaskPO entity, int offset) {
        // Refills an existing entity in place instead of creating one, using the same offsets as
        // the constructor-based readEntity.
        entity.setConversationId(cursor.getLong(offset + 0));
        entity.setWindowStart(cursor.getLong(offset + 1));
        entity.setMsgType(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setDelivered(cursor.getShort(offset + 4) != 0);
        entity.setImageCount(cursor.getInt(offset + 5));
        entity.setVoiceCount(cursor.getInt(offset + 6));
        entity.setRecvCount(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(AnchorTaskPO entity, long rowId) {
        // Writes the SQLite rowid back as the key; for an INTEGER PRIMARY KEY column, the rowid is
        // the inserted row's _id.
        entity.setConversationId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnchorTaskPO entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getConversationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnchorTaskPO entity) {
        // Every call throws UnsupportedOperationException, so this DAO offers no way to test
        // whether an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AnchorTaskPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets and the createTable column order. Uid is the only
         * property flagged as primary key, and it maps to _id.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property Week = new Property(2, int.class, "week", false, "WEEK");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property HasReported = new Property(4, boolean.class, "hasReported", false, "HAS_REPORTED");
        public final static Property ImageProgress = new Property(5, int.class, "imageProgress", false, "IMAGE_PROGRESS");
        public final static Property VoiceProgress = new Property(6, int.class, "voiceProgress", false, "VOICE_PROGRESS");
        public final static Property ResponseProgress = new Property(7, int.class, "responseProgress", false, "RESPONSE_PROGRESS");
    }

}
