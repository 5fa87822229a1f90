/*
 * Shows a paged two-column grid of nearby users, with native ads mixed in when they are enabled,
 * plus pull-to-refresh and load-more. initView sets up the list and starts a first-page load.
 * loadData asks the presenter for a page, and results come back through onNearbyLoaded or
 * onMoreNearbyLoaded. When ads are on, an AdAdapter wraps the user adapter and replaces it on the
 * RecyclerView, so ad positions drive span sizes and each data load also refreshes or extends the
 * ads. Event-bus handlers mark a user as greeted and offer a dialog that opens chat, while the
 * shared audio player is reset on pause, hide and long scrolls.
 */
package com.drarivel.android.ui.home.me;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.ads.AdLog;
import com.drarivel.android.ads.AdUnitIds;
import com.drarivel.android.ads.RandomUtil;
import com.drarivel.android.ads.adapter.AdAdapter;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.databinding.RefreshRecyclerBaseBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.helper.AudioPlayer;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.NearbyUser;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.boost.BoostLauncher;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.home.IMUserEvent;
import com.drarivel.android.ui.home.MediaEvent;
import com.drarivel.android.ui.home.adapter.NearbyAdapter;
import com.drarivel.android.ui.home.contract.NearbyContract;
import com.drarivel.android.ui.home.presenter.LocationListPresenter;
import com.drarivel.android.ui.message.IMChatActivity;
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

import org.greenrobot.eventbus.Subscribe;

public class NearbyFragment extends BaseFragment implements NearbyContract.NearbyView {

    /**
     * Last page shown by a load-more. It is set back to 1 on every refresh or empty-list load, and
     * advanced only from requestedPage in onMoreNearbyLoaded.
     */
    private int page = 1;
    /**
     * Page number most recently sent to the presenter.
     */
    private int requestedPage = 1;

    private NearbyAdapter adapter;
    /**
     * Stays null when ads were disabled at setup. The span lookup and refreshAds both check for
     * null, so without ads the grid is plain users and ad refreshes are skipped.
     */
    private AdAdapter adAdapter;
    /**
     * Built once in loadAds and reused by every later refreshAds call.
     */
    private RequestParameters adRequestParameters;

    /**
     * Signed sum of vertical scroll in pixels since the list last went idle. Down and up movements
     * cancel each other out.
     */
    private int scrollDistance;

    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        // Must run before loadData, because loadData reads adapter.getData() and refreshAds needs
        // the adAdapter that loadAds creates inside setupRecyclerView.
        setupRecyclerView();
        loadData(true);
        ((RefreshRecyclerBaseBinding) binding).emptyView.setOnClickListener(v-> onRocketClick(v));
        updateRocketIcon();
    }

    private static void onRocketClick(View v) {
        BoostLauncher.openBoost();
    }

    private void setupRecyclerView() {
        adapter = new NearbyAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView());
        // Two columns. The span lookup below lets an ad item take both of them.
        GridLayoutManager manager = new CustomGridLayoutManager(getActivity(), 2);
        ((RefreshRecyclerBaseBinding) binding).recyclerView.setLayoutManager(manager);
        ((RefreshRecyclerBaseBinding) binding).recyclerView.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Ad items fill the whole row, users take one column
            @Override
            public int getSpanSize(int position) {
                // Example: with ads disabled, adAdapter is null and every position returns 1, so
                // users fill two per row.
                if (adAdapter != null && adAdapter.getAdPlacer().getAdData(position) != null) {
                    return 2;
                }
                return 1;
            }
        });
        ((RefreshRecyclerBaseBinding) binding).recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) ((RefreshRecyclerBaseBinding) binding).recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Reaching the end of the list calls loadMore, which is loadData(false).
        adapter.setOnLoadMoreListener(this::loadMore, ((RefreshRecyclerBaseBinding) binding).recyclerView);
        ((RefreshRecyclerBaseBinding) binding).refreshLayout.setOnRefreshListener(this::refresh);
        ((RefreshRecyclerBaseBinding) binding).recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with a 2000 px screen the threshold is 400 px. Scrolling 500 down then
                // 50 up nets 450 and pauses playback, while 300 down then 300 up nets 0 and does
                // not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Stop playback once the list was scrolled more than a fifth of the screen
                    if (Math.abs(scrollDistance) > DeviceUtils.getScreenHeight() * 0.2) {
                        pauseAds();
                    }
                    // Reset only on idle, so each gesture is measured from zero.
                    scrollDistance = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
            }
        });
        // Runs after the user adapter is attached, so the AdAdapter can wrap it and take its place
        // on the RecyclerView.
        loadAds();
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // An empty list also restarts from page 1 even on a load-more. Example: loadData(false)
        // with 0 items calls loadNearby(1, 20, false), and the presenter still gets the original
        // flag.
        if (isRefresh || adapter.getData().size() == 0) {
            page = 1;
            requestedPage = 1;
            // A first-page load refreshes the ads instead of appending more.
            refreshAds(true);
        } else {
            // The next page is requested, and page only advances once that page has loaded; the
            // presenter gets the new page number with a page size of 20.
            requestedPage = page + 1;
            // Example: after page 3 has loaded, this asks for page 4. Until onMoreNearbyLoaded
            // runs, page stays 3, so another load-more asks for 4 again.
            refreshAds(false);
        }
        ((NearbyContract.NearbyPresenter) presenter).loadNearby(requestedPage, 20, isRefresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    protected NearbyContract.NearbyPresenter createPresenter() {
        return new LocationListPresenter();
    }

    @Override
    public void hideLoading() {
        ((RefreshRecyclerBaseBinding) binding).refreshLayout.setRefreshing(false);
        // Stops both the refresh spinner and the load-more footer, whichever kind of load just
        // ended. The adapter may not exist yet, hence the null check.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadError() {
        DialogUtils.showErrorDialog(1000);
    }

    @Override
    public void onNearbyLoaded(IBaseResponse<ArrayList<NearbyUser>> response) {
        ArrayList<NearbyUser> list = response.getData();
        // A null or empty first page leaves the current list on screen instead of clearing it.
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void onMoreNearbyLoaded(IBaseResponse<ArrayList<NearbyUser>> response) {
        // The page counter advances even when the returned list is empty.
        page = requestedPage;
        ArrayList<NearbyUser> list = response.getData();
        if (list != null && list.size() > 0) {
            // An empty or null further page calls adapter.loadMoreEnd() instead of appending.
            adapter.addData((Collection) list);
        } else {
            // An empty page tells the adapter there is nothing more to load.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        // Returns the activity field of the base fragment.
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the shared audio player once the view is gone.
        releaseAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets playback and redraws every item whenever the fragment pauses.
        pauseAds();
    }

    @Override
    protected void onFragmentHide() {
        super.onFragmentHide();
        pauseAds();
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        // Counted on every show of the tab.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "tab_nearby");
        // The icon is re-read from user info on every show and resume, so it follows the current
        // boost setting.
        updateRocketIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRocketIcon();
    }

    @Subscribe
    public void onMediaEvent(MediaEvent event) {
        if (event != null && adapter != null) {
            // Redraws only the item at the event's position.
            adapter.notifyItemChanged(event.getPosition());
        }
    }

    @Subscribe
    public void onEvent(IMUserEvent event) {
        if (event != null) {
            // The event type is used as the adapter position, so it must be a valid index into the
            // adapter's data.
            int position = event.getType();
            long userId = event.getUserId();
            IMUser targetUser = event.getTargetUser();
            if (adapter != null) {
                adapter.getData().get(position).setIsSayHi(1);
                // A non-null payload lets the item rebind partly. Change animations were turned
                // off in setupRecyclerView.
                adapter.notifyItemChanged(position, "payload");
            }
            // The greeting is recorded in two analytics services. CallEvent does not record it.
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, v->{
                        // The dialog action opens chat with the user id and target captured when
                        // the event arrived.
                        openChatFromNewHi(userId, targetUser, v);
                    });
        }
    }

    private static void openChatFromNewHi(long userId, IMUser targetUser, View v) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, targetUser);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Only state 1001 is handled. Every other state is ignored.
        if (event != null && event.getState() == 1001) {
            int position = event.getType();
            long userId = event.getUserId();
            IMUser targetUser = event.getTargetUser();
            if (adapter != null) {
                // Same update as for IMUserEvent: mark the user as greeted and redraw that item.
                adapter.getData().get(position).setIsSayHi(1);
                adapter.notifyItemChanged(position, "payload");
            }
            DialogUtils.showDialog(true, ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2), R.drawable.icon_new_hi, v-> {
                        openChatFromSayHi(userId, targetUser, v);
                    });
        }
    }

    private static void openChatFromSayHi(long userId, IMUser targetUser, View v) {
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, targetUser);
    }

    private void releaseAds() {
        AudioPlayer.getInstance().release();
    }

    private void pauseAds() {
        // Stops the shared audio player, then rebinds every item so they redraw after playback
        // stops.
        AudioPlayer.getInstance().reset();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadAds() {
        // Checked once at setup. If it fails here, adAdapter stays null and no ads load for the
        // life of this view, even if the conditions change later.
        boolean isAdEnable = isAdEnabled();
        if (!isAdEnable) {
            return;
        }
        // Wraps the user adapter, which stays the data source for user items.
        adAdapter = new AdAdapter(activity, adapter, true);
        adAdapter.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
            @Override
            public void onAdLoaded(int i) {
                // Logging only. Placement is handled by the AdAdapter.
                AdLog.logInfo("MoPub native location onAdLoaded pos: " + i);
            }

            @Override
            public void onAdRemoved(int i) {
                AdLog.logInfo("MoPub native location onAdRemoved pos: " + i);
            }
        });

        // Maps the MoPub ad layout's views to the native ad fields.
        MoPubStaticNativeAdRenderer mopubRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_locat_mopub)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        // Example: with a Facebook rate of 30, a roll of 25 sets isFacebook true and a roll of 30
        // sets it false.
        int percent = RandomUtil.randomInRange(0, 100);
        boolean isFacebook = percent < AppPrefs.getInstance().getNearbyNativeBannerRate();
        // Title and advertiser name are bound to the same view id.
        MyFacebookAdRenderer facebookRenderer = new MyFacebookAdRenderer(
                new MyFacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_locat_facebook)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_main_image)
                        .adIconViewId(R.id.native_icon_image)
                        .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                        .advertiserNameId(R.id.native_title)
                        .callToActionId(R.id.native_cta)
                        .build(), isFacebook, v -> onAdItemClick(v));

        // The Facebook renderer is both set on the adapter and registered as a MoPub renderer,
        // next to the static MoPub one.
        adAdapter.setFacebookRenderer(facebookRenderer);
        adAdapter.registerAdRenderer(mopubRenderer);
        adAdapter.registerAdRenderer((MoPubAdRenderer) facebookRenderer);
        ((RefreshRecyclerBaseBinding) binding).recyclerView.setAdapter(adAdapter);
        // Asks the ad network for the five assets the layouts have views for.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        // Requests are sent with no location and empty keyword strings.
        adRequestParameters = new RequestParameters.Builder()
                .location(null)
                .keywords("")
                .userDataKeywords("")
                .desiredAssets(desiredAssets)
                .build();
        adAdapter.loadAds(AdUnitIds.giftUnitId, adRequestParameters);
    }

    // Clicked ad views are detached from their listener and the ad item is redrawn
    private void onAdItemClick(View v) {
        // The view's click listener is cleared before the ad item is redrawn.
        v.setOnClickListener(null);
        if (v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            // The tag is read as a position in the wrapping adapter, which counts users and ads.
            // Out-of-range positions are ignored.
            if (position >= 0 && position < adAdapter.getItemCount()) {
                adAdapter.notifyItemChanged(position);
            }
        }
    }

    private void refreshAds(boolean isRefresh) {
        // Does nothing when ads were disabled at setup.
        if (adAdapter == null) {
            return;
        }
        // Unlike at setup, the gate is checked again on every load.
        boolean isAdEnable = isAdEnabled();
        if (isAdEnable) {
            if (isRefresh) {
                // A first-page load refreshes the ads, and a further page loads more of them.
                adAdapter.refreshAds(AdUnitIds.giftUnitId, adRequestParameters);
            } else {
                adAdapter.loadAds(AdUnitIds.giftUnitId, adRequestParameters);
            }
        }
    }

    private boolean isAdEnabled() {
        // All four must hold: activity attached, membership not 1, show flag 1, and today's count
        // no greater than the limit. Example: with a limit of 5, a count of 5 allows ads and a
        // count of 6 blocks them.
        return activity != null &&
                AppPrefs.getInstance().getUserInfo().getMembership() != 1 &&
                AppPrefs.getInstance().getNearbyNativeBannerShow() == 1 &&
                AppPrefs.getInstance().getNearbyNativeBannerToday() <= AppPrefs.getInstance().getNearbyNativeBannerLimit();
    }

    private void updateRocketIcon() {
        // A support-boost value of 0 picks the s icon, and any other value picks the n icon.
        if (AppPrefs.getInstance().getUserInfo().getSupportBoost() == 0) {
            ((RefreshRecyclerBaseBinding) binding).emptyView.setImageResource(R.drawable.icon_nav_rocket_s);
        } else {
            ((RefreshRecyclerBaseBinding) binding).emptyView.setImageResource(R.drawable.icon_nav_rocket_n);
        }
    }

    /**
     * Does nothing, so an empty result leaves the current list and empty view as they are.
     */
    @Override
    public void showEmpty() {}
}
