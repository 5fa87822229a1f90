/*
 * Defines the two sides of the VIP screen. The presenter takes three requests: create an order,
 * load the payment config and exchange VIP. The view receives loading and error callbacks plus one
 * result callback per request.
 */
package com.drarivel.android.ui.vip.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.PayConfigResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayPalResponse;

public interface VipContract extends BaseContract {

    interface View2 extends BaseContract.ContextProvider {
        /**
         * 展示加载中loading
         */
        void showLoading();

        /**
         * 网络和网络错误
         */
        void showNetworkError();

        /**
         * VipPresenter calls this when a request completes but returns a null response, as opposed
         * to showNetworkError, which covers a missing connection or a thrown error.
         */
        void showFailure();

        /**
         * 隐藏加载中loading
         */
        void hideLoading();

        /**
         * 创建订单结果
         */
        void onOrderCreated(IBaseResponse<PayPalResponse> createPaypaOrderResponse);

        /**
         * 查询配置结果
         */
        void onPaymentConfigLoaded(IBaseResponse<PayConfigResponse> paymentConfigResponse);

        /**
         * 领取vip结果
         */
        void onExchangeResult(IBaseResponse<String> exchangeResponse);
    }

    /**
     * VipPresenter reports each request's outcome through the matching View2 callback, showing
     * loading while the request is running.
     */
    interface Presenter extends BaseContract.Presenter<View2> {
        /**
         * 创建订单
         */
        void createOrder(String productId, int payType);

        /**
         * 查询支付配置
         */
        void requestPaymentConfig(int channel);

        /**
         * 领取vip
         */
        void exchangeVip(int productId);
    }
}
