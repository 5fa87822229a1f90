/*
 * Fetches the client configuration on each loadConfig call and hands it to a caller-supplied
 * Callback. Status 200 saves the data in AppPrefs, posts an EventBus string event, then calls
 * onConfigLoaded; any other status or an error calls onConfigFailed. Each handler ends by
 * disposing its own subscription.
 */
package com.drarivel.android.ui.home;

import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.util.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

/**
 * 加载客户端配置
 */
public class ConfigLoader {
    static ConfigLoader instance;

    public interface Callback {
        void onConfigLoaded(AppConfig appConfig);
        void onConfigFailed();
    }

    Disposable disposable;

    /**
     * Lazily creates the shared instance on the first call and returns that same one afterwards.
     */
    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public void loadConfig(Callback callback) {
        // The one-slot array lets the callbacks reach their own Disposable: a later loadConfig
        // call may have overwritten the field, so each callback restores its own subscription
        // there before the handler disposes it.
        final Disposable[] current = new Disposable[1];
        current[0] = disposable = ApiClient.getDefaultApi().configInfo(UUID.randomUUID().toString() , System.currentTimeMillis())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            disposable = current[0];
                            handleConfigResponse(callback, response);
                        },
                        throwable -> {
                            disposable = current[0];
                            handleConfigError(callback, throwable);
                        });
    }

    private void handleConfigResponse(Callback callback,IBaseResponse<AppConfig> response) throws Exception {
        // A null response makes no callback at all, but the subscription is still disposed.
        if (ObjectUtils.isNotNull(response)) {
            if (response.getStatus() == 200) {
                AppPrefs.getInstance().setServerConfig(response.getData());
                // The event is posted after prefs are updated, so anything reading AppPrefs on
                // receipt sees the new config.
                EventBus.getDefault().post("EVENT_UPDATE_CONFIG");
                callback.onConfigLoaded(response.getData());
            } else {
                callback.onConfigFailed();
            }
        }
        RxUtils.disposeQuietly(disposable);
    }

    private void handleConfigError(Callback callback,Throwable t) throws Exception {
        t.printStackTrace();
        callback.onConfigFailed();
        RxUtils.disposeQuietly(disposable);
    }
}
