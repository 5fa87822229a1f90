/*
 * Keeps two synchronized sets of message ids, one for uploads and one for downloads. Callers add
 * an id before a transfer, check it before starting another, and remove it when the transfer ends;
 * nothing in this class removes an id automatically. The upload methods forward straight to
 * ImConfig.socketFactory with the caller's callbacks. loadVoice wraps FileCache's String result in
 * an IMFileBean, so callers get the same callback type as uploadVoice.
 */
package com.cloud.im.http.service;

import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.ui.a.FileCache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Chat media transfers: uploads go through the app's ClientApi (ImConfig.socketFactory), voice
 * downloads through FileCache. It also remembers which messages have a transfer running, so a
 * rebound message row does not start a second one.
 */
public class IMFileService {

    /**
     * Volatile, so the double-checked lazy initialization below publishes a fully built instance.
     */
    private static volatile IMFileService instance;
    /**
     * synchronizedSet makes each add, remove and contains call atomic on its own. A caller's
     * contains-then-add pair is not atomic, so two threads can both see false.
     */
    private final Set<String> uploading = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());

    public static IMFileService getInstance() {
        if (instance == null) {
            synchronized (IMFileService.class) {
                if (instance == null) {
                    instance = new IMFileService();
                }
            }
        }
        return instance;
    }

    /**
     * Adding an id that is already present changes nothing, so any number of adds is undone by one
     * remove.
     */
    public void addUpLoading(String msgId) {
        uploading.add(msgId);
    }

    public void removeUpLoading(String msgId) {
        uploading.remove(msgId);
    }

    /**
     * Reports only what callers recorded: an id stays marked until removeUpLoading is called, even
     * after a failed transfer.
     */
    public boolean isUploading(String msgId) {
        return uploading.contains(msgId);
    }

    public void addLoading(String msgId) {
        loading.add(msgId);
    }

    public void removeLoading(String msgId) {
        loading.remove(msgId);
    }

    public boolean isLoading(String msgId) {
        return loading.contains(msgId);
    }

    /**
     * Does not touch the uploading set; marking the message is left to the caller.
     */
    public void uploadPicture(String path, IMHttpCallback<IMImageBean> callback, IMProgressCallback progress) {
        ImConfig.socketFactory.uploadImage2(path, callback, progress);
    }

    public void uploadVoice(String path, IMHttpCallback<IMFileBean> callback, IMProgressCallback progress) {
        ImConfig.socketFactory.uploadFile(path, callback, progress);
    }

    /**
     * Downloads a voice file by its id (or url) into the download cache; the bean's path is the
     * local file.
     */
    public void loadVoice(String fileId, final IMHttpCallback<IMFileBean> callback, IMProgressCallback progress) {
        FileCache.getInstance().fetch(fileId, new IMHttpCallback<String>() {
            @Override
            public void onSuccess(IMHttpEntity<String> entity) {
                // Maps FileCache's bare path string into an IMFileBean. A null entity.bean gives a
                // bean with a null path.
                IMHttpEntity<IMFileBean> result = new IMHttpEntity<>();
                result.bean = new IMFileBean();
                result.bean.setPath(entity.bean);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code, String msg, String originJson) {
                // Forwards failures with their code, message and text unchanged.
                callback.onFailed(code, msg, originJson);
            }
        });
    }
}
