/*
 * Shows a paged list of system messages with pull-to-refresh and load-more, and opens a message's
 * jump link when its row is tapped. Every load goes through loadData, which picks the page and
 * asks the presenter. The presenter answers through setAnnouncements for a refresh or
 * appendAnnouncements for a later page, then through the state methods that switch the
 * MultiStateView between content, loading, empty and error. pageIndex is the only paging state,
 * shared by loadData and appendAnnouncements.
 */
package com.drarivel.android.ui.announcement;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.AnnouncementBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SystemMessage;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.announcement.adapter.AnnouncementAdapter;
import com.drarivel.android.ui.announcement.contract.AnnouncementContract;
import com.drarivel.android.ui.announcement.presenter.AnnouncementPresenter;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.LinkOpener;
import com.drarivel.android.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AnnouncementActivity extends BaseActivity2<AnnouncementBinding, AnnouncementContract.Presenter>
        implements AnnouncementContract.View2 {
    /**
     * Created in initList; loadData reads its data size, so initList has to run before the first
     * load.
     */
    AnnouncementAdapter adapter;

    /**
     * One-based page number of the last page loaded; it moves up only when a next page arrives.
     */
    private int pageIndex = 1;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AnnouncementActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.announcement_activity;
    }


    @Override
    protected void initView() {
        initStatusBar();

        binding.backButton.setOnClickListener(this::onBackClick);

        initList();

        // The first load runs as a refresh, which forces page 1 and makes the presenter replace
        // the list rather than append to it.
        loadData(true);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void initList() {
        adapter = new AnnouncementAdapter();
        adapter.setEnableLoadMore(false);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Change animations are switched off so an updated row is redrawn in place; the cast below
        // relies on the default animator being a SimpleItemAnimator.
        binding.recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Reaching the end of the list calls loadData(false) for the next page, while a pull calls
        // loadData(true).
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);

    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<SystemMessage> data = adapter.getData();
        // position indexes the adapter's current data, so the tapped row's SystemMessage supplies
        // the link passed to LinkOpener.
        LinkOpener.handleDeepLink(this, data.get(position).getJumpLink());
    }

    /**
     * A refresh, or a load while the list is empty, restarts at page 1; otherwise the page after
     * the last loaded one is requested, and the counter moves up only once that page arrives.
     */
    private void loadData(boolean refresh) {
        int page;
        if (refresh || adapter.getData().size() == 0) {
            pageIndex = 1;
            page = 1;
        } else {
            // Example: after page 1 has loaded, pageIndex is 1 and a load-more asks for page 2; if
            // that page comes back empty, pageIndex stays 1 and the next attempt asks for page 2
            // again.
            page = pageIndex + 1;
        }
        // The user's type from AppPrefs goes in the presenter's userId slot, with 20 rows per
        // page; refresh decides whether the result replaces or extends the list.
        presenter.loadAnnouncements(AppPrefs.getInstance().getUserInfo().getType(), page, 20, refresh);
    }

    protected AnnouncementContract.Presenter newPresenter() {
        return new AnnouncementPresenter();
    }

    /**
     * The presenter calls this as a network request starts, so it serves as the loading display
     * before any result arrives.
     */
    @Override
    public void showError() {
        // A list that is refreshing or already has rows keeps the content state, so an error never
        // hides loaded items; only an empty, idle list shows the loading state.
        if (binding.refreshLayout.isRefreshing() || adapter.getItemCount() > 0) {
            binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void showContent() {
        // Ends both the pull-to-refresh spinner and the pending load-more, then shows the empty
        // state when no row is left.
        binding.refreshLayout.setRefreshing(false);
        if (this.adapter != null) {
            this.adapter.loadMoreComplete();
            if (this.adapter.getItemCount() > 0) {
                binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    @Override
    public void updateViewState() {
        // Called after a failure or when offline: rows already loaded stay visible, and only an
        // empty list switches to the error state.
        if (adapter.getItemCount() > 0) {
            binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void updateEmptyState() {
        // Same rule as updateViewState; the presenter calls it when a response arrives as null.
        if (adapter.getItemCount() > 0) {
            binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.stateLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void setAnnouncements(IBaseResponse<ArrayList<SystemMessage>> response) {
        // After a non-empty refresh, the id of the first message in the page is saved to AppPrefs.
        if (response != null && response.getData().size() > 0) {
            SystemMessage last = response.getData().get(0);
            AppPrefs.getInstance().setAnnouncementId(last.getId());
        }
        // Replaces every row with this page, discarding rows added by earlier load-more calls.
        adapter.setNewData(response.getData());
    }

    @Override
    public void appendAnnouncements(IBaseResponse<ArrayList<SystemMessage>> response) {
        if (adapter != null) {
            // A page with rows is appended and advances pageIndex; a missing or empty page tells
            // the adapter there is nothing more to load.
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                adapter.addData((Collection) response.getData());
                pageIndex++;
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
