/*
 * Wraps a single VideoInfo read from the JSON key video; getVideo returns null when the key is
 * absent.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoResponse implements Serializable {


    @SerializedName("video")
    private VideoInfo video;

    public VideoResponse() {

    }

    public VideoInfo getVideo() {
        return video;
    }
}
