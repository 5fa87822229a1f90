/*
 * Lists the user's local IM conversations as a selectable list for sharing, with pull-to-refresh
 * and load-more. loadData sets the loading state, then runs queryLocal on the ThreadPoolManager
 * pool, which posts the result to the main handler for handleData to put into the adapter and
 * MultiStateView. Tapping a row toggles its conversation id in ShareSelectDialog's static
 * selection and notifies the listener dialog.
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
import com.drarivel.android.ui.audio.adapter.ChatListAdapter;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.LoadMoreView;
import com.cloud.im.IMSApplication;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.ui.c.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class DailyContributeFragment extends Fragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private ChatListAdapter adapter;
    /**
     * Dialog told about selection changes so it can update its send button; may be null.
     */
    private ShareSelectDialog listener;

    public DailyContributeFragment setListener(ShareSelectDialog listener) {
        this.listener = listener;
        return this;
    }

    public static DailyContributeFragment newInstance() {
        DailyContributeFragment fragment = new DailyContributeFragment();
        Bundle args = new Bundle();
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
        initList();
    }

    private void initList() {
        adapter = new ChatListAdapter();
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
        // Uses the field adapter because the adapter parameter shadows it.
        long uid = ((Conversation) this.adapter.getData().get(position)).convId;
        if (ShareSelectDialog.isSelected(uid)) {
            ShareSelectDialog.deselectUser(uid);
        } else {
            // When nine users are already selected, tapping an unselected row adds nothing, but
            // the row is still redrawn and the listener still notified.
            if (ShareSelectDialog.getSelectedUserIds().size() < 9) { // 最多选择9个用户
                ShareSelectDialog.selectUser(uid);
            }
        }
        this.adapter.notifyItemChanged(position);
        if (listener != null) {
            listener.updateSendButton();
            listener.onUserSelectionChanged(1, uid);
            listener.onUserSelectionChanged(2, uid);
        }
    }

    private Disposable disposable;

    private void loadData(boolean isRefresh) {
        // The full-screen loading state is used only for a first load into an empty list that is
        // not a pull-to-refresh; otherwise the existing content stays visible.
        if (!refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }

        // The database read runs off the main thread; handleData is posted back to the main
        // handler because it updates views.
        ThreadPoolManager.getInstance().execute(() -> queryLocal(isRefresh));
    }

    private void queryLocal(boolean isRefresh) {
        List<Conversation> data = new ArrayList();
        // Only a refresh reads conversations; a load-more posts an empty list, which makes
        // handleData end load-more.
        if (isRefresh) {
            data = ConversationManager.getInstance().getConversations(0);
        }
        // Copied into an effectively final variable so the posted lambda can capture it.
        List<Conversation> finalData = data;
        IMSApplication.getInstance().getMainHandler().post(() -> handleData(finalData, isRefresh));
    }

    private void handleData(List<Conversation> data, boolean isRefresh) {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (ObjectUtils.isNotNull(data)) {
            if (isRefresh) {
                // A refresh replaces the list. Example: a refresh that returns no conversations
                // leaves zero items, so the empty state is shown below.
                adapter.setNewData(data);
            } else {
                if (data.size() > 0) {
                    adapter.addData((Collection) data);
                } else {
                    adapter.loadMoreEnd();
                }
            }
            if (adapter != null) {
                if (isRefresh || data.size() > 0) {
                    adapter.loadMoreComplete();
                }
                if (adapter.getItemCount() > 0) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        } else {
            // With null data, rows already on screen are kept; an empty list shows the error
            // state.
            if (adapter.getItemCount() > 0) {
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }

        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxUtils.disposeQuietly(disposable);
    }

    public void refreshItem(long index) {
        // Does nothing until onViewCreated has built the adapter.
        if (adapter != null) {
            adapter.refreshItem(index);
        }
    }
}
