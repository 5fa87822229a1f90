/*
 * Carries a list of users together with two counts, parsed from JSON by Gson. The key
 * concernUserInfos fills followMes, and each element becomes a FollowMe whose annotated fields
 * come from the payload. FollowMe also has content, resId and likeNumber with setters, so a caller
 * can attach its own values to an item after parsing. The list is null, not empty, when its key is
 * absent.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowMeResponse implements Serializable {
    /**
     * The JSON key differs from the field name, so renaming the field keeps the mapping, but
     * changing the annotation value breaks it.
     */
    @SerializedName("concernUserInfos")
    private ArrayList<FollowMe> followMes;
    /**
     * Both counts are read straight from the payload and are 0 when their keys are missing.
     */
    @SerializedName("likedMeCount")
    private int likedMeCount;
    @SerializedName("newLikedMeCount")
    private int newLikedMeCount;

    public ArrayList<FollowMe> getFollowMes() {
        return followMes;
    }

    public int getLikedMeCount() {
        return likedMeCount;
    }

    public int getNewLikedMeCount() {
        return newLikedMeCount;
    }

    @Override
    public String toString() {
        return "FollowMeResponse{" +
                "followMes=" + followMes +
                ", likedMeCount=" + likedMeCount +
                ", newLikedMeCount=" + newLikedMeCount +
                '}';
    }

    /**
     * Static nested, so instances exist without an enclosing FollowMeResponse; Gson builds one for
     * each element of concernUserInfos.
     */
    public static class FollowMe implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("headPic")
        private String headPic;
        @SerializedName("userName")
        private String userName;
        @SerializedName("age")
        private int age;
        @SerializedName("isOnLine")
        private boolean isOnLine;
        @SerializedName("isNewLiked")
        private boolean isNewLiked;
        @SerializedName("country")
        private String country;
        @SerializedName("nationalFlag")
        private String nationalFlag;
        @SerializedName("type")
        private int type;

        private String content;
        private int resId;
        private int likeNumber;
        private String introduction;

        public String getIntroduction() {
            return introduction;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUserName() {
            return userName;
        }

        public int getAge() {
            return age;
        }

        public boolean isOnLine() {
            return isOnLine;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public boolean isNewLiked() {
            return isNewLiked;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public String getCountry() {
            return country;
        }

        public int getType() {
            return type;
        }

        /**
         * Lists every field except introduction; string fields are quoted, so a null name prints
         * as 'null'.
         */
        @Override
        public String toString() {
            return "FollowMe{" +
                    "userId=" + userId +
                    ", headPic='" + headPic + '\'' +
                    ", userName='" + userName + '\'' +
                    ", age=" + age +
                    ", isOnLine=" + isOnLine +
                    ", isNewLiked=" + isNewLiked +
                    ", country='" + country + '\'' +
                    ", nationalFlag='" + nationalFlag + '\'' +
                    ", type=" + type +
                    ", content='" + content + '\'' +
                    ", resId=" + resId +
                    ", likeNumber=" + likeNumber +
                    '}';
        }
    }

}
