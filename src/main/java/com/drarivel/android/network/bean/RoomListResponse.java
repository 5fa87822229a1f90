/*
 * Holds a list of rooms, each RoomInfo carrying owner, display, topic, game and type data. The
 * fields have no @SerializedName, so a name-based mapper binds them by their Java names.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.List;

public class RoomListResponse implements Serializable {

    public static class RoomInfo implements Serializable {

        private long id;
        private long userId;
        private String name;
        private boolean liked;
        private String headPic;
        private int total;
        private String countryCode;
        private String countryIcon;
        private long expire;
        private int topicType;
        private String topicName;
        private int gameType;
        private int roomType;
        private int score;         //score字段在游戏房间里面代表是否可以加入

        /**
         * Declared as Object, so the mapper keeps whatever generic shape it builds for this value
         * rather than a SeatInfo. Callers must inspect or convert it before use.
         */
        private Object seatInfo;

        public int getGameType() {
            return gameType;
        }

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getTopicType() {
            return topicType;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public String getHeadPic() {
            return headPic;
        }

        /**
         * total is an int read straight from the response, and it is 0 when the key is absent.
         */
        public int getTotal() {
            return total;
        }

        public boolean isLiked() {
            return liked;
        }
    }

    private List<RoomInfo> roomList;

    public List<RoomInfo> getRoomList() {
        return roomList;
    }
}
