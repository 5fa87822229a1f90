/*
 * Shows a paged list of users from FollowMeResponse, with pull-to-refresh and load-more at the end
 * of the list. Refresh and load-more both go through requestData, which asks the presenter from
 * createFollowPresenter for a page of 20. Results come back through the FollowMeView callbacks
 * this class implements: onDataLoaded appends items, onMoreLoaded replaces them, and finishRefresh
 * ends both spinners. The page field and the adapter's item count together decide which page is
 * asked for next.
 */
package com.drarivel.android.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.ActivityFollowMeBinding;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.message.adapter.OnlineUserAdapter;
import com.drarivel.android.ui.message.contract.FollowMeContracts;
import com.drarivel.android.ui.message.presenter.FollowMePresenter;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Binds ActivityFollowMeBinding and implements the view side of FollowMeContracts.
 */
public class FollowMeActivity extends BaseActivity2<ActivityFollowMeBinding, FollowMeContracts.FollowMeContract> implements FollowMeContracts.FollowMeView {
    /**
     * Number of the last page that loaded with items; starts at 1.
     */
    private int page = 1;
    private OnlineUserAdapter adapter;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // Delegates to the protected factory so a subclass can supply another presenter.
        return createFollowPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowMeActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected FollowMeContracts.FollowMeContract createFollowPresenter() {
        return new FollowMePresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initViews() {
        initBaseViews();
        binding.backButton.setOnClickListener(this::onBackClick);
        // This runs before initRecyclerView creates the adapter; that is only possible because a
        // refresh request never reads the adapter, while a load-more request here would fail on
        // the null adapter.
        requestData(true);
        initRecyclerView();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initRecyclerView() {
        adapter = new OnlineUserAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Uses the application context, so the layout manager holds no reference to this activity.
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));

        binding.recyclerView.setAdapter(adapter);
        // The adapter calls loadMore when the list reaches its load-more footer.
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);

        // Pull-to-refresh restarts from page 1.
        binding.refreshLayout.setOnRefreshListener(this::refresh);
    }

    private void loadMore() {
        requestData(false);
    }

    private void refresh() {
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        // A refresh, or an empty adapter, restarts at page 1; otherwise the next page is asked
        // for. For example, after pages 1 and 2, a load-more sends page 3 with a page size of 20.
        // page itself only advances once the asked-for page has loaded.
        if (isRefresh) page = 1;
        else if (adapter.getData().size() == 0) page = 0;
        presenter.loadFollowMe(isRefresh ? page : page + 1, 20, isRefresh);
    }

    @Override
    public void finishRefresh() {
        binding.refreshLayout.setRefreshing(false);
        // The null check covers a call that arrives before initRecyclerView has created the
        // adapter.
        if (adapter != null)
            adapter.loadMoreComplete();
    }

    @Override
    public void onMoreLoaded(IBaseResponse<FollowMeResponse> response) {
        // Replaces every item in the adapter with this response's list instead of appending.
        adapter.setNewData(response.getData().getFollowMes());
    }

    @Override
    public void onDataLoaded(IBaseResponse<FollowMeResponse> response) {
        ArrayList<FollowMeResponse.FollowMe> followMes = response.getData().getFollowMes();
        // A null or empty first page goes to adapter.loadMoreEnd() instead of adding items.
        if (followMes == null || followMes.size() <= 0) {
            adapter.loadMoreEnd();
        } else {
            page++;
            // the Collection cast selects the appending overload
            adapter.addData((Collection) followMes);
        }
    }

    @Override
    public Context getContext() {
        // Returns the context field inherited from the base activity.
        return context;
    }

    /**
     * Empty, so the presenter's show and hide loading calls have no visible effect here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_me;
    }
}
