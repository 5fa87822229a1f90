/*
 * Holds one chat gift: string id, name, image, effect, diamond price and an int gift type code.
 * The fields have getters but no setters. fromMsgGiftRequest is the only code here that fills
 * them, copying the fields of a received gift request one by one.
 */
package com.cloud.im.http.model;

import com.cloud.im.model.message.GiftRequestExtension;

/**
 * A chat gift of the gift list.
 */
public class IMGiftBean {
    private String id;
    private String name;
    private String image;
    private String effect;
    private int diamond;
    private int giftType;

    /** The gift a received gift request asks for. */
    public static IMGiftBean fromMsgGiftRequest(GiftRequestExtension request) {
        IMGiftBean gift = new IMGiftBean();
        gift.id = request.giftId;
        gift.name = request.name;
        gift.image = request.image;
        gift.effect = request.effect;
        gift.diamond = request.diamond;
        // The request's enum gift type is stored as its int code, so getGiftType returns the code,
        // not the enum. A null giftType throws NullPointerException here.
        gift.giftType = request.giftType.getCode();
        return gift;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEffect() {
        return effect;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGiftType() {
        return giftType;
    }
}
