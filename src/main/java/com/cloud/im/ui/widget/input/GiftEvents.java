package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.AnswerInfo;
import com.cloud.im.model.message.Message2;

public interface GiftEvents {

    // 礼物选择事件
    public interface GiftSelectionListener {
        void onGiftSelected(int page, IMGiftBean giftBean, int position);

        void onViewSelected(final View view);
    }

    interface ItemActionListener {
        void onItemAction(final Message2 message, final String action, final AnswerInfo answerInfo);
    }

    interface BlockerListener {
        void onClickBlocker();
    }

    interface ResultListener {
        void onText(final String text);
        void onTextCount(final String text, final int count);
        void onToggle(final boolean state);
        void onError(final String error);
    }

    interface StateListener {
        void onLoading();
        void onLoaded();
        void onOpen();
        void onClose();
        void onReset();
    }

    // 组合以上回调的抽象类
    abstract class CompositeListener implements ItemActionListener,
            BlockerListener, ResultListener, StateListener {
    }
}
