/*
 * Holds app-wide switches, fees and limits as plain fields with built-in starting values, read
 * through getters. Only the three image getters guard against a zero or negative stored value, by
 * returning their starting value again. Every other getter returns the stored value as it is. The
 * class is Serializable and holds only primitives and Strings, so an instance can be written out
 * whole.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;

public class AppConfig implements Serializable {

    /**
     * These initializers apply to any instance made by the no-arg constructor, and a parsed or
     * deserialized value then replaces them. A stored zero is returned as zero by every getter
     * except the three image getters below.
     */
    private int viewPrivacyImageExpire = 15 * 1000;              //查看付费图片过期时间
    private int viewPrivacyImagePrice = 100;              //查看付费图钻石价格
    private int viewPrivacyImageCoinPrice = 50;              //查看付费图银币价格

    private int price = 0;      // 是否开启订阅支付

    private int isOpenCatGame = 0;      // 是否开启游戏

    private String catGameUrl = "";      //  游戏url

    private String catGameBannerUrl = "";      //  banner url

    private int shieldStatus = 1;      // 屏蔽状态 1 关闭 0 开启

    private int isOpenAudioRoom = 0;      // 是否开启语音房流程 1 开启 0 关闭

    private int audioRoomValid = 5;         //创建语声房校验水位等级。当用户等级>=X时，才能创建房间。X为app配置字段，默认5级

    private int audioRoomSitdownFee = 100;         //每次进麦扣费（银币）

    private int audioRoomRenewFee = 80;         //续费（银币）

    private int audioRoomGrabSeatFee = 200;         //抢座费用（银币）

    private int audioRoomSeatMinutes = 10;         // minutes a seat lasts, and what a renewal adds

    private int isOpenDiscount = 0;         //1：开启打折 0：关闭

    private int isOpenCdn = 0;         //1：IP直连 0：CDN


    private int gemsLimit = 100;           //游戏积分低于这个值将不能进入游戏房

    /**
     * gemsSwitch, switchState and onlineCount have no initializer, so they read 0 until a value is
     * set.
     */
    private int gemsSwitch;           // 1: the limited-time gems offer is on

    private int switchState;

    private int onlineCount;

    public AppConfig() {

    }

    public int getPrice() {
        return price;
    }

    public int getIsOpenAudioRoom() {
        return isOpenAudioRoom;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }

    /**
     * Falls back on 15 * 1000 when the stored value is 0 or negative: a stored 0 returns 15000,
     * while a stored 30000 returns 30000. The two image price getters below follow the same rule
     * with 100 and 50.
     */
    public int getViewPrivacyImageExpire() {
        if (viewPrivacyImageExpire <= 0) {
            return 15 * 1000;
        }
        return viewPrivacyImageExpire;
    }

    public int getViewPrivacyImagePrice() {
        if (viewPrivacyImagePrice <= 0) {
            return 100;
        }
        return viewPrivacyImagePrice;
    }

    public int getViewPrivacyImageCoinPrice() {
        if (viewPrivacyImageCoinPrice <= 0) {
            return 50;
        }
        return viewPrivacyImageCoinPrice;
    }

    public int getIsOpenCatGame() {
        return isOpenCatGame;
    }

    public String getCatGameUrl() {
        return catGameUrl;
    }

    public String getCatGameBannerUrl() {
        return catGameBannerUrl;
    }

    public int getAudioRoomValid() {
        return audioRoomValid;
    }

    public int getAudioRoomSitdownFee() {
        return audioRoomSitdownFee;
    }

    public int getAudioRoomRenewFee() {
        return audioRoomRenewFee;
    }

    public int getAudioRoomGrabSeatFee() {
        return audioRoomGrabSeatFee;
    }

    /**
     * Returns audioRoomSeatMinutes; the getter name does not carry the field name, so search for
     * getCount when tracing where the seat minutes are used.
     */
    public int getCount() {
        return audioRoomSeatMinutes;
    }

    public int getIsOpenDiscount() {
        return isOpenDiscount;
    }

    public int getIsOpenCdn() {
        return isOpenCdn;
    }

    public int getGemsLimit() {
        return gemsLimit;
    }

    public int getGemsSwitch() {
        return gemsSwitch;
    }

    public int getSwitchState() {
        return switchState;
    }

    public int getOnlineCount() {
        return onlineCount;
    }
}
