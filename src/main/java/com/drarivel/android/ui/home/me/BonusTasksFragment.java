/*
 * Shows a pull-to-refresh, load-more list of friend entries, requested page by page with a count
 * of 20 through a CountryPresenter, which is a CloseChatPresenter by default. Refresh and
 * load-more both go through loadData, which moves the page counter and calls
 * presenter.loadCountries. The presenter answers through the CountryView callbacks:
 * onCountriesLoaded replaces the adapter's data, and onMoreCountriesLoaded appends to it or ends
 * load-more. The loading and error callbacks pick the MultiStateView state from whether any items
 * are shown.
 */
package com.drarivel.android.ui.home.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.CloseChatFragmentBinding;
import com.drarivel.android.network.bean.FriendsResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.home.adapter.BonusTaskAdapter;
import com.drarivel.android.ui.home.contract.CountryContract;
import com.drarivel.android.ui.home.presenter.CloseChatPresenter;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.LoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class BonusTasksFragment extends BaseFragment<CloseChatFragmentBinding, CountryContract.CountryPresenter> implements CountryContract.CountryView {

    /**
     * Built in setupRecycler, which initView calls; hideLoading and onMoreCountriesLoaded leave it
     * alone while it is still null.
     */
    private BonusTaskAdapter bonusAdapter;
    /**
     * Page number last asked for, starting at 1. Example: a refresh sets 1 and two load-mores make
     * it 3. A failure then steps it back to 2, so the next load-more asks for 3 again.
     */
    private int page = 1;

    public BonusTasksFragment() {
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Delegates to newPresenter, which a subclass can override to supply another
        // CountryPresenter.
        return newPresenter();
    }

    public static BonusTasksFragment newInstance() {
        Bundle args = new Bundle();
        BonusTasksFragment fragment = new BonusTasksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected CountryContract.CountryPresenter newPresenter() {
        return new CloseChatPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.close_chat_fragment;
    }

    @Override
    protected void initView(View view) {
        setupRecycler();
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        MobclickAgent.onEvent(activity, "bonus_tasks_close_chat_tab_switch");
    }


    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner and closes the load-more footer. It then shows content
        // if any item is present and the empty view otherwise.
        binding.refreshLayout.setRefreshing(false);
        if (bonusAdapter != null) {
            bonusAdapter.loadMoreComplete();
            if (bonusAdapter.getItemCount() > 0) {
                binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    @Override
    public void showLoadError() {
        // The failed page is asked for again on the next load-more.
        if (page > 1) {
            page--;
        }
        // Existing items stay visible after a failure; the error view appears only when the list
        // has nothing to show.
        if (bonusAdapter.getItemCount() > 0) {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showEmpty() {
        // Shows the same states as showLoadError.
        if (bonusAdapter.getItemCount() > 0) {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    @Override
    public void onCountriesLoaded(IBaseResponse<FriendsResponse> result) {
        // Expects result and its data to be non-null. The friends list replaces whatever the
        // adapter held.
        bonusAdapter.setNewData(result.getData().getFriends());
    }

    @Override
    public void onMoreCountriesLoaded(IBaseResponse<FriendsResponse> result) {
        if (bonusAdapter != null) {
            // Each check guards the call after it, so a null response, null data, a null list and
            // an empty list all fall to loadMoreEnd.
            if (result != null && result.getData() != null && result.getData().getFriends() != null && result.getData().getFriends().size() > 0) {
                bonusAdapter.addData((Collection) result.getData().getFriends());
            } else {
                // An empty or null more-page goes to loadMoreEnd() instead of adding items.
                bonusAdapter.loadMoreEnd();
            }
        }
    }


    @Override
    public Context getContext2() {
        return activity;
    }


    private void setupRecycler() {
        bonusAdapter = new BonusTaskAdapter();
        bonusAdapter.setEnableLoadMore(false);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
        bonusAdapter.setLoadMoreView(new LoadMoreView());
        bonusAdapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(bonusAdapter);
        // With zero change duration and no change animations, notifyItemChanged redraws a row in
        // place without a cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bonusAdapter.setOnLoadMoreListener(() -> onLoadMore(), binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(() -> onRefresh());
        bonusAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        // The first load runs only after the adapter and listeners exist, because loadData reads
        // the adapter's data.
        loadData(true);
    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // A load-more on an empty getData() starts again from page 1 instead of advancing.
        if (isRefresh || bonusAdapter.getData().size() == 0) {
            page = 1;
        } else {
            // Example: with page 1 shown and items present, a load-more raises page to 2 before
            // the request goes out.
            page++;
        }
        // Page size is fixed at 20. isRefresh is passed on unchanged, even when an empty list
        // reset page to 1.
        presenter.loadCountries(page, 20, isRefresh);
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


}
