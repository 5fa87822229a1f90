/*
 * Pairs a list of FeedUserInfo entries under the key feedUserInfoVos with a CountryResponse under
 * the key country, both parsed by Gson; either is null when its key is missing. toString relies on
 * the toString of the elements and of CountryResponse.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotData implements Serializable {
    @SerializedName("feedUserInfoVos")
    private List<FeedUserInfo> feedUserInfoVos;
    @SerializedName("country")
    private CountryResponse country;

    public List<FeedUserInfo> getFeedUserInfoVos() {
        return feedUserInfoVos;
    }

    public CountryResponse getCountry() {
        return country;
    }

    @Override
    public String toString() {
        return "HotData{" +
                "feedUserInfoVos=" + feedUserInfoVos +
                ", country=" + country +
                '}';
    }
}
