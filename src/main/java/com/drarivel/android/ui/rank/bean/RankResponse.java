/*
 * Holds a ranking result: one standing in UserRank and the ranked rows as RankItem objects, each a
 * plain data class exposed through getters. Every class here implements Serializable, so a whole
 * response can be written out as one object graph provided the list implementation is serializable
 * too. RankItem is the row model both rank adapters bind.
 */
package com.drarivel.android.ui.rank.bean;

import java.io.Serializable;
import java.util.List;

public class RankResponse implements Serializable {

    private UserRank userRank;
    private List<RankItem> rank_list;

    public UserRank getUserRank() {
        return userRank;
    }

    /**
     * Returns the stored list reference itself, not a copy, and null if the field was never set.
     */
    public List<RankItem> getRankList() {
        return rank_list;
    }

    /**
     * A single standing that, unlike RankItem, carries gap and desc but no flag, country, type or
     * greeting fields.
     */
    public static class UserRank implements Serializable {
        private long score;
        private int rank;
        private String userName;
        private long userId;
        private String headPic;
        private int age;
        private int level;
        /** how far the user is behind the one ranked above */
        private long gap;
        private String desc;

        public int getLevel() {
            return level;
        }

        public long getGap() {
            return gap;
        }

        public String getDesc() {
            return desc;
        }

        public long getScore() {
            return score;
        }

        public int getRank() {
            return rank;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getAge() {
            return age;
        }
    }

    public static class RankItem implements Serializable {
        private long score;
        private int rank;
        private String userName;
        private long userId;
        private String headPic;
        private String nationalFlag;
        private String country;
        private int age;
        private int type;
        /**
         * The adapters treat 1 as already greeted and any other value as not yet greeted.
         */
        private int isSayHi;
        private String introduction;
        private int level;

        public int getLevel() {
            return level;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public String getCountry() {
            return country;
        }

        public int getIsSayHi() {
            return isSayHi;
        }

        /**
         * The only setter in these classes, so isSayHi is the one field the code here lets change
         * after construction.
         */
        public void setIsSayHi(int isSayHi) {
            this.isSayHi = isSayHi;
        }

        public int getType() {
            return type;
        }

        public long getScore() {
            return score;
        }

        public int getRank() {
            return rank;
        }

        public String getUserName() {
            return userName;
        }

        public long getUserId() {
            return userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getAge() {
            return age;
        }

        @Override
        public String toString() {
            // Labelled RankListBean and omits introduction and level, so logged items never show
            // those two fields.
            return "RankListBean{" +
                    "score=" + score +
                    ", rank=" + rank +
                    ", userName='" + userName + '\'' +
                    ", userId=" + userId +
                    ", headPic='" + headPic + '\'' +
                    ", nationalFlag='" + nationalFlag + '\'' +
                    ", country='" + country + '\'' +
                    ", age=" + age +
                    ", type=" + type +
                    ", isSayHi=" + isSayHi +
                    '}';
        }
    }
}
