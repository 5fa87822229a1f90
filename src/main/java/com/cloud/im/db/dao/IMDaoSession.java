/*
 * Builds one DAO of each of the five types per session from the master's registered configs and
 * registers each against its entity class, so the generic session calls such as insert or load
 * find the right DAO. Each config is cloned before its identity scope is set, which keeps entity
 * caches separate between sessions. clearIdentityScope empties all five caches at once.
 */
package com.cloud.im.db.dao;

import com.cloud.im.db.entity.AnchorTaskPO;
import com.cloud.im.db.entity.ConversationRecord;
import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.db.entity.NullableLongPair;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMDaoSession extends AbstractDaoSession {
    private final DaoConfig anchorTaskConfig;
    private final DaoConfig imBlackConfig;
    private final DaoConfig imConversationConfig;
    private final DaoConfig imMessageConfig;
    private final DaoConfig imUserConfig;

    private final AnchorTaskPODao anchorTaskDao;
    private final IMBlackPODao imBlackDao;
    private final IMConversationPODao imConversationDao;
    private final IMMessagePODao imMessageDao;
    private final IMUserPODao imUserDao;

    public IMDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must already hold an entry for each DAO class, which IMDaoMaster's constructor
        // registers; a missing entry would throw NullPointerException at the clone call.
        anchorTaskConfig = daoConfigMap.get(AnchorTaskPODao.class).clone();
        anchorTaskConfig.initIdentityScope(type);

        imBlackConfig = daoConfigMap.get(IMBlackPODao.class).clone();
        imBlackConfig.initIdentityScope(type);

        imConversationConfig = daoConfigMap.get(IMConversationPODao.class).clone();
        imConversationConfig.initIdentityScope(type);

        imMessageConfig = daoConfigMap.get(IMMessagePODao.class).clone();
        imMessageConfig.initIdentityScope(type);

        imUserConfig = daoConfigMap.get(IMUserPODao.class).clone();
        imUserConfig.initIdentityScope(type);

        // Each config's identity scope is initialised above before its DAO is built here, because
        // the DAO reads the scope from its config when constructed.
        anchorTaskDao = new AnchorTaskPODao(anchorTaskConfig, this);
        imBlackDao = new IMBlackPODao(imBlackConfig, this);
        imConversationDao = new IMConversationPODao(imConversationConfig, this);
        imMessageDao = new IMMessagePODao(imMessageConfig, this);
        imUserDao = new IMUserPODao(imUserConfig, this);

        // Maps each entity class to the DAO that handles it, for use by the session's generic
        // methods.
        registerDao(AnchorTaskPO.class, anchorTaskDao);
        registerDao(NullableLongPair.class, imBlackDao);
        registerDao(ConversationRecord.class, imConversationDao);
        registerDao(MessageRecord.class, imMessageDao);
        registerDao(IMUserPO.class, imUserDao);
    }

    /**
     * Drops the cached entities in all five scopes, so later loads read fresh rows from the
     * database instead of returning earlier instances.
     */
    public void clearIdentityScope() {
        anchorTaskConfig.clearIdentityScope();
        imBlackConfig.clearIdentityScope();
        imConversationConfig.clearIdentityScope();
        imMessageConfig.clearIdentityScope();
        imUserConfig.clearIdentityScope();
    }

    public AnchorTaskPODao getAnchorTaskDao() {
        return anchorTaskDao;
    }

    public IMBlackPODao getIMBlackDao() {
        return imBlackDao;
    }

    public IMConversationPODao getIMConversationDao() {
        return imConversationDao;
    }

    public IMMessagePODao getIMMessageDao() {
        return imMessageDao;
    }

    public IMUserPODao getIMUserDao() {
        return imUserDao;
    }

}
