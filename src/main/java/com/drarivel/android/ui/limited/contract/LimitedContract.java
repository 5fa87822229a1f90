/*
 * Defines the contract between the limited-offer screen and its presenter. The presenter loads the
 * price list for a channel and places an order. The view receives loading, error, empty and result
 * callbacks in return.
 */
package com.drarivel.android.ui.limited.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.LimitGemsResponse;
import com.drarivel.android.network.bean.PayPalResponse;

/**
 * Require: Limited Pay MVP 契约类
 */
public interface LimitedContract extends BaseContract {

    /**
     * Presenter 接口
     */
    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * 获取限时钻石价格列表
         * @param channelId 充值渠道id
         */
        void loadList(int channelId);

        /**
         * 下单
         */
        void placeOrder(String itemId, int channelId);
    }

    /**
     * View 接口
     */
    interface View extends ContextProvider {
        void showLoading();

        void hideLoading();

        /**
         * LimitedPresenter calls this when there is no network or when a request fails, always
         * after hideLoading.
         */
        void showError();

        /**
         * LimitedPresenter calls this when a list or order call succeeds with a null response.
         */
        void showEmpty();

        /**
         * Receives the whole response wrapper, not only the list, and LimitedPresenter passes only
         * non-null responses.
         */
        void showLimitedList(IBaseResponse<LimitGemsResponse> response);

        void showOrderResult(IBaseResponse<PayPalResponse> response);
    }
}
