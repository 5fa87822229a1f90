/*
 * Fills a two-column grid of voice rooms for the topic type passed as the "topic_type" argument,
 * with a banner pager and dot indicators inflated as the list header. loadData asks the presenter
 * for a page of 20 rooms for that topic and the stored country, and reloads the banners whenever
 * it starts from page 1. The presenter answers through the GameInfoContract.View methods, which
 * set the rows and choose between the content, loading, empty and error states. Banners are
 * fetched here directly through ApiClient and advanced by a Handler message chain that runs until
 * onDestroy clears it. Tapping a room logs analytics, checks audio access, leaves any room shown
 * in the floating window and opens AudioRoomActivity.
 */
package com.drarivel.android.ui.audio.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.AbstractRefreshListBinding;
import com.drarivel.android.databinding.AbstractVoiceHeadItemBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.BannerResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.RoomListResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.AudioAccessChecker;
import com.drarivel.android.ui.audio.AudioRoomActivity;
import com.drarivel.android.ui.audio.adapter.AudioItemAdapter;
import com.drarivel.android.ui.audio.adapter.BannerPagerAdapter;
import com.drarivel.android.ui.audio.contract.GameInfoContract;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.presenter.AudioFragmentPresenter;
import com.drarivel.android.ui.audio.room2.AudioRoomHelper;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.drarivel.android.widget.LinkOpener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Grid of voice rooms for one topic type, with a banner pager added as the list header; data
 * arrives through the presenter's View callbacks.
 */
public class VoiceRoomFragment extends BaseFragment implements GameInfoContract.View {


    /**
     * 1-based page for the presenter; loadData resets it to 1 on a refresh or an empty list and
     * otherwise adds 1.
     */
    private int page = 1;

    private AudioItemAdapter adapter;
    private BannerPagerAdapter bannerAdapter;

    /**
     * Header binding holding bannerPager and dotLayout; it is created in initBinding, so the
     * banner and indicator methods depend on setupList having run.
     */
    private AbstractVoiceHeadItemBinding binding;

    /**
     * Read from the "topic_type" argument in initView; Bundle.getInt gives 0 when the key is
     * missing, and 0 is then sent to the presenter.
     */
    private int topicType;


    /**
     * Holds only the latest banner request; onDestroy disposes it.
     */
    private Disposable disposable;

    /**
     * Delegates to createPresenter, which a subclass can override to return another
     * GameInfoContract.Presenter.
     */
    @Override
    protected BaseContract.Presenter initPresenter() {
        return createPresenter();
    }

    /**
     * Current banner list; onBannersLoaded swaps in the response's list, and its size is the
     * modulus that maps a pager position to a dot.
     */
    private List<BannerResponse.Banner> banners = new ArrayList<>();

    /**
     * The topic type travels in the arguments so initView can read it back.
     */
    public static VoiceRoomFragment newInstance(int topicType) {
        Bundle args = new Bundle();
        VoiceRoomFragment fragment = new VoiceRoomFragment();
        args.putInt("topic_type", topicType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Arguments are read before setupList, and the first load runs as a refresh, so banners are
     * requested too.
     */
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            topicType = bundle.getInt("topic_type");
        }
        setupList();

        loadData(true);
    }


    /**
     * Only this event string triggers a full refresh; other messages are ignored.
     */
    @Override
    public void onMessageEvent(String message) {
        if ("EVENT_UPDATE_AUDIO_FRAGMENT".equals(message)) {
            loadData(true);
        }
    }

    /**
     * Becomes true on the first auto-advance tick; updateBanner checks it so later banner loads do
     * not start a second message chain. It is reset in onDestroy.
     */
    private boolean autoScrolling = false;

    // advances the banner every 4 seconds
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Message 0 moves the pager one page forward and posts itself again with the same delay,
        // so a single message keeps the chain alive until onDestroy removes all messages.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                binding.bannerPager.setCurrentItem(binding.bannerPager.getCurrentItem() + 1);
                handler.sendEmptyMessageDelayed(0, 4000);
                autoScrolling = true;
            }
        };
    };


    /**
     * Errors are only printed, so after a failure the previous banners stay as they were.
     */
    private void requestBanners() {
        disposable = ApiClient.getService()
                .getVoiceBeanner(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    onBannersLoaded(data);
                }, Throwable::printStackTrace);
    }

    /**
     * Clears the old list, adopts the response's list and redraws the banners; a null response
     * leaves everything untouched.
     */
    private void onBannersLoaded(IBaseResponse data) throws Exception {
        if (ObjectUtils.isNotEmpty(data)) {
            BannerResponse response = (BannerResponse) data.getData();
            banners.clear();
            banners = response.getBannerList();
            updateBanner();
        }
    }

    private void setupBanner() {
        bannerAdapter = new BannerPagerAdapter();
        binding.bannerPager.setAdapter(bannerAdapter);
        // The pager starts at a large index, and the dot shown is the position modulo the banner
        // count: with 3 banners, position 1073741823 selects dot 0, because 1073741823 is
        // divisible by 3.
        binding.bannerPager.setCurrentItem(1073741823);
        binding.bannerPager.setClipChildren(false);
        bannerAdapter.setOnItemClickListener(this::onBannerClick);

        binding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check avoids a modulo by zero before any banners have arrived.
                if (banners.size() > 0) {
                    selectIndicator(position % banners.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Logs the click. Offline, it shows an error dialog; online, users with membership 1 open the
     * banner's URL as a deep link, and everyone else is sent to the subscription screen.
     */
    private void onBannerClick(View v, BannerResponse.Banner banner, int position) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_banner_click");
        if (!NetworkUtils.isConnected(context)) {
            DialogUtils.showErrorDialog(1000);
        } else {
            if (AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
                LinkOpener.handleDeepLink(context, banner.getUrl());
            } else {
                SubscriptionActivity.start(context);
            }
        }
    }

    /**
     * With banners, hands them to the pager adapter, rebuilds the dots and starts the auto-advance
     * only if no chain is running; with none, the pager is hidden.
     */
    private void updateBanner() {
        if (banners.size() > 0) {
            bannerAdapter.setBanners(getActivity(), banners);
            buildIndicators();
            if (!autoScrolling) {
                handler.sendEmptyMessageDelayed(0, 4000);
            }
        } else {
            binding.bannerPager.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds one dot per banner: the dot for currentItem % count keeps its drawable's own size
     * and is marked selected, the rest are 4 dp squares, and each has a 4 dp right margin. With 3
     * banners at position 1073741823, the dot at index 0 is selected.
     */
    private void buildIndicators() {
        binding.dotLayout.removeAllViews();
        int count = banners.size();
        int currItem = binding.bannerPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getActivity());
            int padding = DeviceUtils.dpToPx(4);
            dot.setBackgroundResource(R.drawable.banner_tab);
            LinearLayout.LayoutParams params;
            int index = currItem % count;
            if (index == i) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(padding, padding);
            }
            params.rightMargin = padding;
            binding.dotLayout.addView(dot, params);
            dot.setSelected(index == i);
        }
    }

    /**
     * Resizes and reselects the existing dots in place instead of rebuilding them; returns early
     * when no dots exist yet.
     */
    private void selectIndicator(int index) {
        int count = binding.dotLayout.getChildCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = binding.dotLayout.getChildAt(i);
            int padding = DeviceUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
            if (index == i) {
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = padding;
                params.height = padding;
            }
            dot.setLayoutParams(params);
            dot.setSelected(index == i);
        }
    }


    /**
     * A reload from the base class fetches page 1 again, banners included.
     */
    @Override
    protected void onReload() {
        super.onReload();
        loadData(true);
    }

    /**
     * Two-column grid, with load-more disabled at the start.
     */
    private void setupList() {
        adapter = new AudioItemAdapter();
        adapter.setEnableLoadMore(false);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getAttachedContext(), 2);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // After binding, change animations are switched off and their duration set to 0, so
        // updated room cards redraw without a cross-fade.
        adapter.bindToRecyclerView(((AbstractRefreshListBinding) viewBinding).recyclerView);
        ((AbstractRefreshListBinding) viewBinding).recyclerView.setLayoutManager(layoutManager);
        ((AbstractRefreshListBinding) viewBinding).recyclerView.setAdapter(adapter);
        ((AbstractRefreshListBinding) viewBinding).recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) ((AbstractRefreshListBinding) viewBinding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Reaching the end of the list calls loadMore, and a swipe calls refreshList.
        adapter.setOnLoadMoreListener(this::loadMore, ((AbstractRefreshListBinding) viewBinding).recyclerView);
        ((AbstractRefreshListBinding) viewBinding).refreshLayout.setOnRefreshListener(this::refreshList);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onListItemClick);
        // The banner header is built last, after the adapter is bound to the list.
        initBinding();
    }

    private void loadMore() {
        loadData(false);
    }

    /**
     * Reloads page 1 and logs the refresh event.
     */
    private void refreshList() {
        loadData(true);
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_list_refresh");
    }

    /**
     * Logs events that depend on network and membership, then goes on only if AudioAccessChecker
     * allows; the room id and type come from the tapped row.
     */
    private void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!NetworkUtils.isConnected(context)) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_list_click_vip");
        }
        if (AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_list_click_vip");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_list_vip_show");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_list_click_nonvip");
        }
        if (AudioAccessChecker.checkAudioAccess(context)) {
            List<RoomListResponse.RoomInfo> items = adapter.getData();
            // leave the room shown in the floating window before entering another one
            if (FloatViewHelper.getInstance().isFloating()) {
                AudioRoomHelper.leaveRoom(FloatViewHelper.getInstance().getStreamIds());
            }
            // The floating flag is cleared whether or not a room was floating.
            FloatViewHelper.getInstance().setFloating(false);
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_list_enter_succ");
            AudioRoomActivity.start(context, items.get(position).getId(), items.get(position).getRoomType());
        }
    }


    /**
     * Inflated without a parent because addHeaderView attaches it; setupBanner runs first so the
     * pager has its adapter before the header appears.
     */
    private void initBinding() {
        binding = AbstractVoiceHeadItemBinding.inflate(getLayoutInflater(), null, false);
        setupBanner();
        adapter.addHeaderView(binding.getRoot());
    }

    /**
     * A refresh, or any call while the list is empty, restarts at page 1 and requests banners;
     * otherwise the next page is asked for. For example, a load-more on an empty list sends page 1
     * with isRefresh false.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh || adapter.getData().size() == 0) {
            page = 1;
            requestBanners();
        } else {
            page += 1;
        }
        ((GameInfoContract.Presenter) presenter).submitRoomInfo(topicType, AppPrefs.getInstance().getCountryId(), page, 20, isRefresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.voice_fragment;
    }

    /**
     * Default presenter; initPresenter returns whatever this gives.
     */
    protected GameInfoContract.Presenter createPresenter() {
        return new AudioFragmentPresenter();
    }

    /**
     * Shows content during a swipe refresh or when there is at least one row besides the header
     * item, and the loading state otherwise; with only the header, getItemCount() - 1 is 0 and
     * loading shows.
     */
    @Override
    public void requestData() {
        if (((AbstractRefreshListBinding) viewBinding).refreshLayout.isRefreshing() || adapter.getItemCount() - 1 > 0)
            ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * Stops the swipe spinner and the load-more footer before choosing the state.
     */
    @Override
    public void showEmpty() {
        ((AbstractRefreshListBinding) viewBinding).refreshLayout.setRefreshing(false);
        if (null != adapter) {
            adapter.loadMoreComplete();
            // Again one item is subtracted for the banner header before choosing content or the
            // empty state.
            if (adapter.getItemCount() - 1 > 0)
                ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            else
                ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        }
    }

    /**
     * Keeps content visible while rooms are listed; the error state replaces only an empty list.
     */
    @Override
    public void showError() {
        if (adapter.getItemCount() - 1 > 0)
            ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Picks the same states as showError: content with rooms, error without.
     */
    @Override
    public void hideProgress() {
        if (adapter.getItemCount() - 1 > 0)
            ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            ((AbstractRefreshListBinding) viewBinding).multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Replaces all rows with the first page's room list.
     */
    @Override
    public void showResult(IBaseResponse<RoomListResponse> result) {
        adapter.setNewData(result.getData().getRoomList());
    }

    /**
     * Appends a further page, or ends load-more when the response or its data is null or the room
     * list is empty.
     */
    @Override
    public void showRecords(IBaseResponse<RoomListResponse> result) {
        if (null != adapter) {
            if (result != null && result.getData() != null && result.getData().getRoomList().size() > 0) {
                adapter.addData((Collection<RoomListResponse.RoomInfo>) result.getData().getRoomList());
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Hands the presenter this fragment's context field.
     */
    @Override
    public Context getContext2() {
        return context;
    }

    /**
     * Disposes the banner request, removes every pending handler message so the auto-advance chain
     * ends, and clears the flag so a new chain could start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.disposeQuietly(disposable);
        handler.removeCallbacksAndMessages(null);
        autoScrolling = false;
    }
}
