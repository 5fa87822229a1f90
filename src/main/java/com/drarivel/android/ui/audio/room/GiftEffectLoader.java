/*
 * Downloads gift effect files through FileCache and stores the gift resource version once every
 * started download reports success. preloadResources asks the server for a resource sync on the io
 * scheduler. onResourcesSynced unpacks the response on the main thread, and preloadEffects starts
 * one fetch for each gift that has an effect. The shared counters link the asynchronous callbacks
 * back to the pass that started them.
 */
package com.drarivel.android.ui.audio.room;

import android.text.TextUtils;

import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.GiftResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.util.AppUtils;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.ui.a.FileCache;

import java.util.List;
import java.util.UUID;

import javax.validation.constraints.NotNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Singleton; the counters are reset at the start of each download pass in preloadEffects.
 */
public class GiftEffectLoader {
    private static final GiftEffectLoader INSTANCE = new GiftEffectLoader();

    public static GiftEffectLoader getInstance() {
        return INSTANCE;
    }

    private int giftCount;
    private int loadedCount;

    public void preloadResources() {
        // Runs only for a signed-in user whose type is 1.
        if (AppPrefs.getInstance().getUserInfo() == null
                || AppPrefs.getInstance().getUserInfo().getType() != 1) {
            return;
        }
        ApiClient.getInstance().syncRes(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GiftEffectLoader.this::onResourcesSynced, Throwable::printStackTrace);
    }

    /**
     * A response with no data, or with no gift list, ends the chain quietly and leaves the stored
     * version as it was.
     */
    private void onResourcesSynced(IBaseResponse<GiftResponse> response) throws Exception {
        if (response.getData() == null) {
            return;
        }
        GiftResponse giftResponse = response.getData();
        if (giftResponse.getGiftRes() == null) {
            return;
        }
        preloadEffects(giftResponse.getGiftRes(), giftResponse.getGiftResVersion());
    }

    private void preloadEffects(@NotNull List<IMLiveGiftBean> gifts, final String resVersion) {
        // A null server version always runs a pass, but that version can never be saved. Otherwise
        // a pass runs only when compareVersions returns a positive value for the server version
        // against the stored one.
        if (resVersion == null
                || AppUtils.compareVersions(resVersion,
                AppPrefs.getInstance().getResVersionGift()) > 0) {
            giftCount = 0;
            loadedCount = 0;
            for (IMLiveGiftBean gift : gifts) {
                if (TextUtils.isEmpty(gift.getEffect())) {
                    continue;
                }
                // Gifts with an empty effect are not counted. With three gifts where one has no
                // effect, giftCount reaches 2 and the version is saved after the second success.
                // If no gift has an effect, no fetch starts and nothing is saved.
                giftCount++;
                FileCache.getInstance().fetch(gift.getEffect(), new IMHttpCallback<String>() {
                    @Override
                    public void onSuccess(IMHttpEntity<String> response) {
                        loadedCount++;
                        if (loadedCount >= giftCount) {
                            if (!TextUtils.isEmpty(resVersion)) {
                                AppPrefs.getInstance().setResVersionGift(resVersion);
                            }
                        }
                    }

                    // A failure does not raise loadedCount, so in that pass the count cannot reach
                    // giftCount and the version is not stored.
                    @Override
                    public void onFailed(int errorCode, String message, String tag) {

                    }
                });
            }
        }
    }
}
