/*
 * MVP contract for the order list. The presenter loads pages of orders and starts a repayment by
 * order id. The view gets first-page, next-page and repay results plus loading, error and empty
 * states.
 */
package com.drarivel.android.ui.order.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.OrderResponse;
import com.drarivel.android.network.bean.PaymentRepay;

import java.util.ArrayList;

/**
 * Order records: pages of the user's orders and the pay link of an order paid again.
 */
public interface OrderContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * isRefresh decides whether the page goes to showOrders or showMoreOrders.
         */
        void loadOrders(int pageIndex, int pageSize, boolean isRefresh);

        void repay2(int orderId);
    }

    interface View extends BaseContract.ContextProvider {
        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();

        void showOrders(IBaseResponse<ArrayList<OrderResponse>> response);

        void showMoreOrders(IBaseResponse<ArrayList<OrderResponse>> response);

        void showRepayResult(IBaseResponse<PaymentRepay> response);
    }
}
