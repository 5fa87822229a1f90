/*
 * Stores and reads contacts by converting IMUser objects to IMUserPO rows and back through the
 * UserStore singleton. A single contact is looked up by uid, and contacts are listed by user type.
 * The manager is a lazily created singleton that captures the store once, when it is constructed.
 */
package com.cloud.im.db.manager;

import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.db.manager2.UserStore;
import com.cloud.im.model.IMUser;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 联系人管理类<br/>
 * <p>处理联系人相关操作的类，单例模式</p>
 */
public class ContactManager {
    private static volatile ContactManager Instance;
    /**
     * Fetched once in the constructor, so it keeps pointing at the same store until this manager
     * is reset.
     */
    private UserStore repository;
    /**
     * 私有构造函数<br/>
     * <p>初始化联系人仓库</p>
     */
    private ContactManager() {
        repository = UserStore.getInstance();
    }

    /**
     * 获取联系人管理类单例实例<br/>
     *
     * @return 单例实例
     */
    public static ContactManager getInstance() {
        if (Instance == null) {
            synchronized (ContactManager.class) {
                if (Instance == null) {
                    Instance = new ContactManager();
                }
            }
        }
        return Instance;
    }

    /**
     * After this call, the next getInstance builds a new manager that picks up the current
     * UserStore instance.
     */
    public static void resetInstance() {
        Instance = null;
    }

    /**
     * 保存联系人<br/>
     * <p>保存或更新联系人信息</p>
     *
     * @param user 联系人
     */
    public void saveContact(IMUser user) {
        if (user == null) {
            return;
        }
        // A null user is ignored; other users are passed to save as converted rows.
        repository.save(user.toDbModel());
    }

    /**
     * 获取联系人信息<br/>
     * <p>根据联系人ID查询联系人信息</p>
     *
     * @param contactId 联系人ID
     * @return 联系人实体
     */
    public IMUser getContact(long contactId) {
        IMUserPO userPO = repository.getByUid(contactId);
        if(userPO != null){
            return IMUser.fromDbModel(userPO);
        }
        // Unlike getContacts, this returns null when no row matches the id, so callers must check
        // for it.
        return null;
    }

    /**
     * 获取联系人列表<br/>
     * <p>根据用户类型查询联系人列表</p>
     *
     * @param userType 用户类型
     * @return 联系人列表
     */
    @NotNull
    public List<IMUser> getContacts(int userType) {
        List<IMUserPO> userPO = repository.getByUserType(userType);
        List<IMUser> list = new ArrayList<>();
        // A null result from the store is treated like no rows, so the method returns an empty
        // list rather than null.
        if(userPO != null){
            for (IMUserPO imUserPO : userPO) {
                list.add(IMUser.fromDbModel(imUserPO));
            }
        }
        return list;
    }


}
