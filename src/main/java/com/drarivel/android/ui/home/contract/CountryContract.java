/*
 * View–presenter contract for a paged list. The presenter's loadCountries takes a page, a page
 * size and whether to refresh. The view receives loading, error and empty states, plus first and
 * further pages of FriendsResponse results.
 */
package com.drarivel.android.ui.home.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.FriendsResponse;
import com.drarivel.android.network.bean.IBaseResponse;

/**
 * The anchor's bonus-task friends, a page at a time.
 */
public interface CountryContract extends BaseContract {

    interface CountryView extends BaseContract.ContextProvider {

        void hideLoading();

        void showLoadError();

        void showEmpty();

        void onCountriesLoaded(IBaseResponse<FriendsResponse> result);

        void onMoreCountriesLoaded(IBaseResponse<FriendsResponse> result);
    }

    interface CountryPresenter extends BaseContract.Presenter<CountryView> {

        void loadCountries(int page, int size, boolean isRefresh);
    }
}
