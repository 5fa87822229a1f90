/*
 * Maps a key onto one server of a list through the key's hash.
 */
package com.cloud.im.utils;

import java.util.List;

/**
 * Picks one "host:port" from the IM server list; the same key always gets the same server while
 * the list is unchanged, which spreads users over the servers.
 */
public class ServerSelector {

    public static String select(List<String> servers, String key) {
        // floorMod keeps the index non-negative for negative hashes. A hash of -7 with 3 servers
        // gives 2. The list must be non-empty.
        return servers.get(Math.floorMod(key.hashCode(), servers.size()));
    }
}
