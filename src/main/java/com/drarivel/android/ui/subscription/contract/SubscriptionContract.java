/*
 * Defines how the subscription screen and its presenter talk: the presenter loads the products for
 * a fromType and drives the view's loading, product, empty and network-error states.
 */
package com.drarivel.android.ui.subscription.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SubscriptionResponse;

import java.util.ArrayList;

public interface SubscriptionContract extends BaseContract {

    interface SubscriptionView extends BaseContract.ContextProvider {
        void showLoading();
        void showProducts(IBaseResponse<ArrayList<SubscriptionResponse>> subscriptionResponse);
        void showNetworkError();
        void hideLoading();
        void showEmpty();
    }

    interface SubscriptionPresenter extends Presenter<SubscriptionView> {
        void loadProducts(int fromType);
    }
}
