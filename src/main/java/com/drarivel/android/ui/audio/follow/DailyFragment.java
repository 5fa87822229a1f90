/*
 * Shows a room's daily contributor ranking as a paged list with pull-to-refresh and load-more.
 * requestPage sets the page number and fetchDaily requests 20 rows for it. onDailyLoaded replaces
 * or appends the adapter data and switches the state view between loading, content, empty and
 * error. Tapping a row opens UserDetailsDialog for that user, and its @ and gift actions are
 * forwarded to the ContributionListener set through setCallback. One disposable field holds the
 * latest request and is disposed on completion, on a new request and when the view is destroyed.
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
import com.drarivel.android.widget.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DailyFragment extends Fragment {
    SwipeRefreshLayout refreshLayout;
    MultiStateView stateView;
    RecyclerView recyclerView;

    private Disposable disposable;
    RankAdapter adapter;

    /**
     * Optional; @ and gift picks from the profile dialog are dropped when it is null.
     */
    private ContributionDialog.ContributionListener callback;
    long roomId;
    /**
     * Last requested page, starting at 1; it is advanced before each load-more request.
     */
    private int page = 1;

    public DailyFragment setCallback(ContributionDialog.ContributionListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The room id goes into the arguments under the key onViewCreated reads.
     */
    public static DailyFragment newInstance(long roomId){
        DailyFragment fragment = new DailyFragment();
        Bundle args = new Bundle();
        args.putLong("ROOM_ID",roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_audio_daily,null);
        refreshLayout = view.findViewById(R.id.refresh);
        stateView = view.findViewById(R.id.multi_view);
        recyclerView = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong("ROOM_ID");
        }
        // Logs the daily-tab analytics event each time the view is created.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_contributes_daily");
        setupList();
    }

    /**
     * The adapter and listeners must exist before the first requestPage, because fetchDaily reads
     * the adapter's item count.
     */
    private void setupList() {
        adapter = new RankAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Bound to the recycler, so scrolling to the end calls loadMore for the next page.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(this::refresh);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            DailyFragment.this.onItemClick(adapter, view, position);
        });
        requestPage(true);
    }

    private void loadMore() {
        requestPage(false);
    }

    private void refresh() {
        requestPage(true);
    }


    /**
     * Empty data or a null row is ignored; otherwise the row's user id opens the profile dialog.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_contributes_view_profile");
        List<DailyContributor> list = adapter.getData();
        if (list.size() == 0) {
            return;
        }
        DailyContributor item = list.get(position);
        if (item == null) {
            return;
        }
        showUserDialog(roomId, item.getUserId());
    }

    private void showUserDialog(long roomId, long userId) {
        UserDetailsDialog dialog = UserDetailsDialog.newInstance(getChildFragmentManager(), roomId, userId);
        // Invite and kick dismiss the dialog, @ and gift forward to the callback, and close and
        // mute do nothing here. Because a listener is set, the dialog also dismisses itself after
        // each of these actions.
        dialog.setDismissListener(new UserDetailsDialog.Listener() {
            @Override
            public void onInvite(long userId, int seatIndex) {
                dialog.dismiss();
            }

            @Override
            public void onAt(long userId, String nickName) {
                if (callback != null) {
                    callback.onContributionSelected(userId, nickName);
                }
            }

            @Override
            public void onGift(long userId, String nickName, String icon) {
                if (callback != null) {
                    callback.onContributionSelected(userId, nickName, icon);
                }
            }

            @Override
            public void onClose(long userId) {

            }

            @Override
            public void onMute(long userId, int seatIndex) {

            }

            @Override
            public void onKick(long userId, int seatIndex) {
                dialog.dismiss();
            }


        });
        dialog.showDialog();
    }


    /**
     * After a refresh page is 1, so two load-mores in a row request page 2 and then page 3.
     */
    private void requestPage(boolean reset) {
        if (reset) {
            page = 1;
        } else {
            page++;
        }
        fetchDaily(roomId, reset);
    }

    private void fetchDaily(long roomId, final boolean reset) {
        // The loading view shows only on a first fetch with an empty list and no swipe in
        // progress; otherwise the current content stays visible.
        if (!refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // Requests 20 rows per page for the current page value; a new call disposes the previous
        // request before replacing the stored disposable.
        RxUtils.disposeQuietly(disposable);
        disposable = ApiClient.getInstance().daily(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDailyLoaded(reset, response), this::onDailyError);
    }

    /**
     * A reset replaces the list with the new page; a load-more page with rows is appended, and an
     * empty one ends load-more. Load-more is marked complete only after a reset or when rows
     * arrived. The state view then shows content or empty based on the adapter's item count.
     */
    private void onDailyLoaded(boolean reset, IBaseResponse<ArrayList<DailyContributor>> response) throws Exception {
        if (ObjectUtils.isNonNull(response) && ObjectUtils.isNonNull(response)) {
            if (reset) {
                adapter.setNewData(response.getData());
            } else {
                if (response.getData().size() > 0) {
                    adapter.addData((Collection<DailyContributor>) response.getData());
                } else {
                    adapter.loadMoreEnd();
                }
            }


            refreshLayout.setRefreshing(false);
            if (adapter != null) {
                if (reset || response.getData().size() > 0) {
                    adapter.loadMoreComplete();
                }

                if (adapter.getItemCount() > 0) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Load-more is marked failed, and the error view shows only if nothing is listed yet, so
     * existing rows stay visible.
     */
    private void onDailyError(Throwable throwable) throws Exception {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        if (adapter.getItemCount() > 0) {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any request still running so its callbacks do not touch destroyed views.
        RxUtils.disposeQuietly(disposable);
    }
}
