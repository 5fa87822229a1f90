/*
 * Static display tables for VIP screens. There are six banner images with matching center and
 * bottom titles, and three-entry arrays of best-offer codes, texts, prices and discount
 * percentages.
 */
package com.drarivel.android.ui.pay;

import com.drarivel.android.R;
import com.drarivel.android.util.ResourceUtils;

public class VipStatusManager {

    public static int[] bannerImageIds = {
            R.drawable.banner_2,
            R.drawable.banner_3,
            R.drawable.banner_4,
            R.drawable.banner_6,
            R.drawable.banner_7,
            R.drawable.banner_8
    };

    public static int[] centerTitleIds = {
            R.string.title_chats_center,
            R.string.title_swipe_center,
            R.string.title_likes_center,
            R.string.vip_boost_title,
            R.string.title_vip_no_ad_center,
            R.string.title_vip_translate_center
    };

    public static int[] bottomTitleIds = {
            R.string.title_chats_bottom,
            R.string.title_swipe_bottom,
            R.string.title_likes_bottom,
            R.string.vip_boost_content,
            R.string.title_vip_no_ad_bottom,
            R.string.title_vip_translate_bottom
    };

    /**
     * bestCodes, bestTexts, bannerPrices and discounts each have three entries, so one index from
     * 0 to 2 is valid across all four.
     */
    public  static String[] bestCodes = {"2", "6", "1"};
    /**
     * Resolved once when the class loads, so resources must be reachable at that point; the third
     * entry has no text.
     */
    public  static String[] bestTexts = {ResourceUtils.getResources2().getString(R.string.title_best_2), ResourceUtils.getResources2().getString(R.string.title_best_6), ""};

    public static float[] bannerPrices = {22.99f, 66.99f, 11.99f};
    public  static int[] discounts = {20, 30, 40};

}
