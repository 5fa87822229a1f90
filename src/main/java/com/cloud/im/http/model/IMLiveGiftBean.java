package com.cloud.im.http.model;

/**
 * A voice-room gift resource; its effect file is preloaded.
 */
public class IMLiveGiftBean {
    private String effect;

    public String getEffect() {
        return effect;
    }
}
