/*
 * Supplies the messaging library's ClientApi with app-side data and services: push and device
 * identifiers, localized preview texts for messages, calls and system notices, analytics
 * forwarding, and network calls for uploads, gift lists, user-id lists and translation. One lazily
 * created instance holds the Xiaomi and Huawei push tokens, and each setter stores its token
 * before asking CallManager to send an update handshake. Every network method builds an Rx request
 * that runs on the io scheduler and delivers on the main thread. There a static handler turns the
 * app's IBaseResponse into a call on the library's callback, and errors are printed.
 */
package com.drarivel.android.ui.message;

import androidx.annotation.NonNull;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.params.ApiParams;
import com.drarivel.android.network.bean.GemsText;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.message.bonus.AnchorTaskHelper;
import com.drarivel.android.ui.register.bean.RegisterInfo2;
import com.drarivel.android.ui.register.upload.ProgressObserver;
import com.drarivel.android.ui.register.upload.ProgressRequestBody;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.LocationUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.zego.ui.VideoCallActivity;
import com.drarivel.android.zego.ui.VoiceCallActivity;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.cloud.im.IMSApplication;
import com.cloud.im.call.CallManager;
import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.util.DurationFormatter;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.ProfileExtension;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.SysNoticeType;
import com.google.firebase.iid.FirebaseInstanceId;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImCallbackImpl implements ClientApi {
    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    private static ImCallbackImpl instance = null;

    /**
     * The three token fields start as empty strings, so their getters return "" rather than null
     * until a value is stored.
     */
    private String fcmToken = "";
    private String xiaomiToken = "";
    private String huaweiToken = "";

    private ImCallbackImpl() {
    }

    /**
     * The null check is repeated inside the class lock, so threads racing on the first call end up
     * sharing one instance instead of each building their own.
     */
    public static ImCallbackImpl getInstance() {
        if (instance == null) {
            synchronized (ImCallbackImpl.class) {
                if (instance == null) {
                    instance = new ImCallbackImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The token is stored before the handshake is sent, so getAppKey returns the new value from
     * this point on.
     */
    public void setXiaomiToken(String token) {
        this.xiaomiToken = token;
        LogUtils.debug("notify", "update xiaomi token: " + token);
        CallManager.getInstance().sendUpdateHandshake();
    }

    /**
     * Same order as the Xiaomi setter: store first, then send the handshake, after which
     * getDeviceId returns the new value.
     */
    public void setHuaweiToken(String token) {
        this.huaweiToken = token;
        LogUtils.debug("notify", "update huawei token: " + token);
        CallManager.getInstance().sendUpdateHandshake();
    }

    @Override
    public String getToken() {
        // Returns a hash of the Android ID, not a push token; it is recomputed and logged on each
        // call.
        String deviceId = DeviceUtils.getAndroidIdHash(SocialApplication.getAppContext());
        LogUtils.debug("notify", "get device id: " + deviceId);
        return deviceId;
    }

    @Override
    public String getUserId() {
        // Reads the Firebase token on every call and caches it in the field; a null token is
        // replaced by "" so callers always get a string.
        this.fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (this.fcmToken == null) {
            this.fcmToken = "";
        }

        LogUtils.debug("notify", "get fcm token: " + this.fcmToken);
        return this.fcmToken;
    }

    @Override
    public String getAppKey() {
        // Returns the stored Xiaomi push token, or "" if setXiaomiToken has not run.
        LogUtils.debug("notify", "get xiaomi token: " + this.xiaomiToken);
        return this.xiaomiToken;
    }

    @Override
    public String getDeviceId() {
        // Returns the stored Huawei push token, or "" if setHuaweiToken has not run.
        LogUtils.debug("notify", "get huawei token: " + this.huaweiToken);
        return this.huaweiToken;
    }

    @Override
    public String buildRequest(@NonNull MessageType messageType, Message2 msg) {
        switch (messageType) {
            case IMAGE:
                return SocialApplication.getAppContext().getString(R.string.desc_image);
            case PRIVACY_PIC:
                return SocialApplication.getAppContext().getString(R.string.desc_privacy_photo);
            case VOICE:
                return SocialApplication.getAppContext().getString(R.string.desc_audio);
            case SAY_HI:
                return SocialApplication.getAppContext().getString(R.string.desc_hi);
            case QUESTION:
                return SocialApplication.getAppContext().getString(R.string.desc_question);
            case GUIDANCE:
                return SocialApplication.getAppContext().getString(R.string.desc_official);
            case GIFT:
                return SocialApplication.getAppContext().getString(R.string.desc_gift);
            case GIFT_REQUEST:
                return SocialApplication.getAppContext().getString(R.string.desc_gift_request);
            case VIEW_PROFILE:
                return SocialApplication.getAppContext().getString(R.string.desc_view);
            case VIEW_PRIVACY_PIC:
                return SocialApplication.getAppContext().getString(R.string.desc_viewed_notification);
            case LIKE:
                // The instanceof check guards the cast; a LIKE without a profile extension gets
                // the bare liked-you text, with no nickname in front.
                if (msg != null && msg.extensionData instanceof ProfileExtension) {
                    ProfileExtension extension = (ProfileExtension) msg.extensionData;
                    return String.format("%s %s", extension.nick, SocialApplication.getAppContext().getString(R.string.desc_liked_you));
                }
                return SocialApplication.getAppContext().getString(R.string.desc_liked_you);
            case RECALL:
                if (msg != null) {
                    return String.format("%s %s", msg.fromNick,
                        SocialApplication.getAppContext().getString(R.string.desc_recalled));
                }
                return SocialApplication.getAppContext().getString(R.string.desc_recalled);
        }
        return SocialApplication.getAppContext().getString(R.string.desc_unknown);
    }

    @Override
    public String buildCallInfo(@NonNull MediaType2 mediaType) {
        switch (mediaType) {
            case VOICE:
                return SocialApplication.getAppContext().getString(R.string.desc_voice_call);
            case VIDEO:
                return SocialApplication.getAppContext().getString(R.string.desc_video_call);
        }

        return "";
    }

    @Override
    public String buildCallRequest(@NonNull MediaType2 mediaType, @NonNull MediaCallFinishType finishType, int duration, boolean mine) {
        if (mine) {
            return SocialApplication.getAppContext().getString(R.string.media_call_failed);
        }

        switch (finishType) {

            case CANCEL:
            case CANCEL_BY:
                return SocialApplication.getAppContext().getString(R.string.media_call_cancelled);

            case DECLINE:
            case DECLINE_BY:
                return SocialApplication.getAppContext().getString(R.string.media_call_declined);
            case NOT_ANSWER:
            case NOT_ANSWER_BY:
                return SocialApplication.getAppContext().getString(R.string.media_call_cancelled);
            case END:
                return SocialApplication.getAppContext().getString(R.string.media_call_duration) + DurationFormatter.format(duration);
            case FAILED:
                return SocialApplication.getAppContext().getString(R.string.media_call_failed);
            case ONLINE:
                return SocialApplication.getAppContext().getString(R.string.media_call_busy);
        }
        return  "";
    }

    @Override
    public boolean isLoggedIn() {
        // True while either call screen reports itself active, judged only by the two static flags
        // on those activities.
        return VideoCallActivity.isActive || VoiceCallActivity.running;
    }

    @Override
    public String buildMessage(SysNoticeType event) {
        switch (event) {
            case BLOCKED:
                return IMSApplication.getInstance().getString(R.string.tips_blocked);
            case ANCHOR_TASK_START:
                return String.format(Locale.ENGLISH,
                    IMSApplication.getInstance().getString(R.string.anchor_task_start),
                    AppPrefs.getInstance().getBonusTaskTimeLimitMillis() / 60 / 1000,
                    AppPrefs.getInstance().getBonusTaskRewardRate()
                );
            case ANCHOR_TASK_EXPIRED:
                return IMSApplication.getInstance().getString(R.string.anchor_task_expired);
            case ANCHOR_TASK_COMPLETED:
                return String.format(Locale.ENGLISH,
                    IMSApplication.getInstance().getString(R.string.anchor_task_completed),
                    AppPrefs.getInstance().getBonusTaskRewardRate()
                );
        }
        return "";
    }

    @Override
    public void postForm(String prefix, String task, Map<String, String> params) {
        if ("umeng".equals(prefix)) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), task);
        } else if ("af".equals(prefix)) {
            AnalyticsTracker.getInstance().trackEvent(task);
        }
    }

    @Override
    public void uploadImage2(String path, IMHttpCallback<IMImageBean> callback, IMProgressCallback progressCallback) {
        // Wraps the file in a multipart part named "file" through ProgressRequestBody, so upload
        // progress reaches the logging observer. The request credentials come from ApiParams built
        // on the stored login token, whose clientId and clientSecret are sent with the body.
        final File file = new File(path);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressObserver<RegisterInfo2> observer = createUploadObserver();
        final ProgressRequestBody responseBody = new ProgressRequestBody<>(requestFile, observer);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), responseBody);
        final ApiParams params = ApiParams.create(AppPrefs.getInstance().getToken());
        ApiClient.getService(params)
            .uploadImage(params.clientId, params.clientSecret, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> onImageUploaded(callback, baseResponse), throwable -> onImageUploadError(callback, throwable));
    }

    /**
     * An invalid response becomes onFailed(0, "", ""). A valid one carries a server-side string,
     * which becomes the path of the IMImageBean passed to onSuccess.
     */
    private static void onImageUploaded(IMHttpCallback<IMImageBean> callback, IBaseResponse<String> baseResponse) throws Exception {
        if (!ObjectUtils.isValid(baseResponse)) {
            if (callback != null) {
                callback.onFailed(0, "", "");
            }
            return;
        }
        IMHttpEntity<IMImageBean> entity = new IMHttpEntity<>();
        entity.bean = new IMImageBean();
        entity.bean.setPath(baseResponse.getData());

        if (callback != null) {
            callback.onSuccess(entity);
        }
    }

    /**
     * Network or parse errors end up here; the stack trace is printed and the callback gets the
     * same code-0 failure as an invalid response.
     */
    private static void onImageUploadError(IMHttpCallback<IMImageBean> callback, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (callback != null) {
            callback.onFailed(0, "", "");
        }
    }

    @Override
    public void uploadFile(String path, IMHttpCallback<IMFileBean> callback, IMProgressCallback progressCallback) {
        final File file = new File(path);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        ProgressObserver<RegisterInfo2> observer = createUploadObserver();

        final ProgressRequestBody responseBody = new ProgressRequestBody<>(requestFile, observer);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), responseBody);
        final ApiParams params = ApiParams.create(AppPrefs.getInstance().getToken());
        ApiClient.getService(params)
            .uploadAudio(params.clientId, params.clientSecret, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> onAudioUploaded(callback, baseResponse), throwable -> onAudioUploadError(callback, throwable));
    }

    /**
     * Same handling as onImageUploaded: an invalid response reports failure code 0, and a valid
     * one wraps the returned string as the file path.
     */
    private static void onAudioUploaded(IMHttpCallback<IMFileBean> callback, IBaseResponse<String> baseResponse) throws Exception {
        if (!ObjectUtils.isValid(baseResponse)) {
            if (callback != null) {
                callback.onFailed(0, "", "");
            }
            return;
        }
        IMHttpEntity<IMFileBean> entity = new IMHttpEntity<>();
        entity.bean = new IMFileBean();
        entity.bean.setPath(baseResponse.getData());

        if (callback != null) {
            callback.onSuccess(entity);
        }
    }

    /**
     * Prints the error and reports failure code 0, matching the invalid-response path.
     */
    private static void onAudioUploadError(IMHttpCallback<IMFileBean> callback, Throwable throwable) throws Exception {
        throwable.printStackTrace();

        if (callback != null) {
            callback.onFailed(0, "", "");
        }
    }

    /**
     * A new observer is built for each upload, and it only logs success, failure and progress.
     * Nothing from it reaches the caller's callbacks.
     */
    private ProgressObserver<RegisterInfo2> createUploadObserver() {
        return new ProgressObserver<RegisterInfo2>() {

            @Override
            public void onSuccess(RegisterInfo2 registerInfo2) {
                Logger.info("RxProgressObserver", registerInfo2.getName());
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.info("onFailure", e.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                Logger.debug("onProgress", progress);
            }
        };
    }

    @Override
    public void requestGiftList(GiftListCallback callback) {
        // Each request carries a fresh random UUID and the current time in milliseconds. On error
        // the stack trace is printed and the callback is never called.
        ApiClient.getDefaultService()
            .requestGiftChatList(UUID.randomUUID().toString(), System.currentTimeMillis())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> onGiftListLoaded(callback, baseResponse),
                throwable -> onGiftListError(throwable));
    }

    /**
     * The callback gets the gift list only for a valid response; an invalid one is dropped
     * silently.
     */
    private static void onGiftListLoaded(GiftListCallback callback, IBaseResponse<IMGiftList> response) throws Exception {
        if (callback != null && ObjectUtils.isValid(response)) {
            callback.onGifts(response.getData().getGiftList());
        }
    }

    private static void onGiftListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void fetchUserList(long to, UserIdsCallback callback) {
        // Requests the blacklist endpoint for the id in to and hands the resulting list of user
        // ids to the callback.
        ApiClient.getDefaultService()
            .requestBlackList(UUID.randomUUID().toString(), System.currentTimeMillis(), to)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> onBlackListLoaded(callback, baseResponse),
                throwable -> onBlackListError(throwable));
    }

    /**
     * The callback gets the id list only when the response is valid; otherwise nothing is
     * reported.
     */
    private static void onBlackListLoaded(UserIdsCallback callback, IBaseResponse<List<Long>> response) throws Exception {
        if (callback != null && ObjectUtils.isValid(response)) {
            callback.onUserIds(response.getData());
        }
    }

    private static void onBlackListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void connectTo(String msg, int style, ErrorCallback callback) {
        // The device's language goes with the text and style to the translate endpoint, so the
        // server knows which language to target.
        String language = LocationUtils.getLocalLanguage();

        LogUtils.info("device", "language: " + language);

        ApiClient.getDefaultService()
            .translate(UUID.randomUUID().toString(),
                System.currentTimeMillis(), language, msg, style)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> onTranslated(callback, baseResponse),
                throwable -> onTranslateError(callback, throwable));
    }

    /**
     * The result is split on the gems value: a valid response with gems 0 delivers its text
     * through onErrorMessage, and any other response delivers its gems count through onErrorCode,
     * so gems 5 gives onErrorCode(5).
     */
    private static void onTranslated(ErrorCallback callback, IBaseResponse<GemsText> response) throws Exception {
        if (callback != null) {
            if (ObjectUtils.isValid(response) && response.getData().getGems() == 0) {
                callback.onErrorMessage(response.getData().getText());
            } else {
                callback.onErrorCode(response.getData().getGems());
            }
        }
    }

    /**
     * A failed request is reported as onErrorCode(0) after its stack trace is printed.
     */
    private static void onTranslateError(ErrorCallback callback, Throwable throwable) throws Exception {
        throwable.printStackTrace();

        if (callback != null) {
            callback.onErrorCode(0);
        }
    }

    @Override
    public boolean isDebug() {
        return AnchorTaskHelper.getInstance().isRunning();
    }

    @Override
    public int getPlatform() {
        return 0;
    }
}
