/*
 * MVP contract for the NineLuckyPanel screen with two separate requests. loadPanelInfo delivers
 * its data to onPanelInfoLoaded and claimReward delivers its result to onRewardClaimed. In the
 * implementation, either path ends in hideLoading, preceded by showEmpty for a null response or
 * showError when offline or failing.
 */
package com.drarivel.android.ui.adsgetcoin.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.NineLuckyPanelInfo;
import com.drarivel.android.network.bean.NineLuckyPanelReward;

public interface LuckyPanelContract extends BaseContract {

    interface LuckyPanelView extends ContextProvider {

        void onPanelInfoLoaded(IBaseResponse<NineLuckyPanelInfo> response);

        void onRewardClaimed(IBaseResponse<NineLuckyPanelReward> response);

        void showEmpty();

        void showError();

        void hideLoading();

    }

    interface LuckyPanelPresenter extends Presenter<LuckyPanelView> {

        void loadPanelInfo();

        void claimReward();

    }

}
