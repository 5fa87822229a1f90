/*
 * Is the result type of IMApiService.requestServerList. getServer returns the address list
 * unchanged, which may be null.
 */
package com.cloud.im.http.model;

import java.util.List;

/**
 * IM socket servers as "host:port".
 */
public class IMServerList {
    private List<String> server;

    public List<String> getServer() {
        return server;
    }
}
