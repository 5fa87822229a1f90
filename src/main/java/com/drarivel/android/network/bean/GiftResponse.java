/*
 * Carries a list of gift resources, typed by the IM library's IMLiveGiftBean, together with the
 * version string sent alongside it; Gson maps both.
 */
package com.drarivel.android.network.bean;

import com.cloud.im.http.model.IMLiveGiftBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftResponse implements Serializable {

    @SerializedName("giftRes")
    private List<IMLiveGiftBean> giftRes;       //礼物资源列表
    @SerializedName("giftResVersion")
    private String giftResVersion;       //礼物数据版本

    public List<IMLiveGiftBean> getGiftRes() {
        return giftRes;
    }

    public String getGiftResVersion() {
        return giftResVersion;
    }
}
