/*
 * Keeps one process-wide manager for the current uid, guarded by the class monitor. When the uid
 * changes, getInstance releases the old manager before it builds a new one. release empties the
 * static slot, resets the cached stores and managers, clears the identity scope and then closes
 * the helper.
 */
package com.cloud.im.db;

import com.cloud.im.IMSApplication;
import com.cloud.im.db.dao.IMDaoMaster;
import com.cloud.im.db.dao.IMDaoSession;
import com.cloud.im.db.manager.AnchorTaskManager;
import com.cloud.im.db.manager.BlackListManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.db.manager2.AnchorTaskRepository;
import com.cloud.im.db.manager2.BlackListRepository;
import com.cloud.im.db.manager2.ConversationRepository;
import com.cloud.im.db.manager2.MessageStore;
import com.cloud.im.db.manager2.UserStore;

/**
 * Opens one greenDAO database per logged-in uid ("im_<uid>.db") and hands out its session. Asking
 * for another uid closes the open database first; release closes it and drops the stores and
 * managers bound to its DAOs, so the next call reopens it and they rebind.
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    private final long uid;
    private final IMDaoMaster.OpenHelper helper;
    private final IMDaoSession daoSession;

    private DatabaseManager(long uid) {
        this.uid = uid;
        helper = new IMDaoMaster.OpenHelper(IMSApplication.getInstance(), "im_" + uid + ".db", null) {
        };
        // If getWritableDb throws, getInstance passes the exception on and instance stays null,
        // because the old manager was already released.
        daoSession = new IMDaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DatabaseManager getInstance(long uid) {
        // Example: after opening for uid 7, asking for 7 again returns the same object; asking for
        // 8 first closes uid 7's database, then opens im_8.db.
        if (instance == null || instance.uid != uid) {
            if (instance != null) {
                instance.release();
            }
            instance = new DatabaseManager(uid);
        }
        return instance;
    }

    public IMDaoSession getDaoSession() {
        return daoSession;
    }

    public void release() {
        // getInstance already holds this same class monitor when it calls release, and Java
        // monitors are reentrant, so this block does not block there. The identity check stops a
        // stale manager from clearing a newer instance.
        synchronized (DatabaseManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        MessageStore.reset();
        UserStore.reset();
        ConversationRepository.resetInstance();
        BlackListRepository.resetInstance();
        AnchorTaskRepository.resetInstance();
        MessageManager.resetInstance();
        ContactManager.resetInstance();
        ConversationManager.resetInstance();
        BlackListManager.resetInstance();
        AnchorTaskManager.resetInstance();
        daoSession.clearIdentityScope();
        helper.close();
    }
}
