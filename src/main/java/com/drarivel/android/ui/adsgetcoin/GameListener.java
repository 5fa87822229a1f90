/*
 * Callbacks from the lucky panel view to its host: ad needed, spin started, spin ended.
 */
package com.drarivel.android.ui.adsgetcoin;

public interface GameListener {
    /**
     * 需要广告的时候
     */
    void onAdNeeded();

    /**
     * 转盘开始转动
     */
    void onSpinClicked();

    /**
     * 转盘结束
     */
    void onSpinFinished();

}
