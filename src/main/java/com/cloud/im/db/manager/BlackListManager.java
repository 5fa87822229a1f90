/*
 * Keeps the local blacklist by converting BlackUser objects to NullableLongPair rows and back
 * through BlackListRepository. It supports single adds and removals, reading the full list, and a
 * full replacement that wipes every stored row before inserting the new set. It is a lazily
 * created singleton that holds the repository captured at construction.
 */
package com.cloud.im.db.manager;

import com.cloud.im.db.entity.NullableLongPair;
import com.cloud.im.db.manager2.BlackListRepository;
import com.cloud.im.model.BlackUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单管理类<br/>
 * <p>处理黑名单相关操作的类,单例模式</p>
 */
public class BlackListManager {
    private static volatile BlackListManager Instance;
    private BlackListRepository repository;

    /**
     * 私有构造函数＜br/＞
     * <p>初始化黑名单仓库</p>
     */
    private BlackListManager() {
        repository = BlackListRepository.getInstance();
    }

    /**
     * 获取 BlackListManager 单例对象<br/>
     *
     * @return BlackListManager 单例实例
     */
    public static BlackListManager getInstance() {
      if (Instance == null) {
            synchronized (BlackListManager.class) {
                if (Instance == null) {
                    Instance = new BlackListManager();
                }
            }
        }
        return Instance;
    }

    /**
     * Clears only this singleton; the next getInstance builds a new manager that fetches whatever
     * BlackListRepository instance is current then.
     */
    public static void resetInstance() {
        Instance = null;
    }

    /**
     * 添加到黑名单列表<br/>
     *
     * @param user 用户
     */
    public void addBlackUser(BlackUser user) {
        if (user == null) {
            return;
        }
        repository.insertBlackUser(user.toDbModel());
    }
    /**
     * 移除黑名单用户<br/>
     *
     * @param userId 用户 ID
     */
    public void removeBlackUser(long userId) {
        // Delegates the delete by user id; an id that is not stored simply removes nothing.
        repository.deleteBlackUser(userId);
    }

    /**
     * 查询所有黑名单用户<br/>
     *
     * @return 用户列表
     */
    public List<BlackUser> getBlackUsers() {
        // A new list is built on each call, so callers may modify it without touching stored data.
        List<BlackUser> users = new ArrayList<>();
        List<NullableLongPair> list = repository.queryAllBlackUsers();
        for (NullableLongPair pair : list) {
            users.add(BlackUser.fromDbModel(pair));
        }
        return users;
    }

    public void replaceBlackUsers(List<BlackUser> users) {
        if (users == null) {
            return;
        }
        // All elements are converted before anything is deleted, so a failing conversion leaves
        // the existing rows in place. A null list keeps the stored list; an empty list clears it.
        List<NullableLongPair> list = new ArrayList<>();
        for (BlackUser user : users) {
            list.add(user.toDbModel());
        }
        // 先清空所有黑名单记录,再全部重新插入
        repository.deleteAllBlackUsers();
        // The delete and the insert are two separate repository calls.
        repository.insertBlackUsers(list);
    }
}
