/*
 * Serializable configuration bean with read-only access to an AppVersion release record and a list
 * of TagInfo entries, each a nested Serializable type. No field has a setter or a constructor
 * argument, so values arrive only through deserialization.
 */
package com.drarivel.android.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class AppConfig implements Serializable {

    private AppVersion appVersion;
    private boolean checkSwitch;
    private List<TagInfo> tagList;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public List<TagInfo> getTagList() {
        return tagList;
    }

    /**
     * Release record that exposes only versionCode, url, force and content. versionCode is held as
     * a String, so any numeric comparison needs parsing by the caller.
     */
    public static class AppVersion implements Serializable {
        private String lowCheckVersionCode;
        private String checkVersionCode;
        private int id;
        private String versionCode;
        private String url;
        private String packageName;
        private int platform;
        private int force;
        private String content;
        private long ctime;

        public String getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }

        public int getForce() {
            return force;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Tag entry with a numeric id, a display name and an int type, all read-only.
     */
    public static class TagInfo implements Serializable {
        private int id;
        private String tagName;
        private int tagType;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }

        public int getTagType() {
            return tagType;
        }
    }
}
