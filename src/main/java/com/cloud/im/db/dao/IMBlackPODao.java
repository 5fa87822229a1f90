/*
 * Maps NullableLongPair entities to the black SQLite table for greenDAO. The pair's key is stored
 * as an auto-incremented _id and its value as USER_ID. The key may be null before insert:
 * bindValues then leaves it unbound so SQLite assigns one, updateKeyAfterInsert writes the new row
 * id back into the entity, and after that hasKey reports true.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.NullableLongPair;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMBlackPODao extends AbstractDao<NullableLongPair, Long> {

    public static final String TABLENAME = "black";


    public IMBlackPODao(DaoConfig config, IMDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from handing out the ids of deleted rows again. USER_ID gets
        // its own index for lookups by user.
        db.execSQL("CREATE TABLE " + constraint + "\"black\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" INTEGER NOT NULL );"); // 1: userId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_black_USER_ID" +
                " ON black (\"USER_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"black\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NullableLongPair entity) {
        stmt.clearBindings();

        // A null key leaves parameter 1 unbound, which after clearBindings means NULL, so SQLite
        // picks the next _id on insert.
        Long objectId = entity.getKey();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }
        stmt.bindLong(2, entity.getValue());
    }


    /**
     * Same bindings as the DatabaseStatement overload; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NullableLongPair entity) {
        stmt.clearBindings();

        Long objectId = entity.getKey();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }
        stmt.bindLong(2, entity.getValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns a NULL _id as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NullableLongPair readEntity(Cursor cursor, int offset) {
        NullableLongPair entity = new NullableLongPair(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.getLong(offset + 1) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NullableLongPair entity, int offset) {
        // Refills an existing entity using the same null handling for _id as the readEntity above.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(NullableLongPair entity, long rowId) {
        // Example: a pair inserted with a null key gets rowId 5, its key becomes 5, and a later
        // update targets that row.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NullableLongPair entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NullableLongPair entity) {
        // Only a null key counts as absent; a pair given any key, including 0, reports that it has
        // one.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity NullableLongPair.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is typed Long so that the property matches the nullable key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
    }

}
