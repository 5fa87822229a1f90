/*
 * Defines the user-info presenter and view pair. The presenter starts profile and video requests,
 * and the view shows each response or switches between its loading, error and empty states.
 */
package com.drarivel.android.ui.me.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.VideoResponse;
import com.drarivel.android.ui.me.bean.UserProfile;

public interface UserInfoContract extends BaseContract {

    interface UserInfoPresenter extends Presenter<UserInfoView> {
        void loadUserInfo();

        void loadVideoInfo();
    }

    interface UserInfoView extends ContextProvider {
        void showUserInfo(IBaseResponse<UserProfile> resp);
        void showVideoInfo(IBaseResponse<VideoResponse> resp);
        void hideLoading();
        void showError();
        void showEmpty();
    }
}
