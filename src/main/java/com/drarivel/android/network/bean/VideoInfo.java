/*
 * Holds one video's address, creation time and review status as mapped by Gson, and exposes only
 * the address and the status.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoInfo implements Serializable {


    @SerializedName("userId")
    private long userId;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("ctime")
    private long ctime;
    @SerializedName("status")
    private int status;                //视频审核状态：0-待审核(默认可以播放)，1-审核通过(可播)，2-审核不通过(不可播)

    public VideoInfo() {

    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getStatus() {
        return status;
    }

}
