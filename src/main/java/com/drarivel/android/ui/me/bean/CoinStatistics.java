/*
 * Serializable coin summary with a totalCoin and a pieData list of CoinPiece entries, each holding
 * a bizType, a coin amount and a description. WalletBillContract views receive it through
 * showCoinStatistics.
 */
package com.drarivel.android.ui.me.bean;

import java.io.Serializable;
import java.util.List;

public class CoinStatistics implements Serializable {

    private int totalCoin;
    /**
     * There is no initializer, so getPieData can return null; check before iterating.
     */
    private List<CoinPiece> pieData;

    public int getTotalCoin() {
        return totalCoin;
    }

    public List<CoinPiece> getPieData() {
        return pieData;
    }

    public static class CoinPiece implements Serializable {
        private int bizType;
        private int coin;
        private String description;
        private String color;

        public int getBizType() {
            return bizType;
        }

        public int getCoin() {
            return coin;
        }

        public String getDescription() {
            return description;
        }
    }
}
