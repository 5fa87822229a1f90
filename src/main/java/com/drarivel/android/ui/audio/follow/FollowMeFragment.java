/*
 * Lists, page by page, the users returned by the getFollowMe endpoint, whose payload is a
 * FollowMeResponse wrapping a list of FollowMe rows, and lets a tap add or remove each user in
 * ShareSelectDialog's shared selection. The first load, pull-to-refresh and load-more all go
 * through loadData, which cancels the previous request, checks the network, sets the page and
 * subscribes. onDataLoaded or onLoadError then update the GiftRankAdapter2 rows and the
 * MultiStateView on the main thread. The page and disposable fields hold state across these calls,
 * and a dialog set with setListener hears about each toggle.
 */
package com.drarivel.android.ui.audio.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.audio.adapter.GiftRankAdapter2;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class FollowMeFragment extends Fragment {

    private RecyclerView recyclerView;

    private MultiStateView stateView;

    private SwipeRefreshLayout refreshLayout;

    private GiftRankAdapter2 adapter;

    /**
     * 1-based page number; a refresh sets 1, a load-more adds 1 before its request, and an offline
     * attempt leaves it unchanged.
     */
    private int page = 1;

    /**
     * Null until setListener is called; without it, taps update the selection but notify no one.
     */
    private ShareSelectDialog callback;

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public FollowMeFragment setListener(ShareSelectDialog listener) {
        this.callback = listener;
        return this;
    }

    /**
     * The Bundle stays empty; nothing in this class reads arguments.
     */
    public static FollowMeFragment newInstance() {

        Bundle args = new Bundle();
        FollowMeFragment fragment = new FollowMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_daily, null);
        refreshLayout = view.findViewById(R.id.refresh);
        stateView = view.findViewById(R.id.multi_view);
        recyclerView = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the views cached by onCreateView, and starts the first load.
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new GiftRankAdapter2();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(SocialApplication.getAppContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is tied to the bound RecyclerView, so reaching its end calls loadMore and
        // therefore loadData(false).
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);

        // The initial request is a refresh, so paging starts at 1.
        loadData(true);
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * Selected users are deselected; an unselected user is added only if fewer than 9 are
     * selected, so the tenth pick is ignored while the row and callback are still refreshed.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are FollowMeResponse.FollowMe items, read from the field because the adapter
        // parameter shadows it.
        FollowMeResponse.FollowMe item = (FollowMeResponse.FollowMe) this.adapter.getData().get(position);
        long userId = item.getUserId();
        if (ShareSelectDialog.isSelected(userId)) {
            ShareSelectDialog.deselectUser(userId);
        } else if (ShareSelectDialog.getSelectedUserIds().size() < 9) {
            // at most 9 users can be selected
            ShareSelectDialog.selectUser(userId);
        }
        this.adapter.notifyItemChanged(position);
        if (null != callback) {
            callback.updateSendButton();
            callback.onUserSelectionChanged(0, userId);
            // The same user is reported with codes 0 and 2, where FollowFragment reports 0 and 1.
            callback.onUserSelectionChanged(2, userId);
        }
    }

    /**
     * The request in flight; each loadData call disposes the old one before replacing it, and it
     * is disposed again when the request ends or the view is destroyed.
     */
    private Disposable disposable;

    private void loadData(boolean isRefresh) {
        // Rows already on screen or an active swipe spinner keep the content state instead of the
        // full-screen loading state.
        if (refreshLayout.isRefreshing() || adapter.getItemCount() > 0)
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // Cancelling here means a refresh started during a load-more drops the load-more result.
        if (ObjectUtils.isNotEmpty(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }

        // Without a connection the spinners stop and the error state shows, before page is
        // touched.
        if (!NetworkUtils.isConnected(getContext())) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }

        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }

        // Requests 20 rows for the page, passing a new random UUID and the current time on each
        // call; network work runs on io, results arrive on the main thread.
        disposable = ApiClient.getService()
                .getFollowMe(page, 20, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onDataLoaded(isRefresh, data), this::onLoadError);
    }

    /**
     * Main-thread success handler; any exception here, including a failed cast of the payload,
     * goes through RxJava to onLoadError.
     */
    private void onDataLoaded(boolean isRefresh, IBaseResponse data) throws Exception {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Both the wrapper and its inner list must be non-empty; otherwise a refresh clears the
        // rows and a load-more ends paging.
        if (ObjectUtils.isNotEmpty(data.getData()) && ObjectUtils.isNotEmpty(((FollowMeResponse) data.getData()).getFollowMes())) {
            if (isRefresh) {
                // A refresh replaces the rows with the inner list; a load-more appends it.
                adapter.setNewData(((FollowMeResponse) data.getData()).getFollowMes());
            } else {
                if (((FollowMeResponse) data.getData()).getFollowMes().size() > 0) {
                    adapter.addData((Collection<? extends FollowMeResponse.FollowMe>) ((FollowMeResponse) data.getData()).getFollowMes());
                } else {
                    adapter.loadMoreEnd();
                }
            }
            if (null != adapter) {
                adapter.loadMoreComplete();
                // Content when rows remain after the update, the empty state otherwise.
                if (adapter.getItemCount() > 0)
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                else
                    stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

            }
        } else {
            if (isRefresh) {
                adapter.setNewData(new ArrayList<>());
            } else {
                adapter.loadMoreEnd();
            }
            if (adapter.getItemCount() > 0)
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            else
                stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        // Releases the completed request's handle.
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * A failure keeps loaded rows on screen and shows the error state only on an empty list.
     */
    private void onLoadError(Throwable data) throws Exception {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (adapter.getItemCount() > 0)
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prevents a late response from updating a destroyed view.
        RxUtils.disposeQuietly(disposable);
    }


    /**
     * Asks the adapter to redraw the row for userId; a no-op until onViewCreated has created the
     * adapter.
     */
    public void updateItem(long userId) {
        if (null != adapter) {
            adapter.refreshItem(userId);
        }
    }
}
