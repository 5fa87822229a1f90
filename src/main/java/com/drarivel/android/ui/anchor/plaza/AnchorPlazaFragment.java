/*
 * Shows a two-column grid of anchors in bonus mode, loaded 20 per page through a BonusPresenter.
 * Replies arrive through the AnchorListView callbacks, which fill the adapter and switch the
 * multi-state layout between content, loading, empty and error. requestAnchors and appendAnchors
 * share pageIndex to track the last loaded page. A hi click from AnchorListAdapter may show a
 * rules dialog. A SquareImItem event, or a CallEvent with state 1003, marks the row greeted and
 * offers to open the chat. A match button opens quick matching after a one-time confirmation.
 */
package com.drarivel.android.ui.anchor.plaza;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.drarivel.android.databinding.FragmentAnchorPlazaBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.TaskDialog;
import com.drarivel.android.ui.anchor.adapter2.AnchorListAdapter;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;
import com.drarivel.android.ui.anchor.bonus.BonusPresenter;
import com.drarivel.android.ui.anchor.contract.AnchorListContract;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.factmatch.FactMatchActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.square.SquareImItem;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.cloud.im.model.IMUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class AnchorPlazaFragment extends BaseFragment implements AnchorListContract.AnchorListView {

    /**
     * Created in initList; the presenter callbacks and EventBus handlers all read it.
     */
    AnchorListAdapter anchorAdapter;
    /**
     * The last page known to be loaded. It is set to 1 on reload and to 0 when the list is empty
     * before a load-more, and appendAnchors advances it.
     */
    private int pageIndex = 1;

    @Override
    protected BaseContract.Presenter providePresenter() {
        return createPresenter();
    }

    public static AnchorPlazaFragment newInstance() {
        Bundle bundle = new Bundle();
        final AnchorPlazaFragment fragment = new AnchorPlazaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_anchor_plaza_layout;
    }

    @Override
    protected void initView(View rootView) {
        // initList must come first so the adapter exists for the load callbacks; the empty and
        // error retry buttons are wired after the first request is sent.
        initList();
        requestAnchors(true);
        initEmptyView();
        ((FragmentAnchorPlazaBinding) binding).matchButton.setOnClickListener(view -> {
            // The flag is set as soon as the confirmation is shown, whether the user continues or
            // cancels. So the dialog appears only on the first tap, and later taps go straight to
            // matching.
            if (!AppPrefs.getInstance().isShowQuickCall()) {
                ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getChildFragmentManager(), true, true,
                        getString(R.string.quick_call), getString(R.string.the_system_will_text), getString(R.string.common_ok),
                        getString(R.string.cancel));
                dialog.setupDialog();
                MobclickAgent.onEvent(context, "match_popup_show");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(context, "match_popup_cancel");
                        dialog.dismiss();
                    }
                });
                dialog.setOkListener(view1 -> {
                    FactMatchActivity.launch(context, false);
                    MobclickAgent.onEvent(context, "match_popup_continue");
                    dialog.dismiss();
                });
                AppPrefs.getInstance().setShowQuickCall(true);
            } else {
                FactMatchActivity.launch(context, false);
            }
        });
    }

    @Override
    protected void onTabVisible() {
        super.onTabVisible();
        // Each time the tab becomes visible, the list reloads from page 1.
        MobclickAgent.onEvent(context, "bonus_tasks_tab_switch");
        requestAnchors(true);
    }

    private void initList() {
        anchorAdapter = new AnchorListAdapter();
        anchorAdapter.setEnableLoadMore(true);
        // Turns on the bonus label, reward tags and bonus analytics in every row.
        anchorAdapter.setBonusMode(true);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivityContext(), 2);
        anchorAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The following lines set the two-column layout and turn off change animations. That way
        // the notifyItemChanged calls after a greeting redraw a row without a cross-fade.
        anchorAdapter.bindToRecyclerView(((FragmentAnchorPlazaBinding) binding).recyclerView);
        ((FragmentAnchorPlazaBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((FragmentAnchorPlazaBinding) binding).recyclerView.setAdapter(anchorAdapter);
        ((FragmentAnchorPlazaBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) ((FragmentAnchorPlazaBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter's load-more callback goes to onRefreshRequested, which asks for the next
        // page. The pull-to-refresh gesture on the next line goes to onLoadMoreRequested, which
        // reloads page 1.
        anchorAdapter.setOnLoadMoreListener(this::onRefreshRequested, ((FragmentAnchorPlazaBinding) binding).recyclerView);
        ((FragmentAnchorPlazaBinding) binding).refreshLayout.setOnRefreshListener(this::onLoadMoreRequested);
        anchorAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
        // Receives every hi click before AnchorListAdapter sends the greeting or opens a chat.
        anchorAdapter.setHiListener(this::onHiClick);

        ((FragmentAnchorPlazaBinding) binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast needs the layout manager to be a LinearLayoutManager or a subclass; a
                // null manager is skipped.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    int pos = manager.findFirstVisibleItemPosition();
                    // Acts only when scrolling stops: at the top the button hides, and anywhere
                    // else it shows and its click listener is set again.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (pos == 0) {
                            ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setVisibility(View.GONE);
                        } else {
                            ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setVisibility(View.VISIBLE);
                            ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setOnClickListener(v -> scrollToTop(recyclerView, v));
                        }
                    }
                }
            }

            private void scrollToTop(RecyclerView recyclerView, View v) {
                ((FragmentAnchorPlazaBinding) binding).scrollTopButton.setVisibility(View.GONE);
                // Jumps straight to the first row without a smooth scroll.
                recyclerView.scrollToPosition(0);
            }
        });

    }

    private void onRefreshRequested() {
        requestAnchors(false);
    }

    private void onLoadMoreRequested() {
        requestAnchors(true);
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<AnchorInfo> data = (ArrayList<AnchorInfo>) anchorAdapter.getData();
        // Returns early when a click arrives while the data list is empty or holds a null entry.
        if (data.size() == 0) {
            return;
        }
        AnchorInfo information = data.get(position);
        if (information == null) {
            return;
        }
        MobclickAgent.onEvent(context, "bonus_tasks_detail");

        // On devices where DeviceUtils reports RTL support, the head picture is also passed as a
        // one-item array. Both paths pass 1003, the state the CallEvent handler below acts on.
        if (DeviceUtils.isRtlSupported()) {
            DetailsActivity.start(SocialApplication.getAppContext(), information.getUserId(), position,
                    new String[]{information.getHeadPic()}, 1003);
        } else {
            DetailsActivity.start(SocialApplication.getAppContext(), information.getUserId(), position,
                    1003);
        }
    }

    private void onHiClick(View view, boolean isSayHi, int position) {
        MobclickAgent.onEvent(context, "bonus_tasks_hi");
        // The rules dialog shows only for anchors not yet greeted, and only while the user has not
        // chosen to hide it; the adapter sends the greeting either way.
        if (!isSayHi && !AppPrefs.getInstance().isBonusTaskDialog()) {
            MobclickAgent.onEvent(context, "bonus_tasks_rules_popup_show");
            TaskDialog taskDialog = TaskDialog.newInstance(getChildFragmentManager(),
                    String.format(Locale.ENGLISH, getString(R.string.bonus_anchor_dialog_content),
                            String.valueOf(AppPrefs.getInstance().getBonusTaskRewardRate())),
                    String.format(Locale.ENGLISH, getString(R.string.bonus_anchor_check),
                            String.valueOf(AppPrefs.getInstance().getBonusTaskAnchorReceive())),
                    getString(R.string.chat_now), getString(R.string.dont_show_popup_text),
                    false);
            taskDialog.showDialog();
            // The position is the one captured at the hi click, and it is looked up in the adapter
            // data only when the user confirms.
            taskDialog.setConfirmListener(v -> onRulesConfirm(taskDialog, position, v));
        }
    }

    private void onRulesConfirm(TaskDialog taskDialog, int position, View v) {
        MobclickAgent.onEvent(context, "bonus_tasks_rules_popup_confirm");
        ImageView checkBox = taskDialog.getCheckBox();
        // The checkbox's selected state becomes the hide-dialog preference, so ticking it stops
        // the dialog on later hi clicks.
        AppPrefs.getInstance().setBonusTaskDialog(checkBox.isSelected());

        List<AnchorInfo> data = anchorAdapter.getData();
        IMChatActivity.startChat(SocialApplication.getAppContext(), data.get(position).getUserId(),
                MessageConverter.toChatMessage(data.get(position)));
        // Dismissing with state loss allowed means confirming still closes the dialog even if the
        // fragment's state has already been saved.
        taskDialog.dismissAllowingStateLoss();
    }


    /**
     * 请求主播数据
     */
    private void requestAnchors(boolean showLoading) {
        // A full reload, or an empty list, starts again at page 1; otherwise the next page is
        // asked for. For example, pages 1 and 2 are loaded, then a load-more asks for 3.
        // pageIndex only advances once the asked-for page has loaded.
        if (showLoading) {
            pageIndex = 1;
        } else if (anchorAdapter.getData().size() == 0) {
            // With pageIndex at 0, the request below computes 0 + 1. A non-empty reply in
            // appendAnchors then lifts pageIndex to 1, the same as after a reload.
            pageIndex = 0;
        }

        ((AnchorListContract.AnchorListPresenter) presenter).loadAnchors(showLoading ? pageIndex : pageIndex + 1, 20,
                AppPrefs.getInstance().getNationCode(), showLoading);
    }

    /**
     * providePresenter delegates here, so overriding this swaps the presenter; the default is a
     * BonusPresenter.
     */
    protected AnchorListContract.AnchorListPresenter createPresenter() {
        return new BonusPresenter();
    }

    @Override
    public void showContent() {
        // The loading state is only used when nothing is refreshing and the list is empty.
        if (((FragmentAnchorPlazaBinding) binding).refreshLayout.isRefreshing() || anchorAdapter.getItemCount() > 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void onRefreshFinished() {
        ((FragmentAnchorPlazaBinding) binding).refreshLayout.setRefreshing(false);
        // Ends both the pull-to-refresh spinner and the adapter's load-more footer, whichever
        // started the load; an empty list then shows the empty view.
        if (anchorAdapter != null) anchorAdapter.loadMoreComplete();
        if (anchorAdapter.getItemCount() > 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onLoadFailed() {
        // The error dialog shows on every failure. Rows already loaded stay visible, and only an
        // empty list switches to the error view with its retry button.
        DialogUtils.showErrorDialog(1000);
        if (anchorAdapter.getItemCount() > 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onLoadComplete() {
        // Makes the same content-or-empty choice as onRefreshFinished, without touching the
        // refresh spinner or the load-more footer.
        if (anchorAdapter.getItemCount() > 0) {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            ((FragmentAnchorPlazaBinding) binding).stateLayout.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void showAnchors(IBaseResponse<ArrayList<AnchorInfo>> data) {
        ArrayList<AnchorInfo> result = data.getData();
        // Replaces all rows. pageIndex is left as requestAnchors set it, 1 after a reload, so the
        // next load-more asks for page 2.
        anchorAdapter.setNewData(result);
    }

    @Override
    public void appendAnchors(IBaseResponse<ArrayList<AnchorInfo>> data) {
        ArrayList<AnchorInfo> result = data.getData();
        // A null or empty page ends paging through loadMoreEnd; otherwise pageIndex advances and
        // the rows are added. For example, with pageIndex at 2, a 20-row page 3 makes it 3 and the
        // grid grows by 20.
        if (result != null && result.size() > 0) {
            pageIndex++;
            anchorAdapter.addData((Collection) result);
        } else {
            anchorAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void onMessageEvent(String event) {
        // Reloads from page 1, because requestAnchors reads the nation code from AppPrefs on every
        // call.
        if ("EVENT_NATION_CODE".equals(event)) {
            requestAnchors(true);
        }
    }

    /**
     * 打招呼成功
     */
    @Subscribe
    public void onEvent(SquareImItem event) {
        // Events that arrive while this fragment is not user-visible are dropped, so the row stays
        // unmarked and no dialog appears.
        if (!getUserVisibleHint()) {
            return;
        }
        if (event != null) {
            int count = event.getCount();
            // getTimestamp supplies the user id that the dialog's action uses to open the chat.
            long userId = event.getTimestamp();
            IMUser session = event.getSession();
            // count is the row index that AnchorListAdapter put into the event. Setting isSayHi to
            // 1 and refreshing that row makes bind show the message icon and hide the reward tag.
            if (anchorAdapter != null) {
                ((AnchorInfo) anchorAdapter.getData().get(count)).setIsSayHi(1);
                anchorAdapter.notifyItemChanged(count, "payload");
            }
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            // The dialog's action opens the chat with this anchor.
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi,
                    v -> startChatFromSquare(userId, session, v));
        }
    }

    /**
     * Opens the chat from the application context rather than the fragment's.
     */
    private static void startChatFromSquare(long userId, IMUser s, View v) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, s);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        if (event != null) {
            // Acts only on state 1003, the value onItemClick passes to DetailsActivity; here the
            // event's type serves as the row position.
            if (event.getState() == 1003) {
                int position = event.getType();
                long userId = event.getUserId();
                IMUser targetUser = event.getTargetUser();
                if (anchorAdapter != null) {
                    ((AnchorInfo) anchorAdapter.getData().get(position)).setIsSayHi(1);
                    anchorAdapter.notifyItemChanged(position, "payload");
                }
                AnalyticsTracker.getInstance().trackEvent("sayhi");
                DialogUtils.showDialog(true,
                        ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                        ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                        R.drawable.icon_new_hi,
                        v -> startChat(userId, targetUser, v));
            }
        }
    }

    private static void startChat(long userId, IMUser s, View v) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, s);
    }

    private void initEmptyView() {
        EmptyView emptyView = (EmptyView) ((FragmentAnchorPlazaBinding) binding).stateLayout.getStateView(MultiStateView.VIEW_STATE_EMPTY);
        // If the empty view is missing, the method returns before wiring the error view's retry as
        // well.
        if (emptyView == null) {
            return;
        }
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::onEmptyRetry);

        ErrorView errorView = (ErrorView) ((FragmentAnchorPlazaBinding) binding).stateLayout.getStateView(MultiStateView.VIEW_STATE_ERROR);
        errorView.setOnRetryListener(this::onErrorRetry);
    }

    private void onEmptyRetry() {
        // A tap does nothing while the network is unavailable; otherwise it reloads from page 1.
        if (NetworkUtils.isNetworkAvailable(getActivityContext())) {
            requestAnchors(true);
        }
    }

    private void onErrorRetry() {
        // Same network check and reload as onEmptyRetry, for the error view's retry button.
        if (NetworkUtils.isNetworkAvailable(getActivityContext())) {
            requestAnchors(true);
        }
    }
}
