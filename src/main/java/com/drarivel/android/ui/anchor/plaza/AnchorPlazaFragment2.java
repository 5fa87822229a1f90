/*
 * Shows a two-column, paged grid of anchors with pull-to-refresh, load-more, a scroll-to-top
 * button and a quick-match button. initView builds the list first, then requestData asks the
 * presenter from newPresenter for page 1. The presenter answers through the AnchorHiView
 * callbacks: showAnchors replaces the list, appendAnchors extends it, and the state methods switch
 * stateLayout between loading, content, empty and error. pageNo is the only paging state, shared
 * by refresh, load-more, retry and the nation-code event. EventBus say-hi and call events mark one
 * item by its list position and then offer a chat dialog.
 */
package com.drarivel.android.ui.anchor.plaza;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.recyclerview.view.EmptyView;
import com.drarivel.android.base.recyclerview.view.ErrorView;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.FragmentAnchorPlazaBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.anchor.adapter2.AnchorListAdapter;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;
import com.drarivel.android.ui.anchor.bonus.SquarePresenter;
import com.drarivel.android.ui.anchor.contract.AnchorHiContract;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.square.SquareImItem;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.factmatch.FactMatchActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.cloud.im.model.IMUser;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * View side of AnchorHiContract; every view it touches is reached by casting the inherited binding
 * to FragmentAnchorPlazaBinding.
 */
public class AnchorPlazaFragment2 extends BaseFragment implements AnchorHiContract.AnchorHiView {

    /**
     * Created in initRecyclerView and read by requestData, so it must exist before the first
     * request is sent.
     */
    AnchorListAdapter adapter;
    /**
     * Last page asked for. Reset to 1 on refresh or when the list is empty, otherwise raised by
     * one, so with items shown two load-more calls ask for pages 2 and 3.
     */
    private int pageNo = 1;

    /**
     * Provide presenter for this fragment.
     *
     * @return a new instance of target presenter
     */
    @Override
    protected BaseContract.Presenter createPresenter() {
        // Delegates to newPresenter so a subclass can swap the presenter; requestData casts
        // whatever is returned to AnchorHiPresenter.
        return newPresenter();
    }

    public AnchorPlazaFragment2() {
        // Required empty public constructor
    }


    /**
     * The arguments bundle is empty; nothing in this class reads arguments.
     */
    public static AnchorPlazaFragment2 newInstance() {
        Bundle args = new Bundle();
        AnchorPlazaFragment2 fragment = new AnchorPlazaFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        // Must come first, because requestData calls adapter.getData() and the adapter is only
        // created here.
        initRecyclerView();
        requestData(true);
        // Retry listeners are wired after the first request goes out, so they only serve later
        // empty or error screens.
        initEmptyView();

        ((FragmentAnchorPlazaBinding) binding).matchButton.setOnClickListener(this::showMatchPopup);
    }

    /**
     * While the quick-call flag in AppPrefs is false, a confirm dialog is shown; once it is true,
     * the tap opens FactMatchActivity directly.
     */
    private void showMatchPopup(View view) {
        if (!AppPrefs.getInstance().isShowQuickCall()) {
            ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getChildFragmentManager(),
                    true, true, getString(R.string.quick_call), getString(R.string.the_system_will_text),
                    getString(R.string.common_ok), getString(R.string.cancel));
            dialog.setupDialog();
            MobclickAgent.onEvent(context, "match_popup_show");

            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "match_popup_cancel");
                    dialog.dismiss();
                }
            });
            dialog.setOkListener(v -> onMatchContinue(dialog, v));
            // The flag is stored as soon as the dialog is shown, so even after Cancel the next tap
            // skips the dialog.
            AppPrefs.getInstance().setShowQuickCall(true);
        } else {
            FactMatchActivity.launch(context, false);
        }

    }

    /**
     * OK path of the dialog: opens matching with false, logs the continue event, then closes the
     * dialog; okButton is not read.
     */
    private void onMatchContinue(ConfirmDialog2 dialog, View okButton) {
        FactMatchActivity.launch(context, false);
        MobclickAgent.onEvent(context, "match_popup_continue");
        dialog.dismiss();
    }

    private void initRecyclerView() {
        adapter = new AnchorListAdapter();
        // The adapter's own empty view is turned off; empty and error screens come from
        // stateLayout instead.
        adapter.setBonusMode(true);
        adapter.setUseEmpty(false);
        CustomGridLayoutManager manager = new CustomGridLayoutManager(getHostContext(), 2);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The same RecyclerView is bound here and again passed to setOnLoadMoreListener below.
        adapter.bindToRecyclerView(((FragmentAnchorPlazaBinding) binding).recyclerView);
        ((FragmentAnchorPlazaBinding) binding).recyclerView.setLayoutManager(manager);
        ((FragmentAnchorPlazaBinding) binding).recyclerView.setAdapter(adapter);
        ((FragmentAnchorPlazaBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) ((FragmentAnchorPlazaBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Load-more calls requestData(false) and pull-to-refresh calls requestData(true), which
        // decides the page number.
        adapter.setOnLoadMoreListener(this::loadMoreData, ((FragmentAnchorPlazaBinding) binding).recyclerView);
        ((FragmentAnchorPlazaBinding) binding).refreshLayout.setOnRefreshListener(this::refreshData);
        adapter.setOnItemClickListener(this::onItemClick);
        ((FragmentAnchorPlazaBinding) binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first visible position is read only when a layout manager is set; otherwise
                // the scroll event is ignored.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The button is updated only once scrolling stops: hidden when item 0 is the first
                // visible item, shown with a fresh click listener otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setVisibility(View.GONE);
                    } else {
                        ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setVisibility(View.VISIBLE);
                        ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setOnClickListener(v -> scrollToTop(recyclerView, v));
                    }
                }
            }

            // Hides the button at once instead of waiting for the next idle state, then jumps to
            // the first item without smooth scrolling.
            private void scrollToTop(RecyclerView recyclerView, View v) {
                ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });


    }

    private void loadMoreData() {
        requestData(false);
    }

    private void refreshData() {
        requestData(true);
    }

    /**
     * Reads the field adapter, not the parameter; an empty list or a null item ends the click
     * without navigating.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<AnchorInfo> list = (ArrayList<AnchorInfo>) this.adapter.getData();
        if (list.size() == 0) {
            return;
        }
        AnchorInfo anchorInfo = list.get(position);
        if (anchorInfo == null) {
            return;
        }

        // In RTL the head picture is also passed as a one-element array; both branches pass the
        // position and 1003, the state onEvent(CallEvent) later checks.
        if (DeviceUtils.isRtlSupported()) {
            DetailsActivity.start(SocialApplication.getAppContext(), anchorInfo.getUserId(), position, new String[]{anchorInfo.getHeadPic()}, 1003);
        } else {
            DetailsActivity.start(SocialApplication.getAppContext(), anchorInfo.getUserId(), position, 1003);
        }


    }

    /**
     * Example: 20 items shown with pageNo 1, load-more sets pageNo 2; a refresh, or any call while
     * the list is empty, sets it back to 1. The nation code is read from AppPrefs on every call
     * and refresh is forwarded unchanged.
     */
    private void requestData(boolean refresh) {
        if (refresh || adapter.getData().size() == 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ((AnchorHiContract.AnchorHiPresenter) presenter).loadSquare(pageNo, 20, 3, AppPrefs.getInstance().getNationCode(),
                refresh);
    }


    /**
     * Default presenter and the hook createPresenter calls.
     */
    protected AnchorHiContract.AnchorHiPresenter newPresenter() {
        return new SquarePresenter();
    }


    @Override
    public void showContent() {
        // With no items and no pull-to-refresh running, the full-screen loading state shows;
        // during a refresh the refresh spinner already shows progress, so content stays.
        if (!((FragmentAnchorPlazaBinding) binding).refreshLayout.isRefreshing()
                && adapter.getItemCount() <= 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_LOADING);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void showEmptyState() {
        ((FragmentAnchorPlazaBinding) binding).refreshLayout.setRefreshing(false);
        if (adapter != null) {
            // Ends the load-more footer's loading state so a later scroll can ask for more again.
            adapter.loadMoreComplete();
        }
        // The empty state is the view initEmptyView treats as the EmptyView.
        if (adapter.getItemCount() > 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onRefreshFinished() {
        // An error dialog is always shown, and the error view is used only when no items
        // are loaded.
        DialogUtils.showErrorDialog(1000);
        // Items already on screen stay visible; only an empty list gets the error view.
        if (adapter.getItemCount() > 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onLoadFailed() {
        // Same choice as onRefreshFinished, but with no error dialog.
        if (adapter.getItemCount() > 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    @Override
    public void showAnchors(IBaseResponse<ArrayList<AnchorInfo>> response) {

        // Replaces the whole list with the response data; used for page 1.
        ArrayList<AnchorInfo> anchorInfos = response.getData();
        adapter.setNewData(anchorInfos);
    }

    @Override
    public void appendAnchors(IBaseResponse<ArrayList<AnchorInfo>> response) {
        ArrayList<AnchorInfo> anchorInfos = response.getData();
        // A null or empty page tells the adapter no more pages exist, so the footer stops
        // requesting.
        if (anchorInfos != null && anchorInfos.size() > 0) {
            adapter.addData(anchorInfos);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getContext2() {
        // Returns the inherited context field.
        return context;
    }

    @Override
    public void onMessageEvent(String event) {
        // Only "EVENT_NATION_CODE" is handled: it reloads page 1 so requestData picks up the new
        // nation code; any other string is ignored.
        switch (event) {
            case "EVENT_NATION_CODE":
                requestData(true);
                break;
        }
    }

    /**
     * 收到打招呼的通知
     */
    @Subscribe
    public void onEvent(SquareImItem imItem) {
        // Ignored while this fragment is not the page the user sees.
        if (!getUserVisibleHint()) {
            return;
        }

        if (imItem != null) {
            // The item's count is used as the list position and its timestamp as the user id for
            // chat.
            int position = imItem.getCount();
            long userId = imItem.getTimestamp();
            IMUser targetUserInfo = imItem.getSession();

            // Marks that anchor as greeted and notifies only its row with the "payload" payload,
            // so a partial bind runs instead of a full one.
            if (adapter != null) {
                ((AnchorInfo) adapter.getData().get(position)).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            // The greeting is logged to both trackers before the dialog opens.
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            // The dialog's button opens chat with the position-independent values captured when
            // the event arrived.
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1), ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, v -> {
                startChatFromSayHi(userId, targetUserInfo, v);
            });
        }
    }

    /**
     * 点击弹窗中的chat图标
     */
    private static void startChatFromSayHi(long userId, IMUser targetUser, View v) {
        // Uses the application context, so opening chat does not depend on this fragment still
        // being attached.
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, targetUser);
    }

    /**
     * 收到打招呼的通知
     */
    @Subscribe
    public void onEvent(CallEvent callEvent) {
        // Only state 1003 is handled, the value passed to DetailsActivity on item click; unlike
        // the say-hi event, visibility is not checked.
        if (callEvent != null && callEvent.getState() == 1003) {
            // Here the event's type carries the list position.
            int position = callEvent.getType();
            long userId = callEvent.getUserId();
            IMUser targetUserInfo = callEvent.getTargetUser();

            // Same greeted mark and single-row payload rebind as the say-hi event.
            if (adapter != null) {
                ((AnchorInfo) adapter.getData().get(position)).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            // Same dialog as the say-hi event, but nothing is logged to the trackers.
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1), ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, v -> {
                startChatFromCallEvent(userId, targetUserInfo, v);
            });
        }
    }

    /**
     * 点击弹窗中的chat图标
     */
    private static void startChatFromCallEvent(long userId, IMUser targetUser, View v) {
        // Application context again, so the chat launch works after the fragment is gone.
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, targetUser);
    }


    private void initEmptyView() {
        // The empty state holds the EmptyView and the error state holds the ErrorView. If the
        // empty view is missing, neither retry listener is set.
        EmptyView emptyView = (EmptyView) ((FragmentAnchorPlazaBinding) binding).stateLayout.getStateView(MultiStateView.VIEW_STATE_EMPTY);

        if (emptyView == null) return;
        // Empty type 0 is passed as it stands.
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::retryOnEmptyClick);
        ErrorView errorView = (ErrorView) ((FragmentAnchorPlazaBinding) binding).stateLayout.getStateView(MultiStateView.VIEW_STATE_ERROR);
        errorView.setOnRetryListener(this::retryOnErrorClick);
    }

    /**
     * Without a network connection the tap does nothing; with one it reloads page 1.
     */
    private void retryOnEmptyClick() {
        if (NetworkUtils.isNetworkAvailable(getHostContext())) {
            requestData(true);
        }
    }

    /**
     * Same rule for the error view: reload page 1 only when the network is available.
     */
    private void retryOnErrorClick() {
        if (NetworkUtils.isNetworkAvailable(getHostContext())) {
            requestData(true);
        }
    }


    @Override
    protected int getLayoutId() {
        // Every binding use casts to FragmentAnchorPlazaBinding, so this layout has to supply
        // matchButton, recyclerView, refreshLayout, scrollTopButton and stateLayout.
        return R.layout.hot_anchor_plaza_layout;
    }
}
