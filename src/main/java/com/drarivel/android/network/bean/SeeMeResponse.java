/*
 * Carries a list of users under the JSON key viewMeList together with two counts, newCount and
 * totalCount. Each list entry is a SeeMe holding a user's id, name, picture, age, online state and
 * country data, mapped by Gson through @SerializedName. introduction is the one SeeMe field
 * without an annotation, so it binds by its Java name. The two toString methods print the list and
 * the counts.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeMeResponse implements Serializable {

    /**
     * Static nested class, so Gson and callers can create it without an outer SeeMeResponse.
     */
    public static class SeeMe implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("headPic")
        private String headPic;
        @SerializedName("userName")
        private String userName;
        @SerializedName("age")
        private int age;
        @SerializedName("isOnLine")
        private boolean isOnLine;           //用户是否在线 true-在线，false-不在线
        @SerializedName("country")
        private String country;             //国家
        @SerializedName("nationalFlag")
        private String nationalFlag;        //国旗
        @SerializedName("type")
        private int type;                   //1女神

        @SerializedName("countryCode")
        private String countryCode;          //国家CODE
        private String introduction;

        public String getIntroduction() {
            return introduction;
        }

        public long getUserId() {
            return userId;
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

        public String getCountry() {
            return country;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public int getType() {
            return type;
        }

        /**
         * Prints every field except introduction.
         */
        @Override
        public String toString() {
            return "SeeMe{" +
                    "userId=" + userId +
                    ", headPic='" + headPic + '\'' +
                    ", userName='" + userName + '\'' +
                    ", age=" + age +
                    ", isOnLine=" + isOnLine +
                    ", country='" + country + '\'' +
                    ", nationalFlag='" + nationalFlag + '\'' +
                    ", type=" + type +
                    ", countryCode='" + countryCode + '\'' +
                    '}';
        }
    }

    /**
     * Null when the key is absent, in which case getViewMeList also returns null.
     */
    @SerializedName("viewMeList")
    private ArrayList<SeeMe> viewMeList;
    @SerializedName("newCount")
    private int newCount;           //最新关注我的数量，0就是新增0个
    @SerializedName("totalCount")
    private int totalCount;         //总共关注我的数量

    public SeeMeResponse() {

    }

    public ArrayList<SeeMe> getViewMeList() {
        return viewMeList;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Labels the list followMes in the output, so searches of printed output should use that label
     * rather than viewMeList.
     */
    @Override
    public String toString() {
        return "SeeMeResponse{" +
                "followMes=" + viewMeList +
                ", newCount=" + newCount +
                ", totalCount=" + totalCount +
                '}';
    }
}
