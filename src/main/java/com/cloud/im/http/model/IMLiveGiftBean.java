/*
 * Holds one voice-room gift with an int id, unlike IMGiftBean's String id. All fields are read
 * through getters only; nothing here sets them.
 */
package com.cloud.im.http.model;

/**
 * A voice-room gift: its price in gems and its effect file, which is preloaded.
 */
public class IMLiveGiftBean {
    /**
     * An int, so it cannot be compared directly with IMGiftBean ids.
     */
    private int id;
    private String name;
    private String image;
    private int price;
    private String effect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public String getEffect() {
        return effect;
    }
}
