/*
 * Carries a list of banners, each exposing only its image and link address, while its other fields
 * are kept but not read here.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.List;

public class BannerResponse implements Serializable {

    private List<Banner> bannerList;

    public BannerResponse() {

    }

    /**
     * Returns null when no list was set, so callers need a null check before iterating.
     */
    public List<Banner> getBannerList() {
        return bannerList;
    }

    public static class Banner implements Serializable {

        private String image;
        private String url;
        private int id;
        private int platform;
        private long ctime;
        private String countryCode;
        private String title;
        private int position;
        private int action;
        private int status;


        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
