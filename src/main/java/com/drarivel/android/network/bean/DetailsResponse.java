/*
 * Models a user's full profile as mapped by Gson, including an album of picture addresses, grouped
 * tags and a single wanted-tag entry. Tags arrive under the JSON key tagsV2 as a list of
 * TagTitleModel groups, each with its own list of TagModel entries, so reading a tag means walking
 * the groups first and then each group's list. Both tag classes are non-static inner classes, so
 * building one in code needs an enclosing DetailsResponse instance. toString prints most profile
 * fields, spelling out the album through Arrays.toString and nesting the tag groups' own toString
 * output.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class DetailsResponse implements Serializable {

    /**
     * One tag group: tagType and tagTitle describe the group, and tagList holds its entries.
     * tagList is null when the group arrived without one.
     */
    public class TagTitleModel implements Serializable {

        @SerializedName("tagType")
        private int tagType;

        @SerializedName("tagList")
        private ArrayList<TagModel> tagList;

        @SerializedName("tagTitle")
        private String tagTitle;

        public int getTagType() {
            return tagType;
        }

        /**
         * Returns the same ArrayList this group holds, so any change a caller makes to it shows up
         * in this group.
         */
        public ArrayList<TagModel> getTagList() {
            return tagList;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        @Override
        public String toString() {
            return "TagTitleModel{" +
                    "tagType=" + tagType +
                    ", tagList=" + tagList +
                    ", tagTitle='" + tagTitle + '\'' +
                    '}';
        }
    }

    /**
     * A single tag that carries its own tagType and tagTitle alongside id and tagName; the same
     * class is used for the iwant field.
     */
    public class TagModel implements Serializable {

        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }

        public int getTagType() {
            return tagType;
        }

        public String getTagTitle() { return tagTitle; }

        /**
         * These fields sit below the getters but map the same way, because Gson binds by
         * annotation and not by position in the class.
         */
        @SerializedName("tagName")
        private String tagName;

        @SerializedName("tagType")
        private int tagType;

        @SerializedName("tagTitle")
        private String tagTitle;

        /**
         * tagTitle is left out of this string.
         */
        @Override
        public String toString() {
            return "TagModel{" +
                    "id=" + id +
                    ", tagName='" + tagName + '\'' +
                    ", tagType=" + tagType +
                    '}';
        }
    }

    @SerializedName("userId")
    private long userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("age")
    private int age;
    @SerializedName("sex")
    private int sex;
    /**
     * The JSON key is type, while the Java field and getter say userType.
     */
    @SerializedName("type")
    private int userType;                //用户类型 0-普通用户 1-女神
    @SerializedName("realPic")
    private String realPic;
    @SerializedName("nationalFlag")
    private String nationalFlag;
    /**
     * Kept as a plain array, not a list; getAlbum returns this same array, and null when the key
     * is absent.
     */
    @SerializedName("album")
    private String[] album;
    /**
     * Filled from the JSON key tagsV2, not tags.
     */
    @SerializedName("tagsV2")
    private ArrayList<TagTitleModel> tags;

    @SerializedName("isOnLine")
    private boolean isOnLine;           //用户是否在线 true-在线，false-不在线

    @SerializedName("isLiked")
    private boolean isLiked;            //用户是否关注 true-是, false-否

    @SerializedName("voiceUrl")
    private String voiceUrl;          //用户语音url

    @SerializedName("isSayHi")
    private int isSayHi;

    @SerializedName("description")
    private String description;            //介绍描述

    /**
     * Reads one TagModel object from the JSON key iwant, not a list.
     */
    @SerializedName("iwant")
    private TagModel iWantModel;            //用户想要的

    @SerializedName("likeMeCount")
    private int likeMeCount;            //喜欢我数量

    @SerializedName("pullBlack")
    private boolean pullBlack;        //是否拉黑,true: 我拉黑了对方   false: 没有拉黑

    @SerializedName("roomType")
    private int roomType;

    @SerializedName("roomId")
    private long roomId;

    @SerializedName("videoUrl")
    private String videoUrl;                    //认证视频Url

    public int getUserType() {
        return userType;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCountry() {
        return country;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getRealPic() {
        return realPic;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public String[] getAlbum() {
        return album;
    }

    public ArrayList<TagTitleModel> getTags() {
        return tags;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    public String getDescription() { return description; }

    public TagModel getIWantModel() { return iWantModel; }

    public int getLikeMeCount() { return likeMeCount; }

    public boolean isPullBlack() { return pullBlack; }

    public String getVideoUrl() { return videoUrl; }

    /**
     * Arrays.toString prints the album's elements rather than the array's identity, and prints
     * null for a missing album. description, likeMeCount, pullBlack and videoUrl are not included.
     */
    @Override
    public String toString() {
        return "DetailsResponse{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", realPic='" + realPic + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                ", album=" + Arrays.toString(album) +
                ", tags=" + tags +
                ", isOnLine=" + isOnLine +
                ", isLiked=" + isLiked +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", isSayHi=" + isSayHi +
                ", userType=" + userType +
                '}';
    }

}
