/*
 * Declares the presenter and view pair for the wallet screens: two load calls and an exchange call
 * on the presenter, each answered through its own view callback.
 */
package com.drarivel.android.ui.wallets.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.WalletsResponse;

/**
 * Exchange lists and exchanges between gems and diamonds (silver coins). The wallet tab reads the
 * lists through loadWallet, the room's diamond screen through loadWalletInfo.
 */
public interface WalletContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter<View2> {
        void loadWallet();

        void loadWalletInfo();

        void exchange(int productId);
    }

    interface View2 extends BaseContract.ContextProvider {
        /**
         * Both load callbacks default to doing nothing, so a view overrides only the one for the
         * load call it makes; onExchangeResult has no default and must always be implemented.
         */
        default void onWalletLoaded(IBaseResponse<WalletsResponse> response) {
        }

        default void onWalletInfo(IBaseResponse<WalletsResponse> response) {
        }

        void onExchangeResult(IBaseResponse<String> response);
    }
}
