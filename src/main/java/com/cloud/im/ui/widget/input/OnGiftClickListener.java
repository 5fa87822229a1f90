/*
 * Callback for a tap on a gift cell; the action string names the kind of tap.
 */
package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.http.model.IMGiftBean;

public interface OnGiftClickListener {
    void onGiftClick(View view, String action, IMGiftBean giftBean, int position);
}
