package com.cloud.im;

import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.message.MessageSummaryProvider;

/**
 * IM 配置
 */
public class ImConfig {
    public static int connectTimeout = 10000;

    public static int retryTimes = 2;

    public static int heartbeatInterval = 3000;

    public static int reconnectCount = 2;

    public static int requestTimeout = 5000;

    public static int heartbeatPeriod = 10000;

    public static int sendTimeout = 10000;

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
}
