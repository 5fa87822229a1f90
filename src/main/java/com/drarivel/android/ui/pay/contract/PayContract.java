/*
 * Declares the two sides of the gem pay screen. View2, which extends BaseContract.Presenter typed
 * on Presenter, takes requests for the selected tab and for a purchase. Presenter, which
 * GemPayFragment implements, receives loading states, the gem list and the pay-link result.
 */
package com.drarivel.android.ui.pay.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.GemProduct;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayPalResponse;

import java.util.ArrayList;

public interface PayContract extends BaseContract {


    interface View2 extends BaseContract.Presenter<Presenter> {

        /**
         * GemPayFragment passes its fromType here right after the grid is set up.
         */
        public void showSelectedTab(int initTag);

        /**
         * Requests a non-Google purchase for the product and item id; the fragment shows loading
         * right before calling it.
         */
        public void showPurchaseResult(String productId, int itemId);
    }

    interface Presenter extends BaseContract.ContextProvider {
        public void showLoading();

        public void hideLoading();

        public void loadGems();

        public void onGemListLoaded(IBaseResponse<ArrayList<GemProduct>> base_data);

        public void loadBanners();

        public void onPayUrlLoaded(IBaseResponse<PayPalResponse> baseResponse);
    }
}
