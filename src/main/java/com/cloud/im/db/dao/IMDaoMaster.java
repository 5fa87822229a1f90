/*
 * Sets up the greenDAO schema at version 6 for the AnchorTaskPO, IMBlackPO, IMConversationPO,
 * IMMessagePO and IMUserPO DAOs. The constructor registers each DAO class so its config lands in
 * daoConfigMap, and newSession hands that map to IMDaoSession. The static create and drop helpers
 * run each DAO's table statement in the same order, and OpenHelper creates all tables when the
 * database is first made.
 */
package com.cloud.im.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class IMDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper; raising it makes the Android open helper call
     * onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 6;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AnchorTaskPODao.createTable(db, ifNotExists);
        IMBlackPODao.createTable(db, ifNotExists);
        IMConversationPODao.createTable(db, ifNotExists);
        IMMessagePODao.createTable(db, ifNotExists);
        IMUserPODao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AnchorTaskPODao.dropTable(db, ifExists);
        IMBlackPODao.dropTable(db, ifExists);
        IMConversationPODao.dropTable(db, ifExists);
        IMMessagePODao.dropTable(db, ifExists);
        IMUserPODao.dropTable(db, ifExists);
    }

    @Override
    public IMDaoSession newSession() {
        // Default sessions use a per-session identity scope, so each session caches its own entity
        // instances.
        return new IMDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public IMDaoSession newSession(IdentityScopeType type) {
        return new IMDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #IMDaoMaster(Database)} with a wrapped input SQLiteDatabase instance.
     */
    public IMDaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public IMDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AnchorTaskPODao.class);
        registerDaoClass(IMBlackPODao.class);
        registerDaoClass(IMConversationPODao.class);
        registerDaoClass(IMMessagePODao.class);
        registerDaoClass(IMUserPODao.class);
    }

    /**
     * Abstract because subclasses must supply onUpgrade; only table creation is provided here.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false omits IF NOT EXISTS, because onCreate only runs on a new database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
}
