/*
 * Mutable profile holder, reachable as a lazily created shared instance through getInstance or
 * built fresh with the constructors. It can travel as a Parcelable, but only tagIds, userName,
 * sex, isVip, birthday and recordUrl go into the parcel, written and read in that same order.
 * Every other field comes back at its default after unparcelling.
 */
package com.drarivel.android.ui.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MeInfo implements Parcelable {
    /**
     * Created on the first getInstance call and reused after that; it is package-private, so
     * classes in this package can also read or replace it directly.
     */
    static MeInfo instance;

    /**
     * Both lists start empty rather than null, so clearTagIds and iteration work on a new object.
     * The setters store the caller's own list object.
     */
    private List<String> tagIds = new ArrayList<>();
    private List<String> imgsUrl = new ArrayList<>();
    private String userName = "";
    private int sex = 0;
    private String birthday = "";
    private long userId;
    private String recordUrl;
    private int level;

    private int isVip;
    String imgStr;
    /** What the last profile update changed; 3 is the photo album. */
    private int updateType;

    public static MeInfo getInstance() {
        if (instance == null) {
            instance = new MeInfo();
        }
        return instance;
    }
    public MeInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every value after it. Field initializers run first and these fields are never read here, so
     * imgsUrl stays an empty list, userId and level stay 0, imgStr stays null and updateType stays
     * 0.
     */
    protected MeInfo(Parcel in) {
        tagIds = in.createStringArrayList();
        userName = in.readString();
        sex = in.readInt();
        isVip = in.readInt();
        birthday = in.readString();
        recordUrl = in.readString();
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public List<String> getImgsUrl() {
        return imgsUrl;
    }

    public void setImgsUrl(List<String> imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    /**
     * Clears the list in place, so any other reference to the same list, such as one passed to
     * setTagIds, sees it emptied.
     */
    public void clearTagIds() {
        tagIds.clear();
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tagIds);
        dest.writeString(userName);
        dest.writeInt(sex);
        dest.writeInt(isVip);
        dest.writeString(birthday);
        dest.writeString(recordUrl);
    }


    @Override
    public String toString() {
        // level and updateType are left out of this text.
        return "MeInfo{" +
                "tagIds=" + tagIds +
                ", imgsUrl=" + imgsUrl +
                ", UserName='" + userName + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", userId=" + userId +
                ", recordUrl='" + recordUrl + '\'' +
                ", isVip=" + isVip +
                ", imgStr='" + imgStr + '\'' +
                '}';
    }

    /**
     * When unparcelling, the Parcelable framework looks up this public static final field by the
     * name CREATOR.
     */
    public static final Creator<MeInfo> CREATOR = new Creator<MeInfo>() {
        @Override
        public MeInfo createFromParcel(Parcel in) {
            return new MeInfo(in);
        }

        @Override
        public MeInfo[] newArray(int size) {
            return new MeInfo[size];
        }
    };
}
