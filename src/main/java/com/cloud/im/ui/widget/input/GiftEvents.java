/*
 * Groups the callback interfaces used by the chat input area: gift picking and recharge taps, an
 * answer chosen on a message, blocker taps, text and voice results with keyboard state, and taps
 * on the media and call buttons. CompositeListener implements every one except
 * GiftSelectionListener, so one subclass can take all the other input callbacks.
 */
package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.AnswerInfo;
import com.cloud.im.model.message.Message2;

public interface GiftEvents {

    // 礼物选择事件
    public interface GiftSelectionListener {
        /**
         * page is the pager page that holds the gift grid, and position is the gift's index in
         * that page's list.
         */
        void onGiftSelected(int page, IMGiftBean giftBean, int position);

        void onRechargeClick(final View view);
    }

    interface ItemActionListener {
        void onAnswerSelected(final Message2 message, final String question, final AnswerInfo answerInfo);
    }

    interface BlockerListener {
        void onClickBlocker();
    }

    interface ResultListener {
        void onTextSubmitted(final String text);
        void onVoiceRecorded(final String path, final int seconds);
        void onKeyboardVisibilityChanged(final boolean shown);
        void onTextChanged(final String text);
    }

    interface StateListener {
        void onCameraClick();
        void onPhotoClick();
        void onVideoCallClick();
        void onVoiceCallClick();
        void onGiftClick();
    }

    // 组合以上回调的抽象类
    abstract class CompositeListener implements ItemActionListener,
            BlockerListener, ResultListener, StateListener {
    }
}
