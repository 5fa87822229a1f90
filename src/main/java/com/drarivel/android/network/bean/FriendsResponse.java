/*
 * Wraps a list of friends, each a Friend holding profile, device and attribution fields, of which
 * only seven are exposed through getters. No field carries @SerializedName, so a name-based mapper
 * binds each one by its Java name, and renaming a field changes the key it reads.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.List;

public class FriendsResponse implements Serializable {


    /**
     * Static nested class, so it can be built and parsed without a FriendsResponse instance.
     */
    public static class Friend implements Serializable {

        private long userId;
        private String userName;
        private String headPic;
        private String country;
        private int type;
        private int age;

        private int status;
        private int sex;
        private int platform;
        private String deviceId;
        private String ip;
        private String city;
        private String isp;
        private int organic;
        private String mediaSource;
        private String campaign;
        private String latitude;
        private String longitude;
        private int packageType;
        private int source;
        private long ctime;
        private String introduction;


        public String getIntroduction() {
            return introduction;
        }

        public int getAge() {
            return age;
        }

        public String getCountry() {
            return country;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getType() {
            return type;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * Null until the parser sets it; getFriends returns it as it is.
     */
    private List<Friend> friends;

    public List<Friend> getFriends() {
        return friends;
    }
}
