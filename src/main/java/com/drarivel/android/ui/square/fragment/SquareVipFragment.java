/*
 * Shows the same paged square list as the friend tab, but passes 2 as the list type and reacts to
 * CallEvent state 1004. Refresh and first display call requestData(true), and reaching the end of
 * the list calls requestData(false). The presenter answers through onDataLoaded, onMoreDataLoaded,
 * stopRefresh and showLoading, and the page field is advanced only after a non-empty load-more
 * reply. EventBus greeting events flag the matching row, record "sayhi" and offer a dialog that
 * opens an IM chat.
 */
package com.drarivel.android.ui.square.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.base.contract.IBasePresenter;
import com.drarivel.android.databinding.SwipeRecyclerListBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.ui.square.adapter.SquareAdapter;
import com.drarivel.android.ui.square.contract.SquareContract;
import com.drarivel.android.ui.square.presenter.SquarePresenter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.ui.square.SquareImItem;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.cloud.im.model.IMUser;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

public class SquareVipFragment extends BaseFragment<SwipeRecyclerListBinding, SquareContract.SquarePresenter> implements SquareContract.SquareView {


    private SquareAdapter adapter;

    /**
     * Last page merged into the list, counted from 1; refresh resets it, and only a load-more
     * reply with items increments it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_vip;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        initViews();
    }

    private void initViews() {
        // The adapter must exist before requestData runs, because replies from the presenter write
        // into it.
        adapter = new SquareAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Turning off change animations keeps the payload redraws made by the greeting handlers
        // from cross-fading the row.
        binding.recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        // The first page is requested as a refresh right after the list is wired.
        requestData(true);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void loadMore() {
        requestData(false);
    }

    private void refresh() {
        requestData(true);
    }

    /**
     * Opens the details screen for the tapped entry, skipping the tap when the list is empty, the
     * row lacks v_bg, or the entry at that position is null.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        View bgView = view.findViewById(R.id.v_bg);

        ArrayList<SquareResponse> list = (ArrayList<SquareResponse>) this.adapter.getData();
        if (list.size() == 0 || bgView == null)
            return;

        SquareResponse userBean = list.get(position);
        if (userBean == null)
            return;

        // Under RTL support the head picture value is passed as well, in a one-element array; the
        // position and 1003 are passed in both branches.
        if (DeviceUtils.isRtlSupported()) {
            DetailsActivity.start(SocialApplication.getAppContext(), userBean.getUserId(), position, new String[]{userBean.getHeadPic()}, 1003);
        } else {
            DetailsActivity.start(SocialApplication.getAppContext(), userBean.getUserId(), position, 1003);
        }
    }

    /**
     * nextPage starts at 1 and changes only for a load-more on a non-empty list, where it becomes
     * page + 1: after a refresh page is 1, so the request is for 2, and a successful reply makes
     * page 2 so the next request is for 3. A load-more on an empty list sets page to 0 and still
     * asks for page 1. Each request asks for 20 items of type 2.
     */
    private void requestData(boolean isRefresh) {
        int nextPage = 1;
        if (!isRefresh) {
            if (adapter.getData().size() == 0) {
                page = 0;
            } else {
                nextPage = page + 1;
            }
        } else {
            page = 1;
        }
        presenter.requestList(nextPage, 20, 2, isRefresh);
    }

    protected SquareContract.SquarePresenter newPresenter() {
        return new SquarePresenter();
    }

    /**
     * Ends both the pull-to-refresh spinner and the load-more footer state; the adapter check
     * covers calls that arrive before initViews has run.
     */
    @Override
    public void stopRefresh() {
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Reached from the presenter when offline or when a request fails; shows an error dialog with
     * the value 1000.
     */
    @Override
    public void showLoading() {
        DialogUtils.showErrorDialog(1000);

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Called when the presenter's request subscribes; nothing is done here.
     */
    @Override
    public void onEmpty() {

    }

    /**
     * A refresh reply replaces the rows only when it carries items; a null or empty list keeps
     * what is shown.
     */
    @Override
    public void onDataLoaded(IBaseResponse<ArrayList<SquareResponse>> response) {
        ArrayList<SquareResponse> list = response.getData();
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        }
    }

    /**
     * A load-more reply with items appends them and advances page; a null or empty reply ends
     * load-more for the list.
     */
    @Override
    public void onMoreDataLoaded(IBaseResponse<ArrayList<SquareResponse>> response) {
        ArrayList<SquareResponse> list = response.getData();
        if (list != null && list.size() > 0) {
            page++;
            adapter.addData((Collection) list);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    /**
     * Ignored unless the fragment is visible to the user. The event's count is the adapter
     * position, its timestamp the target user id and its session the IM user.
     */
    @Subscribe
    public void onEvent(SquareImItem event) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (event != null) {
            int position = event.getCount();
            long toUserId = event.getTimestamp();
            IMUser targetUser = event.getSession();

            if (adapter != null) {
                // The row is marked greeted and rebound with a payload; a position outside the
                // current data makes get throw.
                SquareResponse bean = adapter.getData().get(position);
                bean.setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }

            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            // The dialog's button opens a chat with the user from this event.
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi, view -> startChat(toUserId, targetUser, view));


        }
    }

    /**
     * The view argument is unused; the chat opens from the application context.
     */
    private static void startChat(long toUserId, IMUser targetUser, View view) {

        IMChatActivity.startChat(SocialApplication.getAppContext(), toUserId, targetUser);

    }

    /**
     * Only CallEvents with state 1004 are handled here, while the friend tab handles 1002, and
     * visibility is not checked. The event's type gives the row position.
     */
    @Subscribe
    public void onEvent(CallEvent event) {
        if (event != null && event.getState() == 1004) {
            int position = event.getType();
            long toUserId = event.getUserId();
            IMUser targetUser = event.getTargetUser();

            if (adapter != null) {
                SquareResponse bean = adapter.getData().get(position);
                bean.setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }

            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi, view -> startChatFromEvent(toUserId, targetUser, view));


        }
    }

    private static void startChatFromEvent(long toUserId, IMUser targetUser, View view) {

        IMChatActivity.startChat(SocialApplication.getAppContext(), toUserId, targetUser);

    }
}
