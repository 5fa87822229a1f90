/*
 * Reads and writes anchor task rows through a greenDAO AnchorTaskPODao. The DAO is taken from the
 * database of whichever uid IMManager reports as current when the singleton is first built, so it
 * stays bound to that user's database until resetInstance is called.
 */
package com.cloud.im.db.manager2;

import com.cloud.im.IMManager;
import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.dao.AnchorTaskPODao;
import com.cloud.im.db.entity.AnchorTaskPO;

/**
 * 使用 DAO 实现主播任务数据操作<br/>
 * 提供主播任务相关的数据库操作
 */
public class AnchorTaskRepository {
    private static volatile AnchorTaskRepository Instance;
    private AnchorTaskPODao dao;
    /**
     * 私有构造函数，防止外部实例化
     */
    private AnchorTaskRepository() {
        // The uid is read only here; a later change of user does not rebind this DAO.
        dao = DatabaseManager.getInstance(IMManager.getInstance().getCurrentUid()).getDaoSession().getAnchorTaskDao();
    }

    /**
     * 获取仓库单例实例<br/>
     * 确保全局只有一个仓库实例
     *
     * @return AnchorTaskRepository 仓库实例
     */
    public static AnchorTaskRepository getInstance() {
        if (Instance == null) {
            synchronized (AnchorTaskRepository.class) {
                if (Instance == null) {
                    Instance = new AnchorTaskRepository();
                }
            }
        }
        return Instance;
    }

    /**
     * Clearing the instance makes the next getInstance open the DAO for the uid that is current at
     * that time.
     */
    public static void resetInstance() {
        Instance = null;
    }
    public AnchorTaskPO queryAnchorTask(long uid) {
        // greenDAO unique() returns null when no row has this uid and throws if more than one
        // does.
        return dao.queryBuilder()
                .where(AnchorTaskPODao.Properties.Uid.eq(uid))
                .build()
                .unique();
    }


    /**
     * 插入单个主播任务记录<br/>
     * 如果已存在则替换
     *
     * @param po 主播任务记录
     */
    public void insertAnchorTask(AnchorTaskPO po) {
        // Replaces any existing row with the same key, inside its own transaction.
        dao.insertOrReplaceInTx(po);
    }
}
