/*
 * Shows a two-column, paged list of anchors with pull-to-refresh, load-more, an empty header row
 * and loading, empty and error states. initView builds the RecyclerView and adapter, then asks the
 * presenter for page 1. The presenter answers through the View2 callbacks: showAnchors replaces
 * the list, while appendAnchors adds a page and advances pageIndex. pageIndex and the adapter's
 * data are the shared state that loadData reads to pick the requested page. Item clicks open a
 * details screen, and EventBus events mark an anchor as greeted and offer a dialog that opens a
 * chat with that user.
 */
package com.drarivel.android.ui.star;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.recyclerview.view.EmptyView;
import com.drarivel.android.base.recyclerview.view.ErrorView;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.EmptyHeaderBinding;
import com.drarivel.android.databinding.StarFragmentBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.square.SquareImItem;
import com.drarivel.android.ui.anchor.adapter.AnchorAdapter;
import com.drarivel.android.ui.anchor.view.AnchorContract;
import com.drarivel.android.ui.anchor.presenter.AnchorPresenter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.cloud.im.model.IMUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

/**
 * God girl fragment
 */
public class StarFragment extends BaseFragment implements AnchorContract.View2 {


    /**
     * Pages are 1-based; pageIndex holds the page last loaded.
     */
    AnchorAdapter starAdapter;
    private int pageIndex = 1;
    EmptyHeaderBinding headerBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.god_gril_list_fragment;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView(View inflate) {

        // The adapter must exist before loadData runs, because loadData and the callbacks it
        // triggers use starAdapter.
        initRecyclerView();
        loadData(true);
        initEmptyViews();
    }

    private void initHeader() {
        // The header binding is inflated once and reused if this runs again.
        if (headerBinding == null) {
            headerBinding = EmptyHeaderBinding.inflate(getLayoutInflater(), null, false);
        }
        // The header takes adapter position 0, so data item i sits at adapter position i + 1. The
        // say-hi handlers below rely on this offset.
        starAdapter.addHeaderView(headerBinding.getRoot());
    }

    private void initRecyclerView() {


        starAdapter = new AnchorAdapter();
        starAdapter.setEnableLoadMore(false);
        final CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getFragmentContext(), 2);
        starAdapter.setLoadMoreView(new CustomLoadMoreView());
        starAdapter.bindToRecyclerView(((StarFragmentBinding) binding).recyclerView);
        ((StarFragmentBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((StarFragmentBinding) binding).recyclerView.setAdapter(starAdapter);
        ((StarFragmentBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) ((StarFragmentBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Reaching the end of the list calls loadData(false), which requests the page after
        // pageIndex.
        starAdapter.setOnLoadMoreListener(() -> loadMore(), ((StarFragmentBinding) binding).recyclerView);
        ((StarFragmentBinding) binding).refreshLayout.setOnRefreshListener(() -> refresh());
        starAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        ((StarFragmentBinding) binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    int firstItemPosition = manager.findFirstVisibleItemPosition();
                    if (newState == 0) {    //状态停止
                        if (firstItemPosition == 0) {
                            //回到首位， 隐藏“回到顶部"
                            ((StarFragmentBinding) binding).backTopView.setVisibility(View.GONE);
                        } else {
                            //已经滑动, 设置“回到顶部"点击事件
                            ((StarFragmentBinding) binding).backTopView.setVisibility(View.GONE);
                            ((StarFragmentBinding) binding).backTopView.setOnClickListener(v -> scrollToTop(recyclerView, v));
                        }
                    }
                }
            }

            // Jumps straight to the first row, the header, without a smooth scroll.
            private void scrollToTop(RecyclerView recyclerView, View v) {
                ((StarFragmentBinding) binding).backTopView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });
        initHeader();
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into the data list. An empty list or a null entry
        // ends the click without navigating.
        ArrayList<AnchorInfo> anchorInfos = (ArrayList<AnchorInfo>) starAdapter.getData();
        if (anchorInfos.size() == 0) {
            return;
        }
        AnchorInfo anchorInfo = anchorInfos.get(position);
        if (anchorInfo == null) {
            return;
        }
        // In right-to-left layouts the head picture is also passed, as a one-item array. Both
        // branches send 1003, the same value that onEvent(CallEvent) matches.
        if (DeviceUtils.isRtlSupported()) {
            DetailsActivity.start(SocialApplication.getAppContext(),
                    anchorInfo.getUserId(), position, new String[]{anchorInfo.getHeadPic()}, 1003);
        } else {
            DetailsActivity.start(SocialApplication.getAppContext(), anchorInfo.getUserId(), position, 1003);
        }
        MobclickAgent.onEvent(context, "star_view_profile");
    }

    private void loadData(boolean isRefresh) {
        // A refresh, or an empty list, restarts at page 1. Otherwise the next page is asked for;
        // after pages 1 and 2, the next request is page 3. The index only moves once that page
        // has loaded.
        if (isRefresh) {
            pageIndex = 1;
        } else if (starAdapter.getData().size() == 0) {
            // Setting 0 makes the request below pageIndex + 1 = 1, and the increment in
            // appendAnchors brings pageIndex back to 1 once that page arrives.
            pageIndex = 0;
        }
        ((AnchorContract.Presenter) presenter).loadAnchors(isRefresh ? pageIndex : pageIndex + 1, isRefresh);

    }

    protected AnchorContract.Presenter newPresenter() {
        return new AnchorPresenter();
    }


    @Override
    public void showLoading() {
        // While the pull-to-refresh spinner shows, or the adapter already reports rows, the list
        // stays visible instead of switching to the loading view.
        if (((StarFragmentBinding) binding).refreshLayout.isRefreshing()) {
            ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            if (starAdapter.getItemCount() > 0) {
                ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }
        }

    }


    @Override
    public void hideLoading() {
        // Ends both kinds of loading, the refresh spinner and the adapter's load-more footer, then
        // picks the content or empty state by row count.
        MobclickAgent.onEvent(context, "star_page_show");
        ((StarFragmentBinding) binding).refreshLayout.setRefreshing(false);
        if (starAdapter != null) {
            starAdapter.loadMoreComplete();
            if (starAdapter.getItemCount() > 0) {
                ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    @Override
    public void showError() {
        // An error dialog appears on every failure. The list stays if the adapter reports rows;
        // otherwise the error view and its retry listener show.
        DialogUtils.showErrorDialog(1000);
        if (starAdapter.getItemCount() > 0) {
            ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showEmpty() {
        if (starAdapter.getItemCount() > 0) {
            ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            ((StarFragmentBinding) binding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void showAnchors(IBaseResponse<ArrayList<AnchorInfo>> response) {
        ArrayList<AnchorInfo> anchors = response.getData();
        // A fresh first page replaces all rows and jumps back to the top. pageIndex is left as
        // loadData set it.
        starAdapter.setNewData(anchors);
        ((StarFragmentBinding) binding).recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendAnchors(IBaseResponse<ArrayList<AnchorInfo>> response) {
        ArrayList<AnchorInfo> anchors = response.getData();
        // Only a non-empty page is appended. A null or empty page goes to loadMoreEnd() instead.
        if (anchors != null && anchors.size() > 0) {
            // Example: with pageIndex 2, load-more asks for page 3. If page 3 returns items,
            // pageIndex becomes 3 and the next request is page 4; if it is empty, pageIndex stays
            // 2.
            pageIndex++;
            starAdapter.addData((Collection) anchors);
        } else {
            starAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void onMessageEvent(String event) {
        // "EVENT_NATION_CODE" reloads from page 1, and any other event string is ignored.
        switch (event) {
            case "EVENT_NATION_CODE":
                loadData(true);
                break;
        }
    }

    /**
     * 搭讪返回, 更新数据并提示跳转到聊天界面
     */


    @Subscribe
    public void onEvent(SquareImItem squareImItem) {
        // Events that arrive while the fragment is not visible to the user are dropped.
        if (!getUserVisibleHint()) {
            return;
        }
        if (squareImItem != null) {
            // The position comes from getCount() and the chat user id from getTimestamp(). The
            // position counts the header row, so the data index is position - 1; for example,
            // position 3 updates data item 2 and notifies adapter row 3.
            int position = squareImItem.getCount();
            long currentUserId = squareImItem.getTimestamp();
            IMUser targetUser = squareImItem.getSession();

            //更新数据
            if (starAdapter != null) {
                ((AnchorInfo) starAdapter.getData().get(position - 1)).setIsSayHi(1);
                // The "payload" argument asks for a partial rebind of that one row rather than a
                // full one.
                starAdapter.notifyItemChanged(position, "payload");
            }

            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            // The dialog's click handler captures the user id and the target user, so a tap opens
            // the chat with that user.
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi,
                    v -> {
                        onSayHiClick(currentUserId, targetUser, v);
                    });
        }
    }

    private static void onSayHiClick(long currentUserId, IMUser targetUser, View v) {
        //跳转聊天界面
        IMChatActivity.startChat(SocialApplication.getAppContext(),
                currentUserId, targetUser);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Only CallEvent state 1003 is handled. Here getType() carries the adapter position, with
        // the same header offset as in the SquareImItem handler.
        if (event != null && event.getState() == 1003) {
            //搭讪后只修改item不删除,更新数据
            int position = event.getType();
            long currentUserId = event.getUserId();
            IMUser targetUser = event.getTargetUser();
            //更新数据
            if (starAdapter != null) {
                ((AnchorInfo) starAdapter.getData().get(position - 1)).setIsSayHi(1);
                starAdapter.notifyItemChanged(position, "payload");
            }

            // Unlike the SquareImItem path, this path records "sayhi" only through
            // AnalyticsTracker.
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi,
                    v -> {
                        onChatSayHiClick(currentUserId, targetUser, v);
                    });
        }
    }

    private static void onChatSayHiClick(long currentUserId, IMUser targetUser, View v) {
        //跳转聊天界面
        IMChatActivity.startChat(SocialApplication.getAppContext(), currentUserId, targetUser);
    }

    private void initEmptyViews() {
        // If the empty state view is missing, the method returns before the error retry is wired
        // as well.
        EmptyView emptyState = (EmptyView) ((StarFragmentBinding) binding).multiStateView.getStateView(MultiStateView.VIEW_STATE_EMPTY);
        if (emptyState == null) {
            return;
        }
        emptyState.setEmptyType(0);
        emptyState.setOnEmptyListener(() -> onEmptyRetry());
        ErrorView errorState = (ErrorView) ((StarFragmentBinding) binding).multiStateView.getStateView(MultiStateView.VIEW_STATE_ERROR);
        errorState.addRetryListener(() -> onErrorRetry());
    }

    private void onEmptyRetry() {
        // A retry reloads page 1 only when a network is available; otherwise the tap does nothing.
        if (NetworkUtils.isNetworkAvailable(getFragmentContext())) {
            loadData(true);
        }
    }

    private void onErrorRetry() {
        // Follows the same rule as the empty-state retry: reload page 1 only when a network is
        // available.
        if (NetworkUtils.isNetworkAvailable(getFragmentContext())) {
            loadData(true);
        }
    }

}
