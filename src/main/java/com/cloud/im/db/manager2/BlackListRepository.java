/*
 * Wraps the greenDAO blacklist DAO for the current user's database with read-all, single and batch
 * insert-or-replace, delete-by-user, and delete-all operations. BlackListManager calls these as
 * plain steps; for example, its replace operation runs deleteAllBlackUsers and then
 * insertBlackUsers. The DAO is bound when the singleton is first built and stays bound until
 * resetInstance is called.
 */
package com.cloud.im.db.manager2;

import com.cloud.im.IMManager;
import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.dao.IMBlackPODao;
import com.cloud.im.db.entity.NullableLongPair;
import com.cloud.im.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

/**
 * 使用 DAO 实现黑名单数据操作<br/>
 * 提供黑名单相关的数据库操作
 */
public class BlackListRepository {
    private static volatile BlackListRepository Instance;
    private IMBlackPODao dao;
    /**
     * 私有构造函数，防止外部实例化
     */
    private BlackListRepository() {
        // The database is chosen by IMManager's current uid at construction time and then cached
        // with the singleton.
        dao = DatabaseManager.getInstance(IMManager.getInstance().getCurrentUid()).getDaoSession().getIMBlackDao();
    }

    /**
     * 获取仓库单例实例<br/>
     * 确保全局只有一个仓库实例
     *
     * @return BlackListRepository 仓库实例
     */
    public static BlackListRepository getInstance() {
        if (Instance == null) {
            synchronized (BlackListRepository.class) {
                if (Instance == null) {
                    Instance = new BlackListRepository();
                }
            }
        }
        return Instance;
    }

    /**
     * Lets the next getInstance construct a repository bound to the uid that is current then.
     */
    public static void resetInstance() {
        Instance = null;
    }
    /**
     * 查询所有黑名单用户<br/>
     *
     * @return 黑名单用户列表
     */
    public List<NullableLongPair> queryAllBlackUsers() {
        // Results are copied into a new list, so callers get an empty list rather than null when
        // no rows exist.
        List res = new ArrayList();
        List<NullableLongPair> list =  dao.queryBuilder().list();
        if(CheckUtil.isNotEmpty(list)){
            res.addAll(list);
        }
        return res;
    }

    /**
     * 插入单个黑名单用户<br/>
     * 如果已存在则替换
     *
     * @param userEntity 黑名单用户记录
     */
    public void insertBlackUser(NullableLongPair userEntity) {
        dao.insertOrReplaceInTx(userEntity);
    }

    /**
     * 批量插入黑名单用户<br/>
     * 如果已存在则替换
     *
     * @param users 黑名单用户记录列表
     */
    public void insertBlackUsers(List<NullableLongPair> users) {
        // The whole list is written in one transaction, and rows with existing keys are replaced.
        dao.insertOrReplaceInTx(users);
    }

    /**
     * 删除指定的黑名单用户<br/>
     *
     * @param userId 黑名单用户的ID
     */
    public void deleteBlackUser(long userId) {
        // Deletes by UserId with a single SQL delete, without loading the rows first.
        DeleteQuery query = dao.queryBuilder()
                .where(IMBlackPODao.Properties.UserId.eq(userId))
                .buildDelete();
        // Entities already cached in the greenDAO identity scope are not detached, so previously
        // loaded objects may still be held in memory.
        query.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有黑名单用户<br/>
     */
    public void deleteAllBlackUsers() {
        // Removes every row in the blacklist table.
        dao.deleteAll();
    }
}
