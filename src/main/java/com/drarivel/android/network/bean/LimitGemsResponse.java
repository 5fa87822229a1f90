/*
 * Pairs the payment options from payConfigList with a list of products from productList, both
 * parsed by Gson. Each product is a LimitGemsInfo carrying its price and display fields, plus an
 * isSelected flag that callers switch through setSelected. The productList field is declared after
 * its getter, which does not change how Gson binds it by key. The outer toString lists both
 * collections through the toString of their elements.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LimitGemsResponse implements Serializable {
    @SerializedName("payConfigList")
    private ArrayList<PayConfigResponse.PayConfigItem> payConfigList;//支持支付方式

    public ArrayList<PayConfigResponse.PayConfigItem> getPayConfigList() {
        return payConfigList;
    }

    public ArrayList<LimitGemsInfo> getProductList() {
        return productList;
    }

    @SerializedName("productList")
    private ArrayList<LimitGemsInfo> productList;//钻石商品列表

    @Override
    public String toString() {
        return "LimitGemsResponse{" +
                "payConfigList=" + payConfigList +
                ", productList=" + productList +
                '}';
    }

    /**
     * An inner class rather than a static one, so each instance holds a reference to an enclosing
     * LimitGemsResponse. rate and svgImg are filled during parsing but have no getter.
     */
    public class LimitGemsInfo implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("platformProductId")
        private String platformProductId;
        @SerializedName("diamond")
        private int diamond;
        @SerializedName("price")
        private String price;
        @SerializedName("isHot")
        private int isHot;
        @SerializedName("save")
        private String save;
        @SerializedName("rate")
        private String rate;
        @SerializedName("svgImg")
        private String svgImg;
        @SerializedName("label")
        private int label;
        @SerializedName("sold")
        private int sold;
        //是否已经选中
        private boolean isSelected;

        public int getId() {
            return id;
        }

        public String getPlatformProductId() {
            return platformProductId;
        }

        public int getDiamond() {
            return diamond;
        }

        public String getPrice() {
            return price;
        }

        public int getIsHot() {
            return isHot;
        }

        public String getSave() {
            return save;
        }

        public int getLabel() {
            return label;
        }

        public int getSold() {
            return sold;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Only this setter changes isSelected after parsing; toString leaves the flag out, so a
         * logged item does not show whether it is selected.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public String toString() {
            return "LimitGemsInfo{" +
                    "id=" + id +
                    ", platformProductId='" + platformProductId + '\'' +
                    ", diamond=" + diamond +
                    ", price='" + price + '\'' +
                    ", isHot=" + isHot +
                    ", save='" + save + '\'' +
                    ", rate='" + rate + '\'' +
                    ", svgImg='" + svgImg + '\'' +
                    ", label=" + label +
                    ", sold=" + sold +
                    '}';
        }
    }

}
