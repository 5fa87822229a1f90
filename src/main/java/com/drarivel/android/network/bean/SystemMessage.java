/*
 * Holds one system message in thirteen plain fields with no @SerializedName. Only banner, content,
 * ctime, id, jumpLink and title have getters, and there are no setters.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

public class SystemMessage implements Serializable {

    private long userId;
    private long fromUid;
    private int fromType;
    private String banner;
    private String content;
    private int status;
    private long ctime;
    private int id;
    private String jumpLink;
    private String title;
    private int platform;
    private int messageType;
    private int userType;

    public String getBanner() {
        return banner;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public int getId() {
        return id;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getTitle() {
        return title;
    }
}
