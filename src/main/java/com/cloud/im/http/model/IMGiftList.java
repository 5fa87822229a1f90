/*
 * Wraps the gift list. getGiftList returns the held list itself, or null when none was set.
 */
package com.cloud.im.http.model;

import java.util.List;

/**
 * The chat gift list.
 */
public class IMGiftList {
    private List<IMGiftBean> giftList;

    public List<IMGiftBean> getGiftList() {
        return giftList;
    }
}
