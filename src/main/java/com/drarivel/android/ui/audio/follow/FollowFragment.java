/*
 * Shows a paged list of users from the getFollow endpoint in a pull-to-refresh RecyclerView, and
 * lets taps add or remove those users in the shared selection kept by ShareSelectDialog's static
 * methods. loadData is the one entry point for the first load, pull-to-refresh and load-more: it
 * sets the screen state, cancels the previous request, checks the network, moves the page counter
 * and subscribes. onDataLoaded or onLoadError then update the rows and the MultiStateView on the
 * main thread. The page and disposable fields carry state between these calls, and a dialog must
 * be set with setListener to hear about selection changes.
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
import com.drarivel.android.network.bean.FollowResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.audio.adapter.MemberAdapter;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class FollowFragment extends Fragment {


    private RecyclerView recyclerView;

    private MultiStateView stateView;

    private SwipeRefreshLayout refreshLayout;

    private MemberAdapter adapter;

    /**
     * Page last requested, 1-based; loadData sets 1 for a refresh and adds 1 before each load-more
     * request, so after the first load, scrolling to the end asks for page 2.
     */
    private int page = 1;
    /**
     * Dialog told about each selection toggle; it stays null until setListener is called, and then
     * taps still change the selection but nothing is notified.
     */
    private ShareSelectDialog callback;


    /**
     * Returns this so the call can be chained onto newInstance().
     */
    public FollowFragment setListener(ShareSelectDialog listener) {
        this.callback = listener;
        return this;
    }

    public static FollowFragment newInstance() {

        Bundle args = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are kept in fields for setupAdapter, which onViewCreated runs only after this
        // method has returned the layout.
        View view = inflater.inflate(R.layout.fragment_audio_daily, null);
        refreshLayout = view.findViewById(R.id.refresh);
        stateView = view.findViewById(R.id.multi_view);
        recyclerView = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup waits until here because it needs the views found in onCreateView, and it starts
        // the first request.
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new MemberAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(SocialApplication.getAppContext());
        recyclerView.setLayoutManager(layoutManager);
        // Binding attaches the adapter to the list; the load-more listener is registered on the
        // same RecyclerView, so reaching its end calls loadMore.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(this::refresh);
        // The cast gives the method reference its OnItemClickListener target type.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
        // The first load is a refresh, so it starts from page 1.
        loadData(true);
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * A selected user is removed; an unselected one is added only while fewer than 9 are selected.
     * With 9 already selected, a tap on a new user changes nothing, yet the row is still redrawn
     * and the callback still notified.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is needed because the parameter named adapter shadows the field; rows are
        // FollowResponse items.
        FollowResponse item = (FollowResponse) this.adapter.getData().get(position);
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
            // The dialog gets two calls for the same user, with codes 0 and 1; FollowMeFragment
            // sends 0 and 2.
            callback.onUserSelectionChanged(0, userId);
            callback.onUserSelectionChanged(1, userId);
        }
    }

    /**
     * Handle of the request in flight; loadData disposes it before starting another, so only the
     * latest response reaches onDataLoaded.
     */
    private Disposable disposable;

    private void loadData(boolean isRefresh) {
        // A running swipe spinner or rows already on screen keep the content state; only an empty
        // list with no spinner shows the full-screen loading state.
        if (refreshLayout.isRefreshing() || adapter.getItemCount() > 0)
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        if (ObjectUtils.isNotEmpty(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }

        // Offline, both spinners stop and the error state shows; returning before the page update
        // leaves the counter unchanged.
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

        // Asks for 20 rows of the chosen page, with a fresh random UUID string and the current
        // time on every call; network work runs on the io scheduler and the callbacks on the main
        // thread, where they can touch views.
        disposable = ApiClient.getService()
                .getFollow(page, 20, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onDataLoaded(isRefresh, data), this::onLoadError);
    }

    /**
     * Runs on the main thread with the response; an exception thrown here, such as a failed cast,
     * is passed by RxJava to the error consumer and so ends in onLoadError.
     */
    private void onDataLoaded(boolean isRefresh, IBaseResponse data) throws Exception {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // A null or empty payload clears the rows on a refresh and ends paging on a load-more.
        if (ObjectUtils.isNotEmpty(data.getData())) {
            if (isRefresh) {
                // A refresh replaces all rows with page 1; a load-more appends below the existing
                // rows.
                adapter.setNewData((List<FollowResponse>) data.getData());
            } else {
                if (((ArrayList) data.getData()).size() > 0) {
                    adapter.addData((Collection<? extends FollowResponse>) data.getData());
                } else {
                    adapter.loadMoreEnd();
                }
            }
            if (null != adapter) {
                adapter.loadMoreComplete();
                // An adapter left empty after the update shows the empty state instead of the
                // list.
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
        // The finished request's handle is released here as well.
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * On failure the rows already loaded stay visible, and the error state shows only when the
     * list is empty; page keeps whatever value loadData gave it.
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
        // Disposing here stops a late response from touching views that no longer exist.
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Redraws the row for userId; does nothing before onViewCreated has built the adapter.
     */
    public void updateItem(long userId) {
        if (null != adapter) {
            adapter.refreshItem(userId);
        }
    }
}
