/*
 * Loads and saves a user's anchor task state through AnchorTaskRepository, converting between the
 * stored AnchorTaskPO row and the in-memory RateLimitState. Saving writes the row first and then
 * hands the same state to CallManager under its conversationId. The manager is a lazily created
 * singleton that captures the repository instance once, when it is constructed.
 */
package com.cloud.im.db.manager;

import androidx.annotation.NonNull;

import com.cloud.im.call.CallManager;
import com.cloud.im.db.entity.AnchorTaskPO;
import com.cloud.im.db.manager2.AnchorTaskRepository;
import com.cloud.im.model.limit.RateLimitState;

/**
 * 主播任务管理类<br/>
 * <p>处理主播任务相关操作的类,单例模式</p>
 */
public class AnchorTaskManager {
    private static volatile AnchorTaskManager Instance;
    private AnchorTaskRepository repository;

    /**
     * 私有构造函数＜br/＞
     * <p>初始化主播任务仓库</p>
     */
    private AnchorTaskManager() {
        repository = AnchorTaskRepository.getInstance();
    }

    /**
     * 获取 AnchorTaskManager 单例对象<br/>
     *
     * @return AnchorTaskManager 单例实例
     */
    public static AnchorTaskManager getInstance() {
      // Double-checked locking on the volatile field, so at most one manager is built even when
      // threads race on the first call.
      if (Instance == null) {
            synchronized (AnchorTaskManager.class) {
                if (Instance == null) {
                    Instance = new AnchorTaskManager();
                }
            }
        }
        return Instance;
    }

    /**
     * Only the manager is dropped; the repository it captured stays cached until
     * AnchorTaskRepository is reset as well.
     */
    public static void resetInstance() {
        Instance = null;
    }

    /**
     * 查询指定用户的主播任务状态<br/>
     *
     * @param uid 用户ID
     * @return 主播任务状态，无记录时返回新的空状态
     */
    @NonNull
    public RateLimitState getAnchorTask(long uid) {
        AnchorTaskPO res = repository.queryAnchorTask(uid);
        // A missing row is not an error; the caller gets a fresh state for the uid instead, so the
        // result is never null.
        if(res != null){
            RateLimitState state = RateLimitState.fromRecord(res);
            return state;
        }
        return new RateLimitState(uid);
    }

    /**
     * 保存主播任务状态并更新缓存<br/>
     *
     * @param state 主播任务状态
     */
    public void saveAnchorTask(RateLimitState state) {
        if (state == null) {
            return;
        }
        // The row is stored before CallManager is updated, so the in-memory copy is never set for
        // a state that failed to persist.
        repository.insertAnchorTask(state.toRecord());
        CallManager.getInstance().setUserInfo(state.conversationId,state);
    }
}
