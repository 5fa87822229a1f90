/*
 * Shows a two-column grid feed of user entries, requested from HotListPresenter page by page with
 * a count of 20 for the country held in cursor. When AdEligibility allows, it also lays native ads
 * into the grid through an AdAdapter built around the list adapter. Refresh, load-more, the
 * country dialog and the retry views all go through loadData, which sets requestedPage and calls
 * presenter.loadFeedback. The loaded callbacks fill the list and keep the response's country in
 * pageInfo; hideLoading then draws that country's flag and copies its id back into cursor.
 * EventBus handlers for likes, greetings and media update single cells by list position. Pause,
 * hide and destroy reset or release the shared AudioPlayer.
 */
package com.drarivel.android.ui.home.me;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.ads.AdEligibility;
import com.drarivel.android.ads.AdLog;
import com.drarivel.android.ads.AdUnitIds;
import com.drarivel.android.ads.RandomUtil;
import com.drarivel.android.ads.adapter.AdAdapter;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.recyclerview.view.EmptyView;
import com.drarivel.android.base.recyclerview.view.ErrorView;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.HomeTopBinding;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.network.bean.HotData;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.helper.AudioPlayer;
import com.drarivel.android.helper.VipPopupManager;
import com.drarivel.android.ui.boost.BoostActivity;
import com.drarivel.android.ui.boost.BoostCancelActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.home.LikeEvent;
import com.drarivel.android.ui.home.MediaEvent;
import com.drarivel.android.ui.home.activity.LocationHomeActivity;
import com.drarivel.android.ui.home.adapter.HotListAdapter;
import com.drarivel.android.ui.home.contract.FeedbackContract;
import com.drarivel.android.ui.home.dialog.CountryDialog;
import com.drarivel.android.ui.home.presenter.HotListPresenter;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.drarivel.android.widget.LoadMoreView;
import com.cloud.im.model.IMUser;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MyFacebookAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment<HomeTopBinding, FeedbackContract.FeedbackPresenter> implements FeedbackContract.FeedbackView {

    /**
     * Built once in setupAds and reused by every ad load and refresh. It stays null when ads are
     * off, which loadData covers by also checking adLoader.
     */
    private RequestParameters adRequestParameters;
    /**
     * Holds the feed entries. The positions carried by like, call and media events index its data,
     * not adLoader's combined list.
     */
    private HotListAdapter adapter;
    /**
     * Wraps adapter and becomes the RecyclerView's adapter when ads are on. It is null otherwise,
     * so each use checks it first.
     */
    private AdAdapter adLoader;
    /**
     * Read once in initView before setupRecycler, because setupAds returns early when it is false.
     */
    private boolean adsEnabled;
    /**
     * Last page loaded. Reset to 1 on refresh and advanced to requestedPage once a load-more page
     * has loaded, so it only stays correct if every load goes through loadData.
     */
    private int page = 1;
    /**
     * Page asked for by the pending request. Example: with page at 3, a load-more asks for 4. If
     * that response has no entries, page stays 3 and the next load-more asks for 4 again.
     */
    private int requestedPage = 1;
    /**
     * Country info from the latest response of either kind; loadHeaderImage reads it and does
     * nothing while it is null.
     */
    private CountryResponse pageInfo;
    /**
     * Passed to loadFeedback and to CountryDialog.newInstance. The dialog's select listener sets
     * it, and loadHeaderImage overwrites it with the served country's id after each load.
     */
    private int cursor = 0;
    private int unusedCount = 0;
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        // Must run before setupRecycler, since setupAds inside it checks this flag.
        adsEnabled = AdEligibility.isAdAllowed();
        setupRecycler();
        // The first request goes out as soon as the adapter exists, because loadData reads the
        // adapter's data size.
        loadData(true);
        binding.countryFlag.setOnClickListener(this::showFilterDialog);
        binding.boostButton.setOnClickListener((v) -> onBoostClick(v));
        binding.nearbyButton.setOnClickListener((v) -> openHotNearby(v));
        initEmptyView();
        updateRocketIcon();
        // The vip_button drawable is decoded as a GIF, and the custom target sets the resulting
        // drawable straight on the button.
        Glide.with(binding.vipButton).asGif().load(Integer.valueOf(R.drawable.vip_button)).into(new ImageViewTarget<GifDrawable>(binding.vipButton) {
            @Override
            protected void setResource(@Nullable GifDrawable resource) {
                binding.vipButton.setImageDrawable(resource);
            }
        });
        binding.vipButton.setOnClickListener((v) -> openVipSubscription(v));
        updateBoostButton();
    }

    /**
     * Static, so it starts the screen with the application context rather than the host activity,
     * then logs two analytics events.
     */
    private static void openVipSubscription(final View v) {
        SubscriptionActivity.start(SocialApplication.getAppContext());
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_popup_show");
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_discovery_enter");
    }

    private void openHotNearby(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "hot_nearby_click");
        LocationHomeActivity.start(activity);
    }

    private void onBoostClick(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "boost_menu");
        // A supportBoost of 1 opens the cancel screen and any other value opens the boost screen.
        // updateRocketIcon keys on 0 instead, so a value such as 2 shows the n icon and opens
        // BoostActivity.
        if (AppPrefs.getInstance().getUserInfo().getSupportBoost() == 1) {
            BoostCancelActivity.start(SocialApplication.getAppContext());
        } else {
            BoostActivity.start(SocialApplication.getAppContext());
        }
    }

    private void updateBoostButton() {
        // Types 3 and 5 always get the vip button, whatever their membership. Otherwise membership
        // 1 shows nearby and makes the vip button INVISIBLE, keeping its space, while any other
        // membership removes nearby with GONE.
        if (AppPrefs.getInstance().getUserInfo().getType() == 3
                || AppPrefs.getInstance().getUserInfo().getType() == 5) {
            binding.nearbyButton.setVisibility(View.GONE);
            binding.vipButton.setVisibility(View.VISIBLE);
            return;
        }
        if (AppPrefs.getInstance().getUserInfo().getMembership() != 1) {
            binding.nearbyButton.setVisibility(View.GONE);
            binding.vipButton.setVisibility(View.VISIBLE);
        } else {
            binding.nearbyButton.setVisibility(View.VISIBLE);
            binding.vipButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showFilterDialog(View v) {
        // The two listeners share this flag: selecting sets it and dismissing reads it, so the
        // feed reloads at most once per dismissal. Example: with cursor 2, picking 5 then 2 leaves
        // the flag set and still reloads, while picking 2 alone does not.
        final AtomicBoolean refreshFlag = new AtomicBoolean(false);
        CountryDialog countryDialog = CountryDialog.newInstance(getChildFragmentManager(), cursor);
        countryDialog.setSelectListener(i -> onFilterSelected(refreshFlag, i));
        countryDialog.setDismissListener(dialog -> onFilterDismissed(refreshFlag, dialog));
        countryDialog.self();
    }

    private void onFilterSelected(AtomicBoolean refreshFlag, int i) {
        if (cursor != i) {
            refreshFlag.set(true);
        }
        cursor = i;
    }

    private void onFilterDismissed(AtomicBoolean refreshFlag, DialogInterface dialog) {
        if (refreshFlag.get()) {
            loadData(true);
            // The switch toast appears only when a reload was started.
            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_switch_completed), R.drawable.icon_new_correct);
        }
    }

    private void setupRecycler() {
        // Two spans per row; the lookup below decides which items take both.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getSafeContext(), 2);
        adapter = new HotListAdapter();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.bindToRecyclerView(binding.listLayout.recyclerView);
        binding.listLayout.recyclerView.setLayoutManager(layoutManager);
        binding.listLayout.recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) binding.listLayout.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(() -> onLoadMore(), binding.listLayout.recyclerView);
        binding.listLayout.refreshLayout.setOnRefreshListener(() -> onRefresh());
        // Runs after the load-more and refresh listeners are wired. With ads on, it makes adLoader
        // the RecyclerView's adapter, so the span lookup receives positions in adLoader's list.
        setupAds();
        // Ad items take the full row of the two-column grid
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A non-null getAdData at this position marks an ad slot. With ads off, adLoader
                // is null and every item takes one span.
                if (adLoader != null && adLoader.getMoPubAdapter().getAdData(position) != null) {
                    return 2;
                }
                return 1;
            }
        });

    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    private void setupAds() {

        if (!adsEnabled) {
            return;
        }
        // AdAdapter is built around the list adapter; the feed data itself stays in adapter.
        adLoader = new AdAdapter(activity, adapter, true);

        adLoader.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int position) {
                AdLog.logInfo("MoPub native location onAdLoaded pos: " + position);
            }

            @Override
            public void onAdRemoved(int position) {
                AdLog.logInfo("MoPub native location onAdRemoved pos: " + position);
            }
        });
        MoPubStaticNativeAdRenderer mopubStaticAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_locat_mopub)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());
        // Drawn once per setupAds call. With a stored rate of 30, a draw of 12 gives true and a
        // draw of 45 gives false. The result goes to the Facebook renderer.
        boolean highClick = RandomUtil.randomInRange(0, 100) < AppPrefs.getInstance()
                .getNearbyNativeBannerRate();
        // Uses the same view ids as the MoPub layout, with native_title serving as both title and
        // advertiser name. Its callback hands a view to refreshAdItem.
        MyFacebookAdRenderer facebookAdRenderer = new MyFacebookAdRenderer((new MyFacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_locat_facebook))
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaViewId(R.id.native_main_image)
                .adIconViewId(R.id.native_icon_image)
                .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                .advertiserNameId(R.id.native_title)
                .callToActionId(R.id.native_cta).build(), highClick, view -> refreshAdItem(view));

        adLoader.setFacebookRenderer(facebookAdRenderer);
        adLoader.addRenderer(mopubStaticAdRenderer);
        // The Facebook renderer is registered both as the dedicated Facebook renderer and among
        // the general renderers.
        adLoader.addRenderer((MoPubAdRenderer) facebookAdRenderer);
        binding.listLayout.recyclerView.setAdapter(adLoader);
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        // No location and empty keywords; the desired assets are the five that the view binders
        // have slots for.
        adRequestParameters = (new RequestParameters.Builder()).location(null).keywords("").userDataKeywords("").desiredAssets(desiredAssets).build();

        // First ad load at setup; loadData later refreshes the ads or loads more with the same
        // unit and parameters.
        adLoader.loadAds(AdUnitIds.bannerUnitId, adRequestParameters);
    }

    private void refreshAdItem(View view) {
        // Clears the view's click listener, then rebinds the ad row whose position the view
        // carries as an Integer tag. The bounds check skips stale tags: with 4 items, a tag of 5
        // notifies nothing.
        view.setOnClickListener(null);
        if (view.getTag() instanceof Integer) {
            int tag = (int) view.getTag();
            if (tag >= 0 && tag < adLoader.getItemCount()) {
                adLoader.notifyItemChanged(tag);
            }
        }

    }

    private void loadData(boolean isRefresh) {
        // A load-more on an empty getData() is treated as a refresh. This keeps page from moving past 1
        // while nothing is shown.
        if (isRefresh || adapter.getData().size() == 0) {
            // Resets the audio player and rebinds every cell before the first page is fetched
            // again.
            pauseAndRefresh();
            page = 1;
            requestedPage = 1;
            if (adsEnabled && adLoader != null) {
                // Ads are refreshed here, but only loaded again on a load-more.
                adLoader.refreshAds(AdUnitIds.bannerUnitId, adRequestParameters);
            }

        } else {
            if (adsEnabled && adLoader != null) {
                adLoader.loadAds(AdUnitIds.bannerUnitId, adRequestParameters);
            }
            // page itself moves only in onMoreFeedbackLoaded, after entries arrive.
            requestedPage = page + 1;

        }
        // The original isRefresh goes through, so a load-more on an empty list asks for page 1
        // with isRefresh false.
        presenter.loadFeedback(requestedPage, 20, cursor, isRefresh);

    }


    protected FeedbackContract.FeedbackPresenter newPresenter() {
        return new HotListPresenter();
    }

    @Override
    public void showLoading() {
        // The full loading view appears only when there are no items and no pull-to-refresh
        // spinner; otherwise the current content stays.
        if (binding.listLayout.refreshLayout.isRefreshing() || adapter.getItemCount() > 0) {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void hideLoading() {
        binding.listLayout.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
        // Runs after every load, so this is where pageInfo's flag is drawn and cursor takes the
        // served country id.
        loadHeaderImage();
        if (adapter.getItemCount() > 0) {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void showLoadError() {
        // Shows an error dialog, then keeps content if items remain and shows the error view only
        // when the list is empty.
        DialogUtils.showErrorDialog(1000);
        if (adapter.getItemCount() > 0) {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showEmpty() {
        if (adapter.getItemCount() > 0) {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            binding.loadLayout.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void onFeedbackLoaded(IBaseResponse<HotData> result) {
        // Expects result.getData() to be non-null.
        List<FeedUserInfo> list = result.getData().getFeedUserInfoVos();
        // An empty or null first page clears the list, and pageInfo follows this response.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        }
        adapter.setNewData(list);

        pageInfo = result.getData().getCountry();
    }

    @Override
    public void onMoreFeedbackLoaded(IBaseResponse<HotData> result) {
        ArrayList<FeedUserInfo> list = (ArrayList<FeedUserInfo>) result.getData().getFeedUserInfoVos();
        if (list != null && list.size() > 0) {
            // page catches up with requestedPage only when the response had entries.
            page = requestedPage;
            adapter.addData((Collection<FeedUserInfo>) list);
        } else {
            // An empty or null page ends load-more and leaves page where it was.
            adapter.loadMoreEnd();
        }
        // pageInfo is replaced even when no entries came back.
        pageInfo = result.getData().getCountry();
    }

    private void loadHeaderImage() {

        if (pageInfo != null) {
            // Draws the flag image with 4dp rounded corners into the flag button.
            Glide.with(binding.countryFlag).load(pageInfo.getNationalFlag()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.countryFlag);
            cursor = pageInfo.getCountryId();
        }
    }

    @Subscribe
    public void onLikeEvent(LikeEvent event) {
        if (event != null) {
            long userId = event.getUserId();
            int position = event.getPosition();
            // isLike is the state before the tap, so true leads to unfollow and the cell is set to
            // not liked.
            boolean oldFollowStatus = event.isLike();
            // Only animated events call follow or unfollow, but every event, animated or not,
            // flips the cell's liked flag.
            if (event.isAnimated()) {
                if (oldFollowStatus) {
                    presenter.unfollow(userId);
                } else {
                    presenter.follow(userId);
                }
            }
            // With ads on, the notify goes through the list's adapter, whose positions the event
            // carries; adLoader follows it. The payload lets the cell update in place.
            if (adsEnabled) {
                if (adLoader != null && adapter != null) {
                    adapter.getData().get(position).setLiked(!oldFollowStatus);
                    adapter.notifyItemChanged(position, "payload");
                }
            } else if (adapter != null) {
                adapter.getData().get(position).setLiked(!oldFollowStatus);
                adapter.notifyItemChanged(position, "payload");
            }
        }

    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Only state 1000 (a hi from this feed) is handled. Any other CallEvent is ignored.
        if (event != null && event.getState() == 1000) {
            // The event's type value is used as the position in adapter's data.
            int position = event.getType();
            long userId = event.getUserId();
            IMUser user = event.getTargetUser();
            if (adsEnabled) {
                if (adLoader != null && adapter != null) {
                    // Marks the entry as greeted and rebinds it with a payload, as onLikeEvent
                    // does.
                    adapter.getData().get(position).setIsSayHi(1);
                    adapter.notifyItemChanged(position, "payload");
                }
            } else if (adapter != null) {
                adapter.getData().get(position).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            // The dialog's action opens a chat with the user that the event carried, captured
            // here.
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1), ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi, (v -> startChat(userId, user, v)));
        }
    }

    private static void startChat(final long userId, final IMUser user, final View v) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, user);
    }

    @Subscribe
    public void onMediaEvent(MediaEvent event) {
        if (event != null && adapter != null) {
            // Rebinds the whole cell, without a payload, at the event's position.
            adapter.notifyItemChanged(event.getPosition());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the shared player and rebinds every cell.
        pauseAndRefresh();
    }

    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
        // Hiding the tab does the same work as onPause.
        pauseAndRefresh();
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        // Showing the tab re-reads the stored boost and membership values for the header buttons
        // and refreshes VipPopupManager.
        updateRocketIcon();
        updateBoostButton();
        VipPopupManager.getInstance().refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player instead of resetting it, because the fragment is being destroyed.
        onDestroyRefresh();
    }

    private void pauseAndRefresh() {
        AudioPlayer.getInstance().reset();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onDestroyRefresh() {
        AudioPlayer.getInstance().release();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initEmptyView() {
        EmptyView emptyView = (EmptyView) binding.loadLayout.getStateView(MultiStateView.VIEW_STATE_EMPTY);
        // Without an empty view, the method returns before the error view's retry listener is set,
        // so that retry stays unwired.
        if (emptyView == null) return;
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(() -> onEmptyRetry());
        ErrorView errorView = (ErrorView) binding.loadLayout.getStateView(MultiStateView.VIEW_STATE_ERROR);
        errorView.setOnRetryListener(() -> onErrorRetry());
    }

    private void onEmptyRetry() {
        // Retry reloads only with a network connection; offline, the tap does nothing.
        if (NetworkUtils.isConnected(getSafeContext())) {
            loadData(true);
        }
    }

    private void onErrorRetry() {
        if (NetworkUtils.isConnected(getSafeContext())) {
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRocketIcon();
    }

    @Override
    public void onDestroyView() {
        // Ad resources are destroyed before the view goes away; with ads off, there is nothing to
        // destroy.
        if (adsEnabled && adLoader != null) {
            adLoader.destroy();
        }
        super.onDestroyView();
    }

    private void updateRocketIcon() {
        // A boost value of 0 shows the s icon, and any other value shows the n icon.
        if (AppPrefs.getInstance().getUserInfo().getSupportBoost() == 0) {
            binding.boostButton.setImageResource(R.drawable.icon_nav_rocket_s);
        } else {
            binding.boostButton.setImageResource(R.drawable.icon_nav_rocket_n);
        }
    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @Override
    public void onSubmitResult(IBaseResponse<String> response) {

    }
}
