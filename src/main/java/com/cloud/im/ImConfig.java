/*
 * Global, mutable SDK settings held in public static fields that any class reads directly, so a
 * change applies to every later read in the process. ConfigBuilder has no state of its own: each
 * setter writes straight into the static field and returns the builder for chaining. ChatHelper
 * forwards every text, tracking and app request to whichever ClientApi is in socketFactory at call
 * time.
 */
package com.cloud.im;

import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.message.MessageSummaryProvider;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.SysNoticeType;

import java.util.Map;

/**
 * IM 配置
 */
public class ImConfig {
    public static int connectTimeout = 10000;

    public static int retryTimes = 2;

    public static int heartbeatInterval = 3000;

    public static int reconnectCount = 2;

    public static int requestTimeout = 5000;

    /**
     * IMManager.reconnect compares it with System.currentTimeMillis, so it is in milliseconds
     * there; six periods idle, 60000 by default, trigger a reconnect.
     */
    public static int heartbeatPeriod = 10000;

    public static int sendTimeout = 10000;

    /**
     * Default ClientApi until setSocketFactory replaces it; ChatHelper reads the field on every
     * call, so a replacement takes effect at once.
     */
    public static ClientApi socketFactory = new MessageSummaryProvider();

    /**
     * API 基础地址
     */
    public static String apiUrl = "http://testapi.example/";

    /**
     * 文件上传地址
     */
    public static String uploadUrl = "http://testupload.example/";

    /**
     * 聊天翻译基础地址: the free translation the chat tries first (Translator)
     */
    public static String translateUrl = "https://translate.google.com/";

    /**
     * 图片基础地址
     */
    public static String imageBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-image/";
    public static String thumbnailBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-image/";
    public static String fullImageBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-image/";

    /**
     * 语音基础地址
     */
    public static String audioBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-audio/";

    /**
     * 视频基础地址
     */
    public static String videoBaseUrl = "http://s3-ap-northeast-1.amazonaws.com/app-video/";

    public static String clientName = "SampleApp";

    public static int historyPageSize = 20;

    public static int recentPageSize = 20;

    public static int uploadTimeout = 10000;

    public static int downloadTimeout = 20000;

    public static int mediaTimeout = 20000;

    /**
     * Returns a new builder each time, but all builders write the same static fields.
     */
    public static ConfigBuilder newBuilder() {
        return new ConfigBuilder();
    }

    public static class ConfigBuilder {

        public ConfigBuilder setSocketFactory(ClientApi socketFactory) {
            ImConfig.socketFactory = socketFactory;
            return this;
        }

        /**
         * 设置 API 基础地址
         */
        public ConfigBuilder setApiUrl(String apiUrl) {
            ImConfig.apiUrl = apiUrl;
            return this;
        }
    }

    /**
     * Display texts, event tracking and the app requests the SDK needs, all answered by the
     * app's ClientApi set as socketFactory.
     */
    public static class ChatHelper {

        /**
         * These three text getters make the same buildRequest call, so for the same type and
         * message they return the same string.
         */
        public static String getMessageContent(MessageType type, Message2 message) {
            return socketFactory.buildRequest(type, message);
        }

        public static String getContentText(MessageType type, Message2 message) {
            return socketFactory.buildRequest(type, message);
        }

        public static String getRecalledText(MessageType type, Message2 message) {
            return socketFactory.buildRequest(type, message);
        }

        public static String getMediaCallDesc(MediaType2 type, MediaCallFinishType finishType, int duration, boolean isLocal) {
            return socketFactory.buildCallRequest(type, finishType, duration, isLocal);
        }

        /**
         * Both this and getMediaTypeName return buildCallInfo for the type.
         */
        public static String getMediaCallContent(MediaType2 type) {
            return socketFactory.buildCallInfo(type);
        }

        public static String getMediaTypeName(MediaType2 type) {
            return socketFactory.buildCallInfo(type);
        }

        public static String getNoticeText(SysNoticeType type) {
            return socketFactory.buildMessage(type);
        }

        public static void trackEvent(String channel, String event, Map<String, String> params) {
            socketFactory.postForm(channel, event, params);
        }

        /** A call screen is open. */
        public static boolean isBusy() {
            // Returns socketFactory.isLoggedIn() unchanged.
            return socketFactory.isLoggedIn();
        }

        /** An anchor task is running, whose bar covers the top of the chat. */
        public static boolean shouldShowMargin() {
            // Returns socketFactory.isDebug() unchanged.
            return socketFactory.isDebug();
        }

        public static void fetchBlackList(long uid, ClientApi.UserIdsCallback callback) {
            socketFactory.fetchUserList(uid, callback);
        }

        public static void requestGiftList(ClientApi.GiftListCallback callback) {
            socketFactory.requestGiftList(callback);
        }

        public static void translateByApi(String text, int userType, ClientApi.ErrorCallback callback) {
            socketFactory.connectTo(text, userType, callback);
        }
    }
}
