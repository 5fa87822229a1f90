/*
 * Describes one country as sent by the server, with Gson's @SerializedName tying each field to its
 * JSON key. A local isSelected flag sits alongside and is changed through setSelected. toString
 * prints the server fields but leaves out free, open and the selection flag.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryResponse implements Serializable {

    @SerializedName("countryId")
    private int countryId;
    @SerializedName("countryName")
    private String countryName;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("status")
    private int status;
    @SerializedName("englishName")
    private String englishName;

    @SerializedName("nationalFlag")
    private String nationalFlag;

    @SerializedName("free")
    private boolean free;           // 是否对该国家免费
    @SerializedName("open")
    private boolean open;           // 是否对该国家开放(国家维度)

    private boolean isSelected; //是否选中状态

    public CountryResponse() {

    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the value read from the JSON key open, which is false when the key is absent.
     */
    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        return "CountryResponse{" +
                "countryId=" + countryId +
                ", countryName='" + countryName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", status=" + status +
                ", englishName='" + englishName + '\'' +
                ", nationalFlag='" + nationalFlag + '\'' +
                '}';
    }
}
