/*
 * Shows a paged ranking list: the presenter is asked for pages of 30 entries, places 1 to 3 are
 * drawn in a header view, and places 4 and up fill a BaseQuickAdapter list. setupRecyclerView
 * wires the adapter, pull-to-refresh and load-more, then asks for page 1. requestPage keeps the
 * page counter, and the presenter answers through showRankList, appendRankList, showRankData and
 * hideLoading. Taps on rows or header places log analytics and open a profile screen, except for
 * users of type 5, who only get an analytics event. Say-hi and call events from the event bus mark
 * a row as greeted and offer a dialog that opens a chat.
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
import com.drarivel.android.databinding.DailyRankBinding;
import com.drarivel.android.databinding.RankHeaderBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.rank.adapter.RankAdapter;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.drarivel.android.ui.rank.bean2.SayHiEvent;
import com.drarivel.android.ui.rank.contract.RankContract;
import com.drarivel.android.ui.rank.presenter.RankPresenter;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.util.AnalyticsReporter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.LoadMoreView;
import com.cloud.im.model.IMUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the RankContract.View2 for the RankPresenter built in createPresenterInstance, which
 * calls back into the show and hide methods below.
 */
public class CharmersDailyFragment extends BaseFragment implements RankContract.View2 {

    /**
     * Inflated by bindHeader on first use and reused after that, so each instance builds the
     * header view only once.
     */
    RankHeaderBinding headerBinding;

    /**
     * Places 1 to 3 from the latest showRankList call. The header click listeners hold this same
     * list object, so refilling it changes what they open.
     */
    ArrayList<RankResponse.RankItem> rankListTwo = new ArrayList<>();
    /**
     * Places 4 and up from the latest showRankList call, handed to the adapter as its new data.
     */
    ArrayList<RankResponse.RankItem> rankListAll = new ArrayList<>();
    RankAdapter adapter;

    /**
     * Page last requested: 1 after a refresh, raised by one for each load-more (see requestPage).
     */
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        // This layout is expected to inflate as DailyRankBinding, the type that every binding cast
        // in this class uses.
        return R.layout.charmers_daily_fragment;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // requestPage later casts the presenter to RankContract.Presenter, which RankPresenter
        // must satisfy.
        return createPresenterInstance();
    }

    @Override
    protected void initViews(View rootView) {
        setupRecyclerView();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
    }

    private void loadFirstPage() {
        // A first load counts as a refresh, so it asks for page 1 and its answer replaces the
        // list.
        requestPage(true);
    }

    private void setupRecyclerView() {

        // The adapter is created before any request, so requestPage can read adapter.getData() safely.
        adapter = new RankAdapter();

        adapter.setEnableLoadMore(true);
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(getHostContext());

        adapter.setLoadMoreView(new LoadMoreView());
        // Binding gives the adapter its RecyclerView before the load-more listener below is
        // attached to that same view.
        adapter.bindToRecyclerView(((DailyRankBinding) binding).recyclerView);
        ((DailyRankBinding) binding).recyclerView.setLayoutManager(mLayoutManager);
        // Reaching the end of the list calls loadMoreFromOffset for the next page, while
        // pull-to-refresh goes to refreshList and restarts at page 1.
        adapter.setOnLoadMoreListener(
                CharmersDailyFragment.this::loadMoreFromOffset,
                ((DailyRankBinding) binding).recyclerView);
        ((DailyRankBinding) binding).swipeRefresh.setOnRefreshListener(
                CharmersDailyFragment.this::refreshList);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) ((baseQuickAdapter, view, position) -> CharmersDailyFragment.this.onItemClick(baseQuickAdapter, view, position)));

        // Requested last, after the adapter, listeners and layout manager are in place, so the
        // response has a list to fill and a load-more state to finish.
        loadFirstPage();
    }

    private void loadMoreFromOffset() {
        // false moves the counter on: after page 1, successive calls ask for pages 2, 3 and so on,
        // unless the adapter holds no rows.
        requestPage(false);
    }

    private void refreshList() {
        requestPage(true);
    }

    /**
     * position is the data index into adapter.getData(), which holds places 4 and up. A type 5
     * user only logs rank_heros_list_vj with the row's rank and stays on the list. Other users
     * open DetailsActivity for the row's user with request code 1003. Before that, members whose
     * type is not 3 also log rank_heros_list_vip.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List<RankResponse.RankItem> list = adapter.getData();
        if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            HashMap map = new HashMap<>();
            map.put("position", "" + list.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3 && AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
            HashMap map = new HashMap<>();
            map.put("position", "" + list.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);
        }
        // Both branches report e_view_profile with page 1012; the right-to-left branch also passes
        // the row's head picture in a one-element array.
        if (DeviceUtils.isRtlSupported()) {
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                    "e_view_profile", 1012, list.get(position).getUserId());

            DetailsActivity.start(SocialApplication.getAppContext(), list.get(position).getUserId(), position, new String[]{list.get(position).getHeadPic()}, 1003);
        } else {
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                    "e_view_profile", 1012, list.get(position).getUserId());

            DetailsActivity.start(SocialApplication.getAppContext(), list.get(position).getUserId(), position, 1003);
        }
    }

    // Fills the header with the first three places of the ranking.
    private void bindHeader(ArrayList<RankResponse.RankItem> listbean) {

        // Inflated without a parent so that the adapter can take its root as the header view
        // below.
        if (headerBinding == null) {
            headerBinding = RankHeaderBinding.inflate(getLayoutInflater(), null, false);
        }

        // A root with no parent has not been added yet, which keeps repeated refreshes from
        // stacking the header more than once.
        if (headerBinding.getRoot().getParent() == null) {
            adapter.addHeaderView(headerBinding.getRoot());
        }

        headerBinding.heartImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_head_hart));
        headerBinding.heartImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_head_hart));
        headerBinding.heartImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_head_hart));

        // The listeners capture listbean, which showRankList passes as the rankListTwo field, so
        // later refills of that list reach these listeners too.
        headerBinding.firstLayout.setOnClickListener(view -> onFirstHeaderClick(listbean, view));
        headerBinding.secondLayout.setOnClickListener(view -> onSecondHeaderClick(listbean, view));
        headerBinding.thirdLayout.setOnClickListener(view -> onThirdHeaderClick(listbean, view));

        // Slots are filled by each item's rank, not its index: with items ranked 2, 1, 3, index 0
        // goes to the second slot. A null or empty list leaves the slots showing their previous
        // contents, and a repeated rank lets the later item overwrite the earlier one.
        if (listbean != null && listbean.size() > 0) {
            for (int a = 0; a < listbean.size(); a++) {
                if (listbean.get(a).getRank() == 1) {
                    Glide.with(headerBinding.firstAvatar)
                            .load(listbean.get(a).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.pla_hp))
                            .into(headerBinding.firstAvatar);
                    headerBinding.firstName.setText(listbean.get(a).getUserName());

                    headerBinding.firstScore.setText(String.format("%d", listbean.get(a).getScore()));

                    headerBinding.firstNumber.setText(String.format("%d", listbean.get(a).getScore()));
                } else if (listbean.get(a).getRank() == 2) {
                    Glide.with(headerBinding.secondAvatar)
                            .load(listbean.get(a).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.pla_hp))
                            .into(headerBinding.secondAvatar);
                    headerBinding.secondName.setText(listbean.get(a).getUserName());

                    headerBinding.secondScore.setText(String.format("%d", listbean.get(a).getScore()));

                    headerBinding.secondNumber.setText(listbean.get(a).getScore() + "");
                } else if (listbean.get(a).getRank() == 3) {
                    Glide.with(headerBinding.thirdAvatar)
                            .load(listbean.get(a).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.pla_hp))
                            .into(headerBinding.thirdAvatar);
                    headerBinding.thirdName.setText(listbean.get(a).getUserName());

                    headerBinding.thirdScore.setText(String.format("%d", listbean.get(a).getScore()));

                    headerBinding.thirdNumber.setText(listbean.get(a).getScore() + "");
                }
            }
        }
    }


    /**
     * Opens list index 0, whatever its rank field holds, and does nothing when the list is empty.
     * A type 5 user only logs rank_heros_list_vj. Other users open DetailsActivity with position
     * -1 and request code 1003, after a vip event for members of types other than 3. The
     * right-to-left branch reports before starting the screen; the other branch starts the screen
     * first.
     */
    private static void onFirstHeaderClick(ArrayList list, View view) {

        if (list == null || list.size() < 1) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            HashMap map = new HashMap<>();
            map.put("position", "" + ((RankResponse.RankItem) list.get(0)).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3 && AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
            HashMap map = new HashMap<>();
            map.put("position", "" + ((RankResponse.RankItem) list.get(0)).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);

        }
        if (list != null && list.size() > 0) {

            if (DeviceUtils.isRtlSupported()) {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                        "e_view_profile", 1012, ((RankResponse.RankItem) list.get(0)).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), ((RankResponse.RankItem) list.get(0)).getUserId(), -1, new String[]{((RankResponse.RankItem) list.get(0)).getHeadPic()}, 1003);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), ((RankResponse.RankItem) list.get(0)).getUserId(), -1, 1003);
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                        "e_view_profile", 1012, ((RankResponse.RankItem) list.get(0)).getUserId());
            }
        }
    }

    /**
     * Same flow as onFirstHeaderClick, applied to list index 1, so the list needs at least two
     * entries.
     */
    private static void onSecondHeaderClick(ArrayList list, View view) {

        if (list == null || list.size() < 2) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            HashMap map = new HashMap<>();
            map.put("position", "" + ((RankResponse.RankItem) list.get(1)).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3 && AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
            HashMap map = new HashMap<>();
            map.put("position", "" + ((RankResponse.RankItem) list.get(1)).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);

        }
        if (list != null && list.size() >= 2) {

            if (DeviceUtils.isRtlSupported()) {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                        "e_view_profile", 1012, ((RankResponse.RankItem) list.get(1)).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), ((RankResponse.RankItem) list.get(1)).getUserId(), -1, new String[]{((RankResponse.RankItem) list.get(1)).getHeadPic()}, 1003);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), ((RankResponse.RankItem) list.get(1)).getUserId(), -1, 1003);
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                        "e_view_profile", 1012, ((RankResponse.RankItem) list.get(1)).getUserId());
            }
        }
    }

    /**
     * Same flow, applied to list index 2, so the list needs three entries; here both branches
     * start DetailsActivity before reporting e_view_profile.
     */
    private static void onThirdHeaderClick(ArrayList list, View view) {

        if (list == null || list.size() < 3) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            HashMap map = new HashMap<>();
            map.put("position", "" + ((RankResponse.RankItem) list.get(2)).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vj", map);
            return;
        } else if (AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3 && AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
            HashMap map = new HashMap<>();
            map.put("position", "" + ((RankResponse.RankItem) list.get(2)).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_heros_list_vip", map);

        }
        if (list != null && list.size() >= 3) {

            if (DeviceUtils.isRtlSupported()) {
                DetailsActivity.start(SocialApplication.getAppContext(), ((RankResponse.RankItem) list.get(2)).getUserId(), -1, new String[]{((RankResponse.RankItem) list.get(2)).getHeadPic()}, 1003);
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                        "e_view_profile", 1012, ((RankResponse.RankItem) list.get(2)).getUserId());

            } else {
                DetailsActivity.start(SocialApplication.getAppContext(), ((RankResponse.RankItem) list.get(2)).getUserId(), -1, 1003);
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                        "e_view_profile", 1012, ((RankResponse.RankItem) list.get(2)).getUserId());
            }

        }
    }


    /**
     * The event's position minus one is used as the data index of the row to mark as greeted.
     * notifyItemChanged receives the position itself, which is the matching adapter position once
     * the header view takes slot 0. The "payload" argument asks for a partial rebind of that row.
     * Sayhi is then counted in two trackers, and a dialog offers to open the chat with the event's
     * user.
     */
    @Subscribe
    public void onEvent(SayHiEvent item) {

        // Handled only while this fragment's user-visible hint is set.
        if (!getUserVisibleHint()) {
            return;
        }
        if (item != null) {
            int rank = item.getPosition();
            long accid = item.getUserId();
            IMUser imUser = item.getUser();

            // Before setupRecyclerView runs there are no rows to mark, but tracking and the dialog
            // still happen.
            if (adapter != null) {
                List<RankResponse.RankItem> listbeanList = adapter.getData();
                Logger.debug("rankListBean", (RankResponse.RankItem) listbeanList.get(rank - 1));
                ((RankResponse
                        .RankItem) adapter.getData().get(rank - 1)).setIsSayHi(1);
                adapter.notifyItemChanged(rank, "payload");
            }

            AnalyticsTracker.getInstance().trackEvent("sayhi");
            com.drarivel.android.firebase.FirebaseTracker.getInstance().logEvent("sayhi");
            // The dialog callback forwards its View; the chat opens with the accid and imUser
            // captured from the event.
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1), ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, (view) -> {
                openChatFromRank(accid, imUser, view);
            });

        }
    }

    /**
     * view is not used; the chat starts from the application context.
     */
    private static void openChatFromRank(long accid, IMUser imUser, View view) {

        IMChatActivity.startChat(SocialApplication.getAppContext(), accid, imUser);
    }

    /**
     * Runs only for state 1003, the same code this fragment passes to DetailsActivity.start. The
     * event's type serves as the row position, with the same index-minus-one and notify rules as
     * the SayHiEvent handler. Unlike that handler, it does not check the user-visible hint.
     */
    @Subscribe
    public void onEvent(CallEvent event) {

        if (event != null && event.getState() == 1003) {
            int rank = event.getType();
            long accid = event.getUserId();
            IMUser imUser = event.getTargetUser();

            if (adapter != null) {
                ((RankResponse.RankItem) adapter.getData().get(rank - 1)).setIsSayHi(1);
                adapter.notifyItemChanged(rank, "payload");
            }

            AnalyticsTracker.getInstance().trackEvent("sayhi");
            com.drarivel.android.firebase.FirebaseTracker.getInstance().logEvent("sayhi");
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1), ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, (view) -> {
                openChatFromHome(accid, imUser, view);
            });

        }
    }

    /**
     * view is not used; the chat starts from the application context, as in openChatFromRank.
     */
    private static void openChatFromHome(long accid, IMUser imUser, View view) {

        IMChatActivity.startChat(SocialApplication.getAppContext(), accid, imUser);
    }

    /**
     * Chooses the page and asks for 30 entries, passing refresh on to the presenter unchanged.
     * Example: after page 1 has loaded, two load-mores ask for pages 2 and 3, and a
     * pull-to-refresh goes back to 1. An empty adapter also restarts at page 1, even on load-more.
     */
    private void requestPage(boolean refresh) {
        if (refresh || adapter.getData().size() == 0) {
            pageNumber = 1;
        } else {
            pageNumber = pageNumber + 1;
        }
        ((RankContract.Presenter) presenter).loadCharmersWeekly(pageNumber, 30, refresh);
    }

    protected RankPresenter createPresenterInstance() {

        return new RankPresenter();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Stops the pull-to-refresh indicator and marks the adapter's current load-more as complete.
     */
    @Override
    public void hideLoading() {
        ((DailyRankBinding) binding).swipeRefresh.setRefreshing(false);


        // The adapter stays null until setupRecyclerView has run.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {

    }


    /**
     * Rebuilds both lists from a full response. With ranks 1, 2, 3, 4, 5, the header gets three
     * items and the list gets rows for 4 and 5. Items with rank 0 or below land in neither list.
     */
    @Override
    public void showRankList(List<RankResponse.RankItem> rankList) {

        rankListTwo.clear();
        rankListAll.clear();
        // The first three places go to the header, the rest to the list.
        for (RankResponse.RankItem listbean2 : rankList) {
            if (listbean2.getRank() == 1) {
                rankListTwo.add(listbean2);
            } else if (listbean2.getRank() == 2) {
                rankListTwo.add(listbean2);
            } else if (listbean2.getRank() == 3) {
                rankListTwo.add(listbean2);
            } else if (listbean2.getRank() >= 4) {
                rankListAll.add(listbean2);
            }
        }
        // The list data is set before the header is bound, and bindHeader adds the header view to
        // this adapter the first time it runs.
        adapter.setNewData(rankListAll);
        bindHeader(rankListTwo);
    }

    @Override
    public void appendRankList(List<RankResponse.RankItem> rankList) {

        // An empty or null page goes to adapter.loadMoreEnd() instead of adding rows.
        if (rankList != null && rankList.size() > 0) {
            // Rows are appended as they arrive; this path does not move places 1 to 3 into the
            // header.
            adapter.addData((Collection) rankList);
        } else {
            adapter.loadMoreEnd();
        }

    }

    /**
     * Fills the panel for the current user's own rank, score, name and avatar from getUserRank.
     * The charmer panels are shown only to type 5 users. An empty or missing rank list in the same
     * response ends load-more.
     */
    @Override
    public void showRankData(IBaseResponse<RankResponse> rankData) {
        Logger.info("loadResponse", "loadResponse");
        if (rankData.getData().getRankList() == null || rankData.getData().getRankList().size() <= 0) {
            adapter.loadMoreEnd();
        }


        if (AppPrefs.getInstance().getUserInfo().getType() == 5) {

            ((DailyRankBinding) binding).charmerInfoLayout.setVisibility(View.VISIBLE);
            ((DailyRankBinding) binding).charmerInfoBar.setVisibility(View.VISIBLE);

            ((DailyRankBinding) binding).normalUserLayout.setVisibility(View.GONE);

        } else {
            // Other users get the refresh layout stretched to the parent with zero margins, while
            // the charmer bar and info layout are hidden.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            ((DailyRankBinding) binding).swipeRefresh.setLayoutParams(params);
            ((DailyRankBinding) binding).charmerInfoLayout.setVisibility(View.GONE);
            ((DailyRankBinding) binding).charmerInfoBar.setVisibility(View.GONE);

            ((DailyRankBinding) binding).normalUserLayout.setVisibility(View.VISIBLE);
        }

        ((DailyRankBinding) binding).rankText.setText(rankData.getData().getUserRank().getRank() + "");

        ((DailyRankBinding) binding).scoreText.setText(rankData.getData().getUserRank().getScore() + "");

        ((DailyRankBinding) binding).tvMyScoreBottom.setText(rankData.getData().getUserRank().getScore() + "");

        ((DailyRankBinding) binding).tvMyNickname.setText(rankData.getData().getUserRank().getUserName() + "");

        ((DailyRankBinding) binding).tvMyNumber.setText(rankData.getData().getUserRank().getScore() + "");

        // The avatar shows the pla_hp placeholder until Glide loads the head picture.
        Glide.with(((DailyRankBinding) binding).userAvatar)
                .load(rankData.getData().getUserRank().getHeadPic())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.pla_hp))
                .into(((DailyRankBinding) binding).userAvatar);

    }

    @Override
    public Context getViewContext() {
        // Hands the presenter the context field kept by BaseFragment.
        return context;
    }

}
