/*
 * Shows a room's weekly contribution ranking, 20 entries per page, with pull-to-refresh and
 * load-more. loadData moves the page counter, requestWeekly calls the API for that page, and
 * handleWeekly or handleWeeklyError update the adapter and MultiStateView on the main thread.
 * Tapping a row opens UserDetailsDialog for that user, and its @ and gift actions are passed on to
 * the ContributionDialog listener.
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
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.DailyContributor;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.audio.adapter.RankAdapter;
import com.drarivel.android.ui.audio.dialog.ContributionDialog;
import com.drarivel.android.ui.audio.dialog.UserDetailsDialog;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.LoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeeklyContributeFragment extends Fragment {

    /**
     * Read from the arguments in onViewCreated; stays 0 when no arguments were set.
     */
    long roomId;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    MultiStateView stateView;
    RankAdapter adapter;
    /**
     * Receives @ and gift actions from the profile dialog; may be null.
     */
    private ContributionDialog.ContributionListener listener;

    public WeeklyContributeFragment setListener(ContributionDialog.ContributionListener listener) {
        this.listener = listener;
        return this;
    }

    public static WeeklyContributeFragment newInstance(long roomId) {
        WeeklyContributeFragment fragment = new WeeklyContributeFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onViewCreated.
        args.putLong("ROOM_ID", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_daily, null);
        refreshLayout = view.findViewById(R.id.refresh);
        stateView = view.findViewById(R.id.multi_view);
        recyclerView = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The room id is read before initList, because initList starts the first request,
            // which uses it.
            roomId = bundle.getLong("ROOM_ID");
        }
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_contributes_weekly");
        initList();
    }

    private void initList() {
        adapter = new RankAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);

        loadData(true);
    }

    private int page = 1;

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_contributes_view_profile");
        List<DailyContributor> list = adapter.getData();
        // The empty-list and null-item checks avoid opening a profile for a row that has no data.
        if (list.size() == 0) {
            return;
        }
        DailyContributor item = list.get(position);
        if (item == null) {
            return;
        }
        showProfileDialog(roomId, item.getUid());
    }

    /**
     * Invite and kick only close the dialog; @ and gift leave it open and forward the user to the
     * listener; close and mute do nothing.
     */
    private void showProfileDialog(long roomId, long uid) {
        UserDetailsDialog dialog = UserDetailsDialog.newInstance(getChildFragmentManager(), roomId, uid);
        dialog.setDismissListener(new UserDetailsDialog.Listener() {
            @Override
            public void onInvite(long roomId, int seatId) {
                dialog.dismiss();
            }

            @Override
            public void onKick(long roomId, int position) {
                dialog.dismiss();
            }

            @Override
            public void onAt(long uid, String userName) {
                if (listener != null) {
                    listener.onContributionSelected(uid, userName);
                }
            }

            @Override
            public void onGift(long uid, String userName, String gender) {
                if (listener != null) {
                    listener.onContributionSelected(uid, userName, gender);
                }
            }

            @Override
            public void onClose(long roomId) {

            }

            @Override
            public void onMute(long roomId, int position) {

            }
        });
        dialog.show();
    }

    private void loadData(boolean isRefresh) {
        // Example: the first load asks for page 1, two scroll-to-end loads ask for pages 2 and 3,
        // and a refresh goes back to page 1.
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        requestWeekly(roomId, isRefresh);
    }

    private Disposable requestDisposable;

    private void requestWeekly(long roomId, boolean isRefresh) {
        // A full-screen loading state appears only for a first load into an empty list that is not
        // a pull-to-refresh.
        if (!refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // Each call sends a fresh random UUID, the current time, the room id, the current page and
        // a page size of 20.
        requestDisposable = ApiClient.getApi().weekly(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleWeekly(isRefresh, response);
                }, error -> {
                    handleWeeklyError(error);
                });
    }

    private void handleWeekly(boolean isRefresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(response)) {
            if (ObjectUtils.isNotNull(response)) {
                // A refresh replaces the list with the response data; a load-more appends it, or
                // ends load-more when the page is empty.
                if (isRefresh) {
                    adapter.setNewData((List) response.getData());
                } else {
                    if (((ArrayList<DailyContributor>) response.getData()).size() > 0) {
                        adapter.addData((Collection) response.getData());
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                refreshLayout.setRefreshing(false);
                if (adapter != null) {
                    // The load-more footer is reset after a refresh or a non-empty page; an empty
                    // page keeps the ended footer set above.
                    if (isRefresh || ((List) response.getData()).size() > 0) {
                        adapter.loadMoreComplete();
                    }
                    // The empty state is shown only when no rows are left after applying this
                    // response.
                    if (adapter.getItemCount() > 0) {
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    } else {
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }
            }
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void handleWeeklyError(Throwable error) throws Exception {
        refreshLayout.setRefreshing(false);
        // Marking load-more as failed lets the user retry it from the footer; rows already loaded
        // keep the content state.
        adapter.loadMoreFail();
        if (adapter.getItemCount() > 0) {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the request stops its callbacks from updating views after the view is
        // destroyed.
        RxUtils.disposeQuietly(requestDisposable);
    }
}
