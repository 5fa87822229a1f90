/*
 * Holds a single int, messageVersion, read from JSON and exposed through one getter.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

public class MessageVersionResponse implements Serializable {


    private int messageVersion;

    public int getMessageVersion() {
        return messageVersion;
    }
}
