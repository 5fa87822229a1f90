/*
 * Shows a paged ranking: entries with rank 1 to 3 go to a reusable header, and entries with rank 4
 * or more go to the adapter rows below. initViews wires pull-to-refresh and load-more to
 * requestData, which picks the page number and asks the presenter for 30 items. The presenter
 * answers through the View2 callbacks: showRankList replaces the list, appendRankList adds to it,
 * showRankData fills the viewer's own rank, and hideLoading ends the loading state. Taps on rows
 * or header slots branch on the stored user's type before opening a profile. EventBus say-hi and
 * call events mark a row as greeted and offer a chat dialog.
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
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.rank.adapter.CoinRankAdapter;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.drarivel.android.ui.rank.bean.RankResponse.RankItem;
import com.drarivel.android.ui.rank.contract.RankContract;
import com.drarivel.android.ui.rank.bean2.SayHiEvent;
import com.drarivel.android.ui.rank.presenter.RankPresenter;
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

import org.greenrobot.eventbus.Subscribe;

public class DailyRankFragment2 extends BaseFragment implements RankContract.View2 {

    /**
     * Created in initViews. Most methods use it without a null check, so they expect the view to
     * be set up first.
     */
    CoinRankAdapter rankAdapter;
    /**
     * Rank 1 to 3 entries from the last showRankList call. The same list object is handed to
     * showTopThree, so the header click lambdas read its current contents after later refills.
     */
    ArrayList<RankItem> topItems = new ArrayList<>();
    /**
     * Entries with rank 4 or more from the last showRankList call, handed to the adapter with
     * setNewData.
     */
    ArrayList<RankItem> otherItems = new ArrayList<>();

    @Override
    protected BaseContract.Presenter createPresenter() {
        // Goes through the protected newPresenter, so a subclass can supply another presenter by
        // overriding that one method.
        return newPresenter();
    }

    @Override
    protected void initView(View rootView) {
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.heros_daily_framgment;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


    @Override
    public void showLoading() {

    }

    @Override
    protected void releaseData() {
        super.releaseData();
    }

    /**
     * Resets both indicators, the swipe spinner and the adapter's load-more footer, whichever of
     * them started the request.
     */
    @Override
    public void hideLoading() {
        ((RankFragmentBinding) binding).swipeRefresh.setRefreshing(false);
        if (rankAdapter != null) {
            rankAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    private void loadFirstPage() {
        // Passes isRefresh true, so requestData resets pageNumber to 1.
        requestData(true);
    }

    private void initViews() {
        // The adapter is bound to the RecyclerView before the load-more listener is set with that
        // same RecyclerView. The first page is requested last, once every listener is in place.
        rankAdapter = new CoinRankAdapter();
        rankAdapter.setEnableLoadMore(true);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getFragmentContext());
        rankAdapter.setLoadMoreView(new CustomLoadMoreView());
        rankAdapter.bindToRecyclerView(((RankFragmentBinding) binding).rvRank);
         ((RankFragmentBinding) binding).rvRank.setLayoutManager(manager);
        rankAdapter.setOnLoadMoreListener(() -> loadNextPage(), ((RankFragmentBinding) binding).rvRank);
        ((RankFragmentBinding) binding).swipeRefresh.setOnRefreshListener(() -> refreshData());
        rankAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) ( adapter,  view,  position) -> {
            onItemClick(adapter,  view,  position);
        });
         // Starts the first fetch as soon as the views exist.
         loadFirstPage();
        }
    /**
     * One-based page number of the latest request. A refresh resets it to 1 and a load-more moves
     * it forward.
     */
    private int  pageNumber=1;

    private void loadNextPage() {
        // isRefresh false lets requestData advance the page, as long as the adapter already holds
        // rows.
        requestData(false);
    }
    private void refreshData() {
        requestData(true);
    }
    /**
     * Inflated lazily by showTopThree and then kept for reuse.
     */
    RankHeaderBinding headerBinding;
    /**
     * position indexes rankAdapter.getData(), so only rank 4+ rows are reached here. A type 1 user
     * only logs an event with the row's rank and returns. For example, a tap on rank 7 logs
     * position "7" and opens nothing. A type 5 user logs a different event and then goes on to the
     * profile.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
       List<RankItem> listBeans=rankAdapter.getData();
       if(  AppPrefs.getInstance().getUserInfo().getType()==1&&AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3)
       {
           HashMap<String,String> hashMap = new HashMap<>();
           hashMap.put("position", "" + listBeans.get(position).getRank());

           MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", hashMap);
           return;
       }
       else{
           if ( AppPrefs.getInstance().getUserInfo().getType()==5)
           {
               HashMap<String, String> hashMap2 = new HashMap<>();
               hashMap2.put("position", "" + listBeans.get(position).getRank());
               MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", hashMap2);
           }
       }
       // Both branches report the same profile-view event and open DetailsActivity with the row's
       // user id and position. The RTL branch also passes the avatar URL in a one-element array.
       if (DeviceUtils.isRtlSupported())
        {
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, listBeans.get(position).getUserId());
            DetailsActivity.start(SocialApplication.getAppContext(),  listBeans.get(position).getUserId() ,position,new String[]{listBeans.get(position).getHeadPic()}, 1003);
        }
        else
        {
            DetailsActivity.start(SocialApplication.getAppContext(), listBeans.get(position).getUserId() ,position, 1003);

            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, listBeans.get(position).getUserId());
        }

    }
    /**
     * The header binding is inflated once and reused; it is added to the adapter only while detached
     * and its click listeners re-bound on every full load so they capture the latest list. Slots with no
     * matching rank keep whatever they showed before.
     */
    private void  showTopThree(ArrayList<RankItem> rankList)
    {
        if (headerBinding == null) {

            headerBinding = RankHeaderBinding.inflate(getLayoutInflater(),null,false);
        }

        if (headerBinding.getRoot().getParent() == null) {
            rankAdapter.addHeaderView(headerBinding.getRoot());
        }
        // Drawables are reapplied on every call, not only when the header is first inflated.
        headerBinding.headerBackground.setBackground(activity.getResources().getDrawable(R.drawable.heros_heard_bg));
        headerBinding.coinIconOne.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_coin));
        headerBinding.coinIconTwo.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_coin));
        headerBinding.coinIconThree.setImageDrawable(activity.getResources().getDrawable(R.drawable.rank_coin));

        headerBinding.firstLayout.setOnClickListener(v -> onTopOneClick(rankList,v));
        headerBinding.secondLayout.setOnClickListener(v -> onTopTwoClick(rankList,v));
        headerBinding.thirdLayout.setOnClickListener(v -> onTopThreeClick(rankList,v));
        // Slots are filled by each item's rank value, not by its place in the list. If two items
        // share a rank, the later one wins.
        if(rankList!=null&&rankList.size()>0) {
            for (int i = 0; i < rankList.size(); i++) {
                if (rankList.get(i).getRank() == 1) {
                    Glide.with(headerBinding.firstAvatar).load(rankList.get(i).getHeadPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp)).into(headerBinding.firstAvatar);
                    headerBinding.firstName.setText(rankList.get(i).getUserName());
                    headerBinding.firstLevel.setText(String.format("%d", rankList.get(i).getLevel()));
                    headerBinding.firstScore.setText(String.format("%d", rankList.get(i).getScore()));
                } else if (rankList.get(i).getRank() == 2) {
                    Glide.with(headerBinding.secondAvatar).load(rankList.get(i).getHeadPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp)).into(headerBinding.secondAvatar);
                    headerBinding.secondName.setText(rankList.get(i).getUserName());
                    headerBinding.secondLevel.setText(String.format("%d", rankList.get(i).getLevel()));
                    headerBinding.secondScore.setText(rankList.get(i).getScore()+"");
                } else if (rankList.get(i).getRank() == 3) {
                    Glide.with(headerBinding.thirdAvatar).load(rankList.get(i).getHeadPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp)).into(headerBinding.thirdAvatar);
                    headerBinding.thirdName.setText(rankList.get(i).getUserName());
                    headerBinding.thirdLevel.setText(String.format("%d", rankList.get(i).getLevel()));
                    headerBinding.thirdScore.setText(rankList.get(i).getScore()+"");
                }
            }
        }

    }
    /**
     * Reads index 0, the first item in list order. Its rank is not checked. The type branching is
     * the same as in onItemClick, and -1 is passed in place of a row position because the header
     * is not an adapter row.
     */
    private static void onTopOneClick(ArrayList<RankItem> rankList, View view) {
        // the slot may be empty when fewer ranks were loaded
        if (rankList == null || rankList.size() < 1) {
            return;
        }

        if(AppPrefs.getInstance().getUserInfo().getType()==1&&AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3)
        {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("position", "" + rankList.get(0).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", hashMap);
            return;
        }
        else{
            if ( AppPrefs.getInstance().getUserInfo().getType()==5)
            {
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("position", "" + rankList.get(0).getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", hashMap2);
            }
        }
        if(rankList!=null&&rankList.size()>0)
        {     if (DeviceUtils.isRtlSupported())
            {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, rankList.get(0).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), rankList.get(0).getUserId(), -1,new String[]{rankList.get(0).getHeadPic()}, 1003);
            }
            else
            { AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, rankList.get(0).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), rankList.get(0).getUserId(), -1, 1003);
            }
        }

    }

    /**
     * Same flow as onTopOneClick but reads index 1. For example, with only two top items loaded
     * this works, while the third slot returns at once.
     */
    private static void onTopTwoClick(ArrayList<RankItem> rankList, View view) {
        // the slot may be empty when fewer ranks were loaded
        if (rankList == null || rankList.size() < 2) {
            return;
        }
        if(AppPrefs.getInstance().getUserInfo().getType()==1&&AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3)
        {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("position", "" + rankList.get(1).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", hashMap);
            return;
        }
        else{
            if ( AppPrefs.getInstance().getUserInfo().getType()==5)
            {
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("position", "" + rankList.get(1).getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", hashMap2);
            }
        }
        if(rankList!=null&&rankList.size()>=2)
        {     if (DeviceUtils.isRtlSupported())
            {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, rankList.get(1).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), rankList.get(1).getUserId(), -1,new String[]{rankList.get(1).getHeadPic()}, 1003);
            }
            else
            { AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, rankList.get(1).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), rankList.get(1).getUserId(), -1, 1003);
            }
           }

    }
    /**
     * Reads index 2. Needs at least three top items, otherwise it returns without logging or
     * navigating.
     */
    private static void onTopThreeClick(ArrayList<RankItem> rankList, View view) {
        // the slot may be empty when fewer ranks were loaded
        if (rankList == null || rankList.size() < 3) {
            return;
        }
        if(AppPrefs.getInstance().getUserInfo().getType()==1&&AppPrefs.getInstance().getUserInfo().getType()!=5&&AppPrefs.getInstance().getUserInfo().getType()!=3)
        {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("position", "" + rankList.get(2).getRank());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vip", hashMap);
            return;
        }
        else{
            if ( AppPrefs.getInstance().getUserInfo().getType()==5)
            {
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("position", "" + rankList.get(2).getRank());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_charms_list_vj", hashMap2);
            }
        }
        if(rankList!=null&&rankList.size()>=3)
        {     if (DeviceUtils.isRtlSupported())
            {
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, rankList.get(2).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), rankList.get(2).getUserId(), -1,new String[]{rankList.get(2).getHeadPic()}, 1003);
            }
            else
            { AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1012, rankList.get(2).getUserId());
                DetailsActivity.start(SocialApplication.getAppContext(), rankList.get(2).getUserId(), -1, 1003);
            }
           }

    }
    /**
     * Ignored unless this page is the one visible to the user. The event's position is used as an
     * adapter position that counts one header row. For example, position 4 flags data item 3 and
     * refreshes adapter row 4.
     */
    @Subscribe
    public void onEvent(SayHiEvent item) {
        if(!getUserVisibleHint()){
            return;
        }

        if (item != null) {
            int position = item.getPosition();
            long id = item.getUserId();
            IMUser item2 = item.getUser();
            if (rankAdapter != null) {
                List<RankItem> dataList= rankAdapter.getData();
                // getData().get(position - 1) requires position from 1 to the data size. Position
                // 0 or a larger one throws IndexOutOfBoundsException.
                Logger.info("rankListBean" , dataList.get(position - 1));
                rankAdapter.getData().get(position - 1).setIsSayHi(1);
                // The "payload" argument asks for a partial rebind of that row instead of a full
                // one.
                rankAdapter.notifyItemChanged(position, "payload");
            }
            AnalyticsTracker.getInstance().trackEvent( "sayhi");
            // The dialog's action opens a chat with the event's user id and IMUser.
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1), ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi,  (view)->startChatFromRank(id,item2,view));
        }
    }

    /**
     * Static, so the dialog lambda captures only the id and user and holds no reference to the
     * fragment.
     */
    private static void startChatFromRank(long id, IMUser item2, View view) {
        IMChatActivity.startChat(SocialApplication.getAppContext(),id,item2);
    }

    /**
     * Acts only when state equals 1003, and here getType carries the row position. Unlike the
     * say-hi handler, it does not check visibility.
     */
    @Subscribe
    public void onEvent(CallEvent item) {
        if (item != null) {
            if (item.getState() == 1003) {
                int position = item.getType();
                long id = item.getUserId();
                IMUser item2 = item.getTargetUser();
                if (rankAdapter != null) {
                    rankAdapter.getData().get(position - 1).setIsSayHi(1);
                    rankAdapter.notifyItemChanged(position, "payload");
                }
                AnalyticsTracker.getInstance().trackEvent( "sayhi");
                DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1), ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi,  (view)->startChatFromHome(id,item2,view));
            }
        }
    }

    private static void startChatFromHome(long id, IMUser item2, View view) {
        IMChatActivity.startChat(SocialApplication.getAppContext(),id,item2);
    }

    /**
     * Page numbers follow the adapter's row count, which counts only rank 4+ rows, not the header
     * entries. For example, with 30 rows loaded, a load-more requests page 2 and a refresh
     * requests page 1. With an empty adapter, a load-more requests page 1 again but still passes
     * isRefresh false. The page size is fixed at 30.
     */
    private void requestData(boolean isRefresh) {
        if ( (!isRefresh) && rankAdapter.getData().size() != 0) {
            pageNumber++;
        } else {
            pageNumber = 1;
        }

        ((RankContract.Presenter)presenter).loadHerosDaily(
                pageNumber,30,  isRefresh);
    }

    /**
     * Called once through createPresenter.
     */
    protected RankPresenter newPresenter() {
        return new RankPresenter();
    }

    @Override
    public void showRankList(List<RankItem> data) {
        topItems.clear();
        otherItems.clear();
        for (RankItem rankItem : data) {
            if(rankItem.getRank()==1)
            {
                topItems.add(rankItem);

            }
            else if(rankItem.getRank()==2)
            {
                topItems.add(rankItem);
            }
            else if(rankItem.getRank()==3)
            {
                topItems.add(rankItem);
            }
            else if(rankItem.getRank()>=4)
            {
                otherItems.add(rankItem);
            }
        }

        // Rows are replaced before the header is refreshed with the new top three.
        rankAdapter.setNewData(otherItems);
        showTopThree(topItems);
    }

    @Override
    public void appendRankList(List<RankItem> data) {
        if (data != null && data.size() > 0) {

            // Non-empty pages are appended here. An empty or null page marks loading as
            // finished.
            rankAdapter.addData((Collection) data);
        } else {
            rankAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showRankData(IBaseResponse<RankResponse> response) {
        if(response.getData().getRankList()==null||response.getData().getRankList().size()<=0)
        {
            rankAdapter.loadMoreEnd();
        }
        // Type 1 users see the my-rank bar and no placeholder. Every other type gets the opposite,
        // and the list is stretched to fill the parent.
        if( AppPrefs.getInstance().getUserInfo().getType()==1&& AppPrefs.getInstance().getUserInfo().getType()!=5&& AppPrefs.getInstance().getUserInfo().getType()!=3)
        {
            ((RankFragmentBinding) binding).myRankLayout.setVisibility(View.VISIBLE);
            ((RankFragmentBinding) binding).myRankDivider.setVisibility(View.VISIBLE);
            ((RankFragmentBinding) binding).placeholderView.setVisibility(View.GONE);
        }
        else{
            // Both -1 values are MATCH_PARENT, so the list fills the parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
            ((RankFragmentBinding) binding).swipeRefresh.setLayoutParams(lp);
            ((RankFragmentBinding) binding).myRankLayout.setVisibility(View.GONE);
            ((RankFragmentBinding) binding).myRankDivider.setVisibility(View.GONE);
            ((RankFragmentBinding) binding).placeholderView.setVisibility(View.VISIBLE);
        }
        ((RankFragmentBinding) binding).tvMyRank.setText(response.getData().getUserRank().getRank()+"");
        ((RankFragmentBinding) binding).tvMyNickname.setText(response.getData().getUserRank().getUserName()+"");
        ((RankFragmentBinding) binding).nameLabel.setText(response.getData().getUserRank().getUserName()+"");
        ((RankFragmentBinding) binding).levelText.setText(response.getData().getUserRank().getLevel()+"");
        ((RankFragmentBinding) binding).tvMyValue.setText(response.getData().getUserRank().getScore()+"");
        Glide.with(((RankFragmentBinding) binding).ivMyAvatar).load(response.getData().getUserRank().getHeadPic()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp)).into(((RankFragmentBinding) binding).ivMyAvatar);
    }

    @Override
    public Context getContext2() {
        return activity;
    }
}
