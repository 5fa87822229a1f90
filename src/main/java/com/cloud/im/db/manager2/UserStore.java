/*
 * Gives lazily created, single-instance access to the user table of the database for the uid
 * IMManager reports at creation; reset() drops the instance so the next getInstance binds again.
 * Saves replace any row with the same key, and reads look users up by uid or by user type.
 */
package com.cloud.im.db.manager2;

import com.cloud.im.IMManager;
import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.dao.IMUserPODao;
import com.cloud.im.db.entity.IMUserPO;

import java.util.List;

public class UserStore {
    private IMUserPODao userDao;
    private volatile static UserStore instance;

    private UserStore() {
        userDao = DatabaseManager.getInstance(IMManager.getInstance().getCurrentUid()).getDaoSession().getIMUserDao();
    }

    public static UserStore getInstance() {
        if (instance == null) {
            synchronized (UserStore.class) {
                if (instance == null) {
                    instance = new UserStore();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }


    public void save(IMUserPO user) {
        // A null user is ignored rather than passed to the DAO.
        if (user != null) {
            userDao.insertOrReplace(user);
        }
    }


    public IMUserPO getByUid(long uid) {
        // unique() yields null when no row has this uid.
        return userDao.queryBuilder().where(IMUserPODao.Properties.Uid.eq(uid)).build().unique();
    }

    public List<IMUserPO> getByUserType(int type) {
        return userDao.queryBuilder().where(IMUserPODao.Properties.UserType.eq(type)).build().list();
    }

}
