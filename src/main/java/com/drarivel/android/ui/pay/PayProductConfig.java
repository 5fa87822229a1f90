/*
 * Static tables for six pay-screen products. The tables hold percentages, price codes, price
 * labels, prices, SVGA animation file names, banner drawables and three sets of title strings. All
 * nine arrays have exactly six entries, so any index from 0 to 5 is valid in each of them.
 */
package com.drarivel.android.ui.pay;

import com.drarivel.android.R;

public class PayProductConfig {

    public static int[] percents = {22, 22, 22, 22, 22, 22};
    public static int[] priceCodes = {10499, 10499, 10499, 10499, 10499, 10499};
    public static String[] priceLabels = {"$1 = 900", "$1 = 900", "$1 = 900", "$1 = 900", "$1 = 900", "$1 = 900"};
    /**
     * The price pattern 22.99, 66.99, 11.99 repeats for the fourth to sixth entries.
     */
    public static float[] prices = {22.99f, 66.99f, 11.99f, 22.99f, 66.99f, 11.99f};

    public static String[] svgFiles = {"pay_1.svga", "pay_2.svga", "pay_3.svga", "pay_4.svga", "pay_5.svga", "pay_6.svga"};

    public static int[] bannerIds = {
            R.drawable.pay_banner_1,
            R.drawable.pay_banner_2,
            R.drawable.pay_banner_3,
            R.drawable.pay_banner_5,
            R.drawable.pay_banner_6,
            R.drawable.pay_banner_7,
    };

    public static int[] mainTitleIds = {
            R.string.title_pay,
            R.string.title_pay,
            R.string.title_pay,
            R.string.title_pay,
            R.string.title_pay,
            R.string.title_pay
    };

    public static int[] titleIds = {
            R.string.title_pay_1,
            R.string.title_pay_2,
            R.string.title_pay_3,
            R.string.title_pay_5,
            R.string.title_pay_6,
            R.string.title_pay_7
    };

    public static int[] bottomTitleIds = {
            R.string.title_pay_bottom_1,
            R.string.title_pay_bottom_2,
            R.string.title_pay_bottom_3,
            R.string.title_pay_bottom_5,
            R.string.title_pay_bottom_6,
            R.string.title_pay_bottom_7
    };
}
