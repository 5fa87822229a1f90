/*
 * Each call draws a new random UUID. generateId, newId and get return the 36-character hyphenated
 * form, while generateMsgId strips the hyphens to leave 32 hex characters.
 */
package com.cloud.im.util;

import java.util.UUID;

/**
 * Fresh ids for messages and for the command ids that pair requests with their responses.
 */
public class ClientContext {

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String generateMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String newId() {
        return generateId();
    }

    public static String get() {
        return generateId();
    }
}
