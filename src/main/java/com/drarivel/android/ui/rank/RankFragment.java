/*
 * Shows a paged leaderboard: ranks 1 to 3 fill a header card, ranks 4 and up fill the list below
 * it, and a panel shows the current user's own rank. setupRecyclerView wires the adapter,
 * pull-to-refresh and load-more, then starts the first request. requestRankList keeps the page
 * counter and asks the presenter for 30 entries per page, and results arrive through the View2
 * callbacks showRankList, appendRankList, showRankData and hideLoading. Taps on rows or header
 * cards either only log an analytics event for restricted users or open a profile screen. Say-hi
 * and call events from the event bus mark a row as greeted and offer a dialog that opens a chat.
 */
package com.drarivel.android.ui.rank;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.databinding.RankFragmentBinding;
import com.drarivel.android.databinding.RankHeaderBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.rank.adapter.CoinRankAdapter;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.drarivel.android.ui.rank.contract.RankContract;
import com.drarivel.android.ui.rank.bean2.SayHiEvent;
import com.drarivel.android.ui.rank.presenter.RankPresenter;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.util.AnalyticsReporter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.cloud.im.model.IMUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 排行榜界面
 */
public class RankFragment extends BaseFragment implements RankContract.View2 {

    /**
     * Created in setupRecyclerView, so every method that reaches it unguarded assumes initViews
     * has already run.
     */
    CoinRankAdapter rankAdapter;

    /**
     * Ranks 1 to 3 from the latest showRankList, in the order they arrived; bindHeader and the
     * header click handlers read this list.
     */
    ArrayList<RankResponse.RankItem> topRankers = new ArrayList<>();
    /**
     * Ranks 4 and up from the latest showRankList; it is handed straight to the adapter as its
     * data.
     */
    ArrayList<RankResponse.RankItem> otherRankers = new ArrayList<>();
    /**
     * Inflated once on the first bindHeader and reused, so the header view is never re-created on
     * refresh.
     */
    RankHeaderBinding headerBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.heros_daily_framgment;
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initViews(View contentView) {
        // Everything is wired here, including the first data request, so the list loads as soon as
        // the view is built.
        setupRecyclerView();
    }

    @Override
    protected void onFirstVisible() {
        // Only defers to the base class; loading is not tied to visibility.
        super.onFirstVisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    private void refreshData() {
        // A refresh resets paging to page 1.
        requestRankList(true);
    }

    private void setupRecyclerView() {
        rankAdapter = new CoinRankAdapter();
        rankAdapter.setEnableLoadMore(true);
        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getHostContext());
        rankAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter is bound to the RecyclerView before the load-more listener is set, and that
        // listener is registered against the same RecyclerView.
        rankAdapter.bindToRecyclerView(((RankFragmentBinding) mBinding).rvRank);
        ((RankFragmentBinding) mBinding).rvRank.setLayoutManager(manager);
        rankAdapter.setOnLoadMoreListener(this::loadMore, ((RankFragmentBinding) mBinding).rvRank);
        ((RankFragmentBinding) mBinding).swipeRefresh.setOnRefreshListener(this::refresh);
        rankAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
        // Starts the first page load immediately after the views are wired.
        refreshData();
    }

    /**
     * One-based page index for the next request; only requestRankList changes it.
     */
    private int pageNum = 1;

    private void loadMore() {
        // Requests the next page, unless the list is empty, in which case requestRankList falls
        // back to page 1.
        requestRankList(false);
    }

    private void refresh() {
        requestRankList(true);
    }

    /**
     * Position comes from the adapter's item listener and is used directly as an index into its
     * data. Users whose membership is not 1 and whose type is neither 5 nor 3 only get a click
     * event logged with the item's rank and never reach the profile. Type 5 users get a second
     * event and then continue. Both remaining branches log the view and open the profile with
     * source code 1003; the RTL branch also passes the avatar URL.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<RankResponse.RankItem> list = rankAdapter.getData();
        // 受限用户只统计点击，不进入详情
        if (AppPrefs.getInstance().getUserInfo().getMembership() != 1 &&
                AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(position).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(position).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
        }
        if (DeviceUtils.isRtlSupported()) {
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(position).getUserId());
            DetailsActivity.start(SocialApplication.getAppContext(), list.get(position).getUserId(), position,
                    new String[]{list.get(position).getHeadPic()}, 1003);
        } else {
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(position).getUserId());
            DetailsActivity.start(SocialApplication.getAppContext(), list.get(position).getUserId(), position, 1003);
        }
    }

    /**
     * Accepts null or an empty list: listeners are still set and the three cards keep whatever
     * they showed before.
     */
    private void bindHeader(ArrayList<RankResponse.RankItem> list) {
        if (headerBinding == null) {
            headerBinding = RankHeaderBinding.inflate(getLayoutInflater(), null, false);
        }
        // Handed to the adapter only while it has no parent, so later binds of showRankList
        // reuse the header that is already attached.
        if (headerBinding.getRoot().getParent() == null) {
            rankAdapter.addHeaderView(headerBinding.getRoot());
        }
        // Backgrounds and coin icons are set again on every bind.
        headerBinding.headerBackground.setBackground(context.getResources().getDrawable(R.drawable.heros_heard_bg));
        headerBinding.coinIconOne.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_coin));
        headerBinding.coinIconTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_coin));
        headerBinding.coinIconThree.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_coin));
        // The lambdas capture this exact list instance, so a card tap reads whatever topRankers
        // holds at tap time.
        headerBinding.firstLayout.setOnClickListener(view -> onFirstRankClick(list, view));
        headerBinding.secondLayout.setOnClickListener(view -> onSecondRankClick(list, view));
        headerBinding.thirdLayout.setOnClickListener(view -> onThirdRankClick(list, view));
        // Cards are filled by each item's rank value, not by its index, so the order of the list
        // does not affect what is shown. A rank missing from the list leaves that card unchanged.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRank() == 1) {
                    Glide.with(headerBinding.firstAvatar)
                            .load(list.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp))
                            .into(headerBinding.firstAvatar);
                    headerBinding.firstName.setText(list.get(i).getUserName());
                    // The %d format needs an integral value, so getLevel and getScore must return
                    // an int or long type; any other type would throw
                    // IllegalFormatConversionException here.
                    headerBinding.firstLevel.setText(String.format("%d", list.get(i).getLevel()));
                    headerBinding.firstScore.setText(String.format("%d", list.get(i).getScore()));
                } else if (list.get(i).getRank() == 2) {
                    Glide.with(headerBinding.secondAvatar)
                            .load(list.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp))
                            .into(headerBinding.secondAvatar);
                    headerBinding.secondName.setText(list.get(i).getUserName());
                    headerBinding.secondLevel.setText(String.format("%d", list.get(i).getLevel()));
                    headerBinding.secondScore.setText(list.get(i).getScore() + "");
                } else if (list.get(i).getRank() == 3) {
                    Glide.with(headerBinding.thirdAvatar)
                            .load(list.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp))
                            .into(headerBinding.thirdAvatar);
                    headerBinding.thirdName.setText(list.get(i).getUserName());
                    headerBinding.thirdLevel.setText(String.format("%d", list.get(i).getLevel()));
                    headerBinding.thirdScore.setText(list.get(i).getScore() + "");
                }
            }
        }
    }

    /**
     * Takes the entry at index 0 of the header list, which is the first of ranks 1 to 3 as they
     * arrived in showRankList. It passes -1 as the position because the tap comes from the header,
     * not from a list row. The access rules are the same as onItemClick.
     */
    private static void onFirstRankClick(ArrayList<RankResponse.RankItem> list, View view) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getMembership() != 1 &&
                AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(0).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(0).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
        }
        if (list != null && list.size() > 0) {
            if (DeviceUtils.isRtlSupported()) {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(0).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), list.get(0).getUserId(), -1,
                        new String[]{list.get(0).getHeadPic()}, 1003);
            } else {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(0).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), list.get(0).getUserId(), -1, 1003);
            }
        }
    }

    /**
     * Needs at least two entries and uses index 1; otherwise the same flow as onFirstRankClick.
     */
    private static void onSecondRankClick(ArrayList<RankResponse.RankItem> list, View view) {
        if (list == null || list.size() < 2) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getMembership() != 1 &&
                AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(1).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(1).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
        }
        if (list != null && list.size() >= 2) {
            if (DeviceUtils.isRtlSupported()) {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(1).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), list.get(1).getUserId(), -1,
                        new String[]{list.get(1).getHeadPic()}, 1003);
            } else {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(1).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), list.get(1).getUserId(), -1, 1003);
            }
        }
    }

    /**
     * Needs at least three entries and uses index 2. Here the profile screen is started before the
     * view event is reported, the opposite order from the other two handlers.
     */
    private static void onThirdRankClick(ArrayList<RankResponse.RankItem> list, View view) {
        if (list == null || list.size() < 3) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getMembership() != 1 &&
                AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(2).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            Map<String, String> map = new HashMap<>();
            map.put("position", list.get(2).getRank() + "");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", map);
        }
        if (list != null && list.size() >= 3) {
            if (DeviceUtils.isRtlSupported()) {
                DetailsActivity.start(SocialApplication.getAppContext(), list.get(2).getUserId(), -1,
                        new String[]{list.get(2).getHeadPic()}, 1003);
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(2).getUserId());
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), list.get(2).getUserId(), -1, 1003);
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, list.get(2).getUserId());
            }
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
    }

    /**
     * A refresh, or an empty list, starts again at page 1; otherwise the counter advances.
     * Example: first load gives page 1, two load-mores give pages 2 and 3, and pull-to-refresh
     * goes back to 1. The isRefresh flag is passed on to the presenter unchanged.
     */
    private void requestRankList(boolean isRefresh) {
        if (isRefresh || rankAdapter.getData().size() == 0) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ((RankContract.Presenter) mPresenter).loadHerosWeekly(pageNum, 30, isRefresh);
    }

    @Subscribe
    public void onEvent(SayHiEvent event) {
        // Only the fragment that currently has the user-visible hint reacts, so hidden instances
        // ignore the event.
        if (!getUserVisibleHint()) return;
        if (event != null) {
            // The position counts the header row, as adapter positions do here, so the data index
            // is pos - 1 while notifyItemChanged gets pos. Example: pos 3 marks data item 2 and
            // redraws adapter row 3.
            int pos = event.getPosition();
            long callId = event.getUserId();
            IMUser targetUser = event.getUser();
            if (rankAdapter != null) {
                List<RankResponse.RankItem> rankListBean = rankAdapter.getData();
                Logger.info("rankListBean", rankListBean.get(pos-1));
                rankAdapter.getData().get(pos - 1).setIsSayHi(1);
                // The payload argument asks the adapter for a partial rebind of that row.
                rankAdapter.notifyItemChanged(pos, "payload");
            }
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            // The button's lambda keeps the user id and IMUser from the event, so the chat opens
            // for the user from the event even if the list changes in the meantime.
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi,
                    view -> {
                        openChatFromEvent(callId, targetUser);
                    });
        }
    }

    private static void openChatFromEvent(long callId, IMUser targetUser) {
        IMChatActivity.startChat(SocialApplication.getAppContext(),
                callId,
                targetUser);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Only events with state 1003 are handled; this is the same source code that profile
        // screens are opened with here.
        if (event != null && event.getState() == 1003) {
            // The row position travels in the event's type field and follows the same header
            // offset as the say-hi handler: data index pos - 1, adapter row pos.
            int pos = event.getType();
            long callId = event.getUserId();
            IMUser targetUser = event.getTargetUser();
            if (rankAdapter != null) {
                rankAdapter.getData().get(pos - 1).setIsSayHi(1);
                rankAdapter.notifyItemChanged(pos, "payload");
            }
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi,
                    view -> {
                        openChatFromHome(callId, targetUser);
                    });
        }
    }

    private static void openChatFromHome(long callId, IMUser targetUser) {
        IMChatActivity.startChat(SocialApplication.getAppContext(),
                callId,
                targetUser);
    }

    /**
     * Overridable so that getPresenter can be given another RankPresenter.
     */
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    public void hideLoading() {
        ((RankFragmentBinding) mBinding).swipeRefresh.setRefreshing(false);
        if (rankAdapter != null) {
            rankAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showRankList(List<RankResponse.RankItem> list) {
        topRankers.clear();
        otherRankers.clear();
        for (RankResponse.RankItem item : list) {
            if (item.getRank() == 1) {
                topRankers.add(item);
            } else if (item.getRank() == 2) {
                topRankers.add(item);
            } else if (item.getRank() == 3) {
                topRankers.add(item);
            } else if (item.getRank() >= 4) {
                otherRankers.add(item);
            }
        }
        // The list is set before the header is bound, so the header is added to an adapter that
        // already holds this page.
        rankAdapter.setNewData(otherRankers);
        bindHeader(topRankers);
    }

    @Override
    public void appendRankList(List<RankResponse.RankItem> list) {
        if (list != null && list.size() > 0) {
            // A non-empty page is appended as it arrives, with no rank split, so ranks 1 to 3 in a
            // later page would appear as list rows.
            rankAdapter.addData((Collection) list);
        } else {
            // A null or empty page tells the adapter there is nothing more to load.
            rankAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showRankData(IBaseResponse<RankResponse> resBean) {
        // An empty or missing rank list ends load-more but does not return, so the user's own rank
        // panel is still filled.
        if (resBean.getData().getRankList() == null || resBean.getData().getRankList().size() <= 0) {
            rankAdapter.loadMoreEnd();
        }
        // The same restricted-user rule as the click handlers: such users see the lock overlay and
        // hint instead of their rank panel.
        if (AppPrefs.getInstance().getUserInfo().getMembership() != 1 &&
                AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3) {
            ((RankFragmentBinding) mBinding).lockLayout.setVisibility(View.VISIBLE);
            ((RankFragmentBinding) mBinding).lockHint.setVisibility(View.VISIBLE);
            ((RankFragmentBinding) mBinding).myRankLayout.setVisibility(View.GONE);
        } else {
            // Members get the refresh layout reset to fill its parent with zero margins; this
            // replaces its layout params as they were set before.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            ((RankFragmentBinding) mBinding).swipeRefresh.setLayoutParams(layoutParams);
            ((RankFragmentBinding) mBinding).lockLayout.setVisibility(View.GONE);
            ((RankFragmentBinding) mBinding).lockHint.setVisibility(View.GONE);
            ((RankFragmentBinding) mBinding).myRankLayout.setVisibility(View.VISIBLE);
        }
        ((RankFragmentBinding) mBinding).tvMyRank.setText(resBean.getData().getUserRank().getRank() + "");
        ((RankFragmentBinding) mBinding).tvMyValue.setText(resBean.getData().getUserRank().getScore() + "");
        ((RankFragmentBinding) mBinding).tvMyValueLocked.setText(resBean.getData().getUserRank().getScore() + "");
        ((RankFragmentBinding) mBinding).tvMyGap.setText(resBean.getData().getUserRank().getGap() + "");
        ((RankFragmentBinding) mBinding).tvMyNickname.setText(resBean.getData().getUserRank().getUserName() + "");
        // The user's avatar loads with the same cache and placeholder settings as the header
        // cards.
        Glide.with(((RankFragmentBinding) mBinding).ivMyAvatar)
                .load(resBean.getData().getUserRank().getHeadPic())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp))
                .into(((RankFragmentBinding) mBinding).ivMyAvatar);
    }

    @Override
    public Context getContext2() {
        // Returns the base class's context field, which bindHeader also uses for resources.
        return context;
    }
}
