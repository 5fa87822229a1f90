/*
 * Declares the services the IM core asks of the host app. It fetches user and gift lists, uploads
 * images and files with progress reporting, and turns message, notice and call types into request
 * strings. It also exposes identity values, login and debug state, opens a connection and posts
 * forms. The fetch methods return nothing and deliver their results through the nested callback
 * interfaces, while the build and get methods return their values directly.
 */
package com.cloud.im.g.callback;

import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.SysNoticeType;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;

import java.util.List;
import java.util.Map;

/**
 * The upload methods report progress through an IMProgressCallback and deliver the final result
 * through an IMHttpCallback typed to the bean for that upload.
 */
public interface ClientApi {

    /**
     * Receives the user ids produced by fetchUserList for a given session id.
     */
    interface UserIdsCallback {
        public void onUserIds(List<Long> data);
    }

    /**
     * Receives the gift list produced by requestGiftList.
     */
    interface GiftListCallback {
        public void onGifts(List<IMGiftBean> data);
    }

    /**
     * Used by connectTo to report failures, which arrive either as a numeric code or as a text
     * message through two separate methods.
     */
    interface ErrorCallback {
        public void onErrorCode(int errorCode);

        /**
         * A caller that only handles onErrorCode will miss failures that are reported as text.
         */
        public void onErrorMessage(String errorMessage);
    }

    /**
     * @param sessionId     sessionId
     * @param userIdsCallback 回调监听
     */
    public void fetchUserList(long sessionId, UserIdsCallback userIdsCallback);

    /**
     * 获取礼物列表
     */
    public void requestGiftList(GiftListCallback callback);

    /**
     * 上传图片
     *
     * @param path     文件路径
     * @param callback 回调函数
     * @param listener 上传进度
     */
    public void uploadImage2(String path, IMHttpCallback<IMImageBean> callback, IMProgressCallback listener);

    /**
     * 上传文件
     *
     * @param path     文件路径
     * @param callback 回调函数
     * @param listener 上传进度
     */
    public void uploadFile(String path, IMHttpCallback<IMFileBean> callback, IMProgressCallback listener);

    /**
     * 构造请求
     *
     * @param messageType 消息类型
     * @param message     消息
     * @return 构造结果
     */
    public String buildRequest(MessageType messageType, Message2 message);

    /**
     * 构造系统消息
     *
     * @param messageType 消息类型
     * @return 构造后的结果
     */
    public String buildMessage(SysNoticeType messageType);

    /**
     * 构造通话请求
     *
     * @param mediaType 通话类型
     * @return 构造后的结果
     */
    public String buildCallRequest(MediaType2 mediaType, MediaCallFinishType finisshType, int durSecond, boolean forward);

    /**
     * 构建通话信息
     *
     * @param mediaType 媒体类型
     * @return 构造结果
     */
    public String buildCallInfo(MediaType2 mediaType);

    /**
     * 获取token
     *
     * @return token
     */
    public String getToken();


    /**
     * 获取userId
     *
     * @return userId
     */
    public String getUserId();


    /**
     * 获取appKey
     *
     * @return appkey
     */
    public String getAppKey();

    /**
     * 获取设备Id
     *
     * @return 设备id
     */
    public String getDeviceId();

    /**
     * 获取平台
     *
     * @return 获取平台
     */
    public int getPlatform();

    /**
     * 检测是否登陆成功
     *
     * @return true成功
     */
    public boolean isLoggedIn();

    /**
     * 检测是否是调试模式
     *
     * @return true是调试模式
     */
    public boolean isDebug();

    /**
     * 建立连接
     *
     * @param host          服务器地址
     * @param port          服务器端口
     * @param errorCallback 错误回调
     */
    void connectTo(String host, int port, ErrorCallback errorCallback);

    /**
     * 提交request请求内容
     *
     * @param path  请求地址
     * @param model model
     */
    void postForm(String path, String modelName, Map<String, String> model);
}
