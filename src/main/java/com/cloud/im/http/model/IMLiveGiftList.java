/*
 * Wraps the voice-room gift list. The getter returns the held list, or null if none was set.
 */
package com.cloud.im.http.model;

import java.util.List;

/**
 * The voice-room gift list response.
 */
public class IMLiveGiftList {
    private List<IMLiveGiftBean> list;

    public List<IMLiveGiftBean> getList() {
        return list;
    }
}
