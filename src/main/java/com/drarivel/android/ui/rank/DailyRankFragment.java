/*
 * Shows a paged daily ranking. requestPage asks the presenter for pages of 30, and the View2
 * callbacks deliver the results: showRankList replaces the data, appendRankList adds a page, and
 * showRankData fills the viewer's own rank panel. showRankList sends ranks 1 to 3 to a header
 * bound by bindTopThree and ranks 4 and up to the adapter. Taps on list rows or header slots log a
 * Umeng event chosen by user type and membership, then open the details screen unless the user
 * type is 5. The page counter, the adapter's data and the topThree list are shared by the request
 * path, the click handlers and the event handlers.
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
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.rank.adapter.RankAdapter;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.drarivel.android.ui.rank.bean2.SayHiEvent;
import com.drarivel.android.ui.rank.contract.RankContract;
import com.drarivel.android.ui.rank.presenter.RankPresenter;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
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

public class DailyRankFragment extends BaseFragment implements RankContract.View2 {
    /**
     * Last page requested. requestPage sets it back to 1 on a refresh or when the adapter is
     * empty, and otherwise increments it before each load-more request.
     */
    private int page =1;
    /**
     * Created by the first call to bindTopThree and kept afterwards, so later binds reuse this one
     * header instead of adding another.
     */
    RankHeaderBinding headerBinding;
    RankAdapter adapter;
    /**
     * Items ranked 1, 2 or 3 from the latest showRankList call. The header click listeners capture
     * this same list object, so they see each clear and refill.
     */
    ArrayList<RankResponse.RankItem> topThree = new ArrayList<>();
    /**
     * Items ranked 4 or higher from the latest showRankList call. They are given to the adapter as
     * its new data.
     */
    ArrayList<RankResponse.RankItem> others = new ArrayList<>();

    @Override
    protected BaseContract.Presenter getPresenter() {
        // Delegates to createPresenter so a subclass can supply its own presenter. requestPage
        // later casts the presenter field to RankContract.Presenter, so the returned object must
        // implement that interface.
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.charmers_daily_fragment;
    }

    @Override
    protected void initView(View view) {
        // List setup includes the first page request, so page 1 is requested as soon as the view
        // is built rather than when the fragment becomes visible.
        setupList();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onReload() {
        super.onReload();
    }

    private void loadFirstPage(){
        requestPage(true);
    }


    private void setupList() {
        // The adapter is created before the header exists. bindTopThree adds the header to this
        // adapter later.
        adapter = new RankAdapter();
        adapter.setEnableLoadMore(true);


        CustomLinearLayoutManager layout = new CustomLinearLayoutManager(getHostContext());
        adapter.setLoadMoreView(new LoadMoreView());
        // The layout manager is set after the adapter is bound to the RecyclerView. The load-more
        // listener is then attached to that same RecyclerView.
        adapter.bindToRecyclerView(((DailyRankBinding) binding).recyclerView);
        ((DailyRankBinding) binding).recyclerView.setLayoutManager(layout);
        // Reaching the end of the list calls loadMore, which asks for the next page number.
        adapter.setOnLoadMoreListener(this::loadMore, ((DailyRankBinding) binding).recyclerView);

        ((DailyRankBinding) binding).swipeRefresh.setOnRefreshListener(this::refreshList);

        // List rows go to onItemClick. The three header slots get their own listeners in
        // bindTopThree.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> onItemClick(adapter1, view, position));

        // Requests page 1 as a refresh once the adapter and all listeners are in place.
        loadFirstPage();
    }

    private void loadMore(){
        requestPage(false);
    }
    private void refreshList(){
        requestPage(true);
    }

    /**
     * position indexes the adapter's data list directly. For user type 5 the method logs a Umeng
     * event carrying the item's rank and returns without opening anything. For types other than 3
     * with membership 1 it logs a different event and continues. Every type other than 5 then
     * opens the details screen. When DeviceUtils.isRtlSupported returns true, the head picture is
     * passed along as well.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<RankResponse.RankItem> rankListBeans = this.adapter.getData();
        if (AppPrefs.getInstance().getUserInfo().getType()==5){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position",rankListBeans.get(position).getRank()+"");
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vj",map1);
            return;
        }else if (AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3
                &&AppPrefs.getInstance().getUserInfo().getMembership()==1){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position","" + rankListBeans.get(position).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vip",map1);
        }
        if (DeviceUtils.isRtlSupported()){
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,rankListBeans.get(position).getUserId());
            DetailsActivity.start(SocialApplication.getAppContext(), rankListBeans.get(position).getUserId(),position,new String[]{rankListBeans.get(position).getHeadPic()},1003);
        }else {
            DetailsActivity.start(SocialApplication.getAppContext(), rankListBeans.get(position).getUserId(),position,1003);
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,rankListBeans.get(position).getUserId());
        }


    }
    /**
     * The header binding is inflated and added to the adapter once, then reused on later calls. The
     * slots are filled by matching each item's rank value, not by its index, so a rank missing
     * from the data leaves that slot with its old content.
     */
    private void bindTopThree(ArrayList<RankResponse.RankItem> topThree){
        if (headerBinding == null) {
            headerBinding = RankHeaderBinding.inflate(getLayoutInflater(), null, false);
            adapter.addHeaderView(headerBinding.getRoot());
        }
        View headerView = headerBinding.getRoot();
        // The heart icons are reset on every bind, whether or not the data holds that rank.
        headerBinding.heartImage1.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_head_hart));
        headerBinding.heartImage2.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_head_hart));
        headerBinding.heartImage3.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_head_hart));
        // Listeners are set again on every bind and capture the list passed in. The open methods
        // read the list by index 0, 1 and 2, while the slots below are filled by rank value. The
        // two agree only when the list holds ranks 1, 2 and 3 in that order.
        headerBinding.firstLayout.setOnClickListener(v -> openFirstProfile(topThree, v));
        headerBinding.secondLayout.setOnClickListener(v -> openSecondProfile(topThree, v));
        headerBinding.thirdLayout.setOnClickListener(v -> openThirdProfile(topThree, v));
        // A null or empty list leaves all three slots as they were.
        if (topThree!=null&&topThree.size()>0){
            for (int i =0;i<topThree.size();i++){
                if (topThree.get(i).getRank() == 1){
                    Glide.with(headerBinding.firstAvatar).load(topThree.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.pla_hp)).into(headerBinding.firstAvatar);
                    headerBinding.firstName.setText(topThree.get(i).getUserName());
                    // String.format with %d uses the default locale, so the digits may be
                    // localized. Slots 2 and 3 build their score text by plain concatenation
                    // instead.
                    headerBinding.firstAge.setText(String.format("%d", topThree.get(i).getAge()));
                    headerBinding.firstScore.setText(String.format("%d", topThree.get(i).getScore()));
                }
                else if (topThree.get(i).getRank() == 2){
                    Glide.with(headerBinding.secondAvatar).load(topThree.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.pla_hp)).into(headerBinding.secondAvatar);
                    headerBinding.secondName.setText(topThree.get(i).getUserName());
                    headerBinding.secondAge.setText(String.format("%d",topThree.get(i).getAge()));
                    headerBinding.secondScore.setText("" + topThree.get(i).getScore());
                }
                else if (topThree.get(i).getRank() == 3){
                    Glide.with(headerBinding.thirdAvatar).load(topThree.get(i).getHeadPic())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.pla_hp)).into(headerBinding.thirdAvatar);
                    headerBinding.thirdName.setText(topThree.get(i).getUserName());
                    headerBinding.thirdAge.setText(String.format("%d",topThree.get(i).getAge()));
                    headerBinding.thirdScore.setText("" + topThree.get(i).getScore());
                }

            }
        }

    }

    /**
     * Opens the profile at index 0 with position -1 and returns at once for a null or empty list.
     * The logging and the early return for type 5 follow the same rules as onItemClick.
     */
    private static void openFirstProfile(ArrayList<RankResponse.RankItem> topThree, View v) {
        if (topThree == null || topThree.size() <= 0) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getType()==5){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position",""+ topThree.get(0).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vj",map1);
            return;
        }else if (AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3
                &&AppPrefs.getInstance().getUserInfo().getMembership()==1){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position",""+ topThree.get(0).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vip",map1);
        }
        if (DeviceUtils.isRtlSupported()){
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,topThree.get(0).getUserId());
            DetailsActivity.start(SocialApplication.getAppContext(), topThree.get(0).getUserId(),-1,new String[]{topThree.get(0).getHeadPic()},1003);
        }else {
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,topThree.get(0).getUserId());
            DetailsActivity.start(SocialApplication.getAppContext(),  topThree.get(0).getUserId(),-1,1003);
        }

    }

    /**
     * Same flow as openFirstProfile, for index 1. It needs at least two items.
     */
    private static void openSecondProfile(ArrayList<RankResponse.RankItem> topThree, View v) {
        if (topThree == null || topThree.size() < 2) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getType()==5){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position",""+ topThree.get(1).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vj",map1);
            return;
        }else if (AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3
                &&AppPrefs.getInstance().getUserInfo().getMembership()==1){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position",""+ topThree.get(1).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vip",map1);
        }
        if (DeviceUtils.isRtlSupported()){
            DetailsActivity.start(SocialApplication.getAppContext(), topThree.get(1).getUserId(),-1,new String[]{topThree.get(1).getHeadPic()},1003);
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,topThree.get(1).getUserId());
        }else {
            DetailsActivity.start(SocialApplication.getAppContext(), topThree.get(1).getUserId(),-1,1003);
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,topThree.get(1).getUserId());
        }

    }

    /**
     * Same flow as openFirstProfile, for index 2. It needs at least three items.
     */
    private static void openThirdProfile(ArrayList<RankResponse.RankItem> topThree, View v) {
        if (topThree == null || topThree.size() < 3) {
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getType()==5){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position",""+ topThree.get(2).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vj",map1);
            return;
        }else if (AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3
                &&AppPrefs.getInstance().getUserInfo().getMembership()==1){
            HashMap<String,String> map1 = new HashMap<>();
            map1.put("position",""+ topThree.get(2).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_heros_list_vip",map1);
        }
        if (DeviceUtils.isRtlSupported()){
            DetailsActivity.start(SocialApplication.getAppContext(), topThree.get(2).getUserId(),-1,new String[]{topThree.get(2).getHeadPic()},1003);
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,topThree.get(2).getUserId());
        }else {
            DetailsActivity.start(SocialApplication.getAppContext(), topThree.get(2).getUserId(),-1,1003);
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior","e_view_profile",1012,topThree.get(2).getUserId());
        }

    }
    /**
     * Example: after page 3 has loaded, a load-more sets page to 4 and requests 30 items. A
     * pull-to-refresh, or a load-more while the adapter is empty, sets page back to 1. fromRefresh
     * is passed on to the presenter unchanged.
     */
    private void requestPage(boolean fromRefresh){
        if (fromRefresh ||adapter.getData().size() == 0){
            page = 1;
        }else {
            page++;
        }
        ((RankContract.Presenter) presenter).loadCharmersDaily(page,30, fromRefresh);
    }

    @Override
    public Context getContext2() {
        // Returns the host activity held by the base class, not this fragment's own context.
        return activity;
    }

    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        ((DailyRankBinding) binding).swipeRefresh.setRefreshing(false);
        // Stops the swipe spinner and ends the current load-more state. The null check covers a
        // call made before setupList has created the adapter.
        if (adapter!=null){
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
     * Ranks 1 to 3 go to the header, the rest to the list.
     */
    @Override
    public void showRankList(List<RankResponse.RankItem> rankList) {
        // Both lists are cleared first, so a refresh replaces the old data instead of adding to
        // it. Items with a rank below 1 go into neither list. Example: ranks 1, 2, 3, 4 and 5 give
        // three items in topThree and two in others, so the list shows ranks 4 and 5 below the
        // header.
        topThree.clear();
        others.clear();
        for (RankResponse.RankItem rank: rankList){
            if (rank.getRank() == 1){
                topThree.add(rank);
            }else if (rank.getRank() == 2){
                topThree.add(rank);
            }else if (rank.getRank() == 3){
                topThree.add(rank);
            }else if (rank.getRank()>=4){
                others.add(rank);
            }
        }
        adapter.setNewData(others);
        bindTopThree(topThree);
    }
    @Override
    public void appendRankList(List<RankResponse.RankItem> rankList) {

        // An empty or null page ends load-more. A non-empty page is handed to the adapter once.
        if (rankList!=null&&rankList.size()>0){

            adapter.addData((Collection<RankResponse.RankItem>) rankList);
        }else {
            adapter.loadMoreEnd();
        }
    }
    @Override
    public void showRankData(IBaseResponse<RankResponse> baseResponse) {

        // A null or empty rank list ends load-more here as well. A non-empty list needs no action
        // in this method.
        if (baseResponse.getData().getRankList() != null&&baseResponse.getData().getRankList().size()>0){//是否还有更多数据
        }else {
            adapter.loadMoreEnd();
        }
        // User types other than 5 and 3 get the normal-user panel, and the refresh view is
        // stretched to fill its parent with zero margins. Types 5 and 3 get the charmer info panel
        // and bar instead.
        if(AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!= 3){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            ((DailyRankBinding) binding).swipeRefresh.setLayoutParams(lp);
            ((DailyRankBinding) binding).charmerInfoLayout.setVisibility(View.GONE);
            ((DailyRankBinding) binding).charmerInfoBar.setVisibility(View.GONE);
            ((DailyRankBinding) binding).normalUserLayout.setVisibility(View.VISIBLE);
        }else {
            ((DailyRankBinding) binding).charmerInfoLayout.setVisibility(View.VISIBLE);
            ((DailyRankBinding) binding).charmerInfoBar.setVisibility(View.VISIBLE);
            ((DailyRankBinding) binding).normalUserLayout.setVisibility(View.GONE);
        }

        ((DailyRankBinding) binding).scoreText.setText(""+baseResponse.getData().getUserRank().getScore());
        ((DailyRankBinding) binding).rankText.setText(""+baseResponse.getData().getUserRank().getRank());
        ((DailyRankBinding) binding).normalRankText.setText(""+baseResponse.getData().getUserRank().getRank());
        ((DailyRankBinding) binding).gapText.setText(""+baseResponse.getData().getUserRank().getGap());
        ((DailyRankBinding) binding).descText.setText(""+baseResponse.getData().getUserRank().getDesc());
        // The user-rank fields are written to both panels whichever one is shown. getUserRank is
        // read with no null check, so the response must carry it.
        Glide.with(((DailyRankBinding) binding).userAvatar).load(baseResponse.getData().getUserRank().getHeadPic())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.pla_hp))
                .into(((DailyRankBinding) binding).userAvatar);
    }

    @Subscribe
    public void onEvent(SayHiEvent rankItem) {
        // Events are ignored while this fragment is not the visible page, so only the visible tab
        // marks items and shows the dialog.
        if (!this.getUserVisibleHint()) {
            return;
        }
        if (rankItem != null) {
            // The event position is treated as an adapter position that counts the header row. The
            // data index is therefore position - 1, while notifyItemChanged receives position
            // itself. Example: position 1 marks the first list item.
            int position = rankItem.getPosition();
            long userId = rankItem.getUserId();
            IMUser tempUser = rankItem.getUser();
            if (adapter != null) {
                List<RankResponse.RankItem> rankListBeans = adapter.getData();
                Logger.info("rankListBean",rankListBeans.get(position - 1));
                adapter.getData().get(position - 1).setIsSayHi(1);
                // Passing a payload lets the adapter do a partial rebind of that one row.
                adapter.notifyItemChanged(position, "payload");
            }
            AnalyticsTracker.getInstance().trackEvent("sayhi");//统计事件
            FirebaseTracker.getInstance().logEvent("sayhi");//Firebase统计
            // Once the item is marked and the greeting is logged, a dialog offers to open the chat
            // with the greeted user.
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi, v -> startChatFromRank(userId, tempUser, v));
        }
    }

    /**
     * Starts the chat screen with the user id and IM user captured when the dialog was built.
     */
    private static void startChatFromRank(long userId, IMUser tempUser, View v) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId,tempUser);
    }
    private static void startChatFromHome(long userId,IMUser tempUser, View v){
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId,tempUser);
    }
    // Only events of state 1003 mark the greeted user and offer to open the chat.
    @Subscribe
    public void onEvent(CallEvent event) {
        if (event != null) {
            if (event.getState() != 1003) {
                return;
            }
            // This event carries the item position in its type field. It is used as in the
            // SayHiEvent handler, minus one for the data index.
            int position = event.getType();
            long userId = event.getUserId();
            IMUser tempUser = event.getTargetUser();
            if (adapter != null) {
                adapter.getData().get(position - 1).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            AnalyticsTracker.getInstance().trackEvent("sayhi");//统计事件
            FirebaseTracker.getInstance().logEvent("sayhi");//Firebase统计
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi, v -> startChatFromHome(userId,tempUser, v));
        }
    }

}
