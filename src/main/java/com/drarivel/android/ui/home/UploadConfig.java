/*
 * Serializable holder for upload settings: a general and a video bucket and domain, an access key
 * pair, upload type, region and endpoint. Every field starts as an empty string rather than null,
 * and getters cover each field except region.
 */
package com.drarivel.android.ui.home;

import java.io.Serializable;

public class UploadConfig implements Serializable {
    private String bucket = "";
    private String videoBucket = "";
    private String AWS_ACCESS_KEY_ID = "";
    private String AWS_SECRET_ACCESS_KEY = "";
    private String domain = "";
    private String videoDomain = "";
    private String uploadType = "";
    private String region = "";
    private String endPoint = "";

    public String getEndPoint() {
        return endPoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getAwsAccessKeyId() {
        return AWS_ACCESS_KEY_ID;
    }

    public String getAwsSecretAccessKey() {
        return AWS_SECRET_ACCESS_KEY;
    }

    public String getDomain() {
        return domain;
    }

    public String getUploadType() {
        return uploadType;
    }

    public String getVideoBucket() {
        return videoBucket;
    }

    public String getVideoDomain() {
        return videoDomain;
    }
}
