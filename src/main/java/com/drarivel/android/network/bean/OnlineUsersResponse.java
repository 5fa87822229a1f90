/*
 * Lists users together with a total count, parsed by Gson from JSON. It can also build a single
 * OnlineUserInfo from an IM live message through fromMessage. OnlineUserInfo equality rests on
 * userId alone, so list lookups such as contains or remove match a user by id whatever the other
 * fields hold. The response's toString prints the list but not total.
 */
package com.drarivel.android.network.bean;

import com.cloud.im.model.live.AudioRoomAction;
import com.cloud.im.model.live.IMLiveMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import javax.validation.constraints.NotNull;

public class OnlineUsersResponse implements Serializable {
    @SerializedName("onlineUsers")
    private ArrayList<OnlineUserInfo> onlineUsers;
    @SerializedName("total")
    private int total;

    public ArrayList<OnlineUserInfo> getOnlineUsers() {
        return onlineUsers;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "OnlineUsersResponse{" +
                "onlineUsers=" + onlineUsers +
                '}';
    }

    public static class OnlineUserInfo implements Serializable {
        @SerializedName("userId")
        private long userId;
        @SerializedName("headPic")
        private String headPic;
        @SerializedName("userName")
        private String userName;
        @SerializedName("age")
        private int age;
        @SerializedName("isSeat")
        private boolean isSeat;
        @SerializedName("contribute")
        private int contribute;

        public static OnlineUserInfo fromMessage(@NotNull IMLiveMessage data) {
            OnlineUserInfo user = new OnlineUserInfo();
            user.userId = data.fromUin;
            user.headPic = data.fromAvatar;
            user.userName = data.fromNick;
            user.age = 0;
            if (data.extData instanceof AudioRoomAction) {
                AudioRoomAction roomAction = (AudioRoomAction) data.extData;
                user.contribute = roomAction.contribute;
                user.isSeat = false;
            }
            return user;
        }

        public long getUserId() {
            return userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getContribute() {
            return contribute;
        }

        public String getUserName() {
            return userName;
        }

        public int getAge() {
            return age;
        }

        public boolean isSeat() {
            return isSeat;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            OnlineUserInfo that = (OnlineUserInfo) o;
            // Two entries with userId 42 but different names compare equal, so an entry built by
            // fromMessage can find its parsed counterpart in a list.
            return this.userId == that.getUserId();
        }

        @Override
        public String toString() {
            return "OnlineUserInfo{" +
                    "userId=" + userId +
                    ", headPic='" + headPic + '\'' +
                    '}';
        }
    }

}
