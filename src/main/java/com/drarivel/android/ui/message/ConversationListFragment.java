/*
 * Shows the user's conversation list along with a panel of active users, a ranking button, a
 * fast-match entry, a notification prompt and one native ad slot. initView wires the click and
 * touch handlers, starts the looping wave animation, requests the ad once the splash ad manager is
 * ready, and asks the presenter for active users. The presenter answers through onListLoaded and
 * startDelayedRotate. A touch outside an item first collapses any expanded swipe item. Most
 * handlers read user type, membership and server switches from AppPrefs at the moment they run, so
 * a change there takes effect on the next tap or refresh. Conversation updates arrive as
 * ConversationEvent through an EventBus subscriber, and the wave animator is torn down in
 * onDestroyView.
 */
package com.drarivel.android.ui.message;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.ads.AdLog;
import com.drarivel.android.ads.AdUnitIds;
import com.drarivel.android.ads.NativeEventListener;
import com.drarivel.android.ads.NativeLoadListener;
import com.drarivel.android.ads.RandomUtil;
import com.drarivel.android.ads.SplashAds;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.databinding.ImConvListFragmentBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.IMAnchorResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.factmatch.FactMatchActivity;
import com.drarivel.android.ui.message.adapter.ActiveUserAdapter;
import com.drarivel.android.ui.message.contract.ConversationContract;
import com.drarivel.android.ui.message.presenter.AnchorListPresenter;
import com.drarivel.android.ui.rank.RankActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.NotificationUtils;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.cloud.im.IMManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.model.IMUser;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MyFacebookAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ConversationListFragment extends BaseFragment implements ConversationContract.ConversationView {
    /**
     * Spins the refresh icon while active users are being fetched; stopRotateAnimation cancels it
     * and sets it back to null.
     */
    private ValueAnimator mRotateAnim;
    /**
     * Drives the fast-match wave; it is created in initView and cancelled and cleared in
     * onDestroyView.
     */
    private ValueAnimator mShakeAnim;
    /**
     * Created on the first non-empty active-user result and reused for every later result.
     */
    private ActiveUserAdapter mAdapter;

    @Override
    protected BaseContract.Presenter getPresenter() {
        // Builds a fresh presenter through the overridable createPresenter hook each time it is
        // called.
        return createPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View view) {
        // The wave animation runs for the life of the view and is cancelled when the view is destroyed.
        startShakeAnimation();

        ((ImConvListFragmentBinding) binding).conversationList.setItemClickCallback((v, action, conv, position) -> {
            switch (action) {
                case "ACTION_CLICK_ITEM":
                    // When a swipe item is open, the first tap only closes it, and no chat is
                    // opened.
                    if (collapseIfExpanded())
                        return;

                    // The chat opens only if the contact store holds a user for this conversation
                    // id; otherwise the tap is just logged.
                    IMUser imUser = ContactManager.getInstance().getContact(conv.convId);
                    if (imUser != null) {
                        IMChatActivity.startChat(getActivity(), conv.convId, imUser);
                    } else {
                        LogUtils.log("chat", "invalid user(user is null)");
                    }
                    break;
                case "ACTION_CLICK_TOP":
                    collapseIfExpanded();
                    // The pin flag on the conversation is flipped before the list is told, so the
                    // list sees the new state. After pinning, the scroll view also jumps back to
                    // the top.
                    if (conv.isStickyTop) {
                        conv.isStickyTop = false;
                        ((ImConvListFragmentBinding) binding).conversationList.cancelTop(conv);
                    } else {
                        conv.isStickyTop = true;
                        ((ImConvListFragmentBinding) binding).conversationList.setTop(conv);
                        ((ImConvListFragmentBinding) binding).scrollView.scrollTo(0, 0);
                    }
                    break;
                case "ACTION_CLICK_DELETE":
                    ((ImConvListFragmentBinding) binding).conversationList.removeConversation(conv);
                    break;
            }
        });


        ((ImConvListFragmentBinding) binding).topArea.setOnTouchListener((v, event) -> collapseIfExpanded());
        ((ImConvListFragmentBinding) binding).bottomArea.setOnTouchListener((v, event) -> collapseIfExpanded());
        if (getActivity() != null) {
            // The ad is requested at once if the splash ad manager is ready. Otherwise a ready
            // listener is registered under this class's simple name, and that listener calls
            // loadMoPubAd later.
            if (SplashAds.getManager(getActivity()).isReady()) loadMoPubAd();
            else SplashAds.getManager(getActivity()).addReadyListener(ConversationListFragment.class.getSimpleName(), this::loadMoPubAd);
        }
        // Fetches active users only for the membership and type combination checked inside
        // loadConversations.
        loadConversations();

        ((ImConvListFragmentBinding) binding).activeUserLayout.refreshButton.setOnClickListener(v1 -> {
            // The icon keeps spinning after this tap until a stop is scheduled through
            // startDelayedRotate.
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "active_user_refresh");
            startRotateAnimation();
            ((ConversationContract.ConversationPresenter) presenter).requestActiveUsers();
        });
        // Because && binds tighter than ||, the button shows for a member of type 1 when the
        // switch state is 2, or for any user of type 3 regardless of membership or switch.
        if (isVipUser() && AppPrefs.getInstance().getServerConfig().getSwitchState() == 2 && AppPrefs.getInstance().getUserInfo().getType() == 1 || AppPrefs.getInstance().getUserInfo().getType() == 3) {
            ((ImConvListFragmentBinding) binding).rankButton.setVisibility(View.VISIBLE);
            ((ImConvListFragmentBinding) binding).rankButton.setOnClickListener(v ->{
                // Type 5 logs the vj rank event, and a member who is neither type 5 nor type 3
                // logs the vip one. Any other user opens the ranking without logging an event.
                if (AppPrefs.getInstance().getUserInfo().getType() == 5)
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_im_vj");
                else if (AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3 && isVipUser())
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_im_vip");
                RankActivity.start(getActivity());
            });
        } else {
            ((ImConvListFragmentBinding) binding).rankButton.setVisibility(View.GONE);
        }

        ((ImConvListFragmentBinding) binding).countText.setText(String.format(Locale.ENGLISH, String.valueOf(AppPrefs.getInstance().getServerConfig().getOnlineCount())));
        ((ImConvListFragmentBinding) binding).fastMatchButton.setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "chat_usermatch_click");
            // Only the first tap shows the confirm dialog. Later taps launch matching directly.
            if (!AppPrefs.getInstance().isShowFastCall()) {
                MobclickAgent.onEvent(context, "chat_usermatch_popup_show");
                ConfirmDialog2 dialog2 = ConfirmDialog2.newInstance(getChildFragmentManager(), true, true, getString(R.string.fast_match), getString(R.string.fast_math_content), getString(R.string.tv_continue_def), getString(R.string.cancel));
                dialog2.setupDialog();
                dialog2.setCancelListener(v1 -> {
                    MobclickAgent.onEvent(context, "chat_usermatch_popup_cancel");
                    dialog2.dismiss();
                });
                dialog2.setOkListener((View.OnClickListener) v1 -> {
                    FactMatchActivity.launch(context, true);
                    MobclickAgent.onEvent(context, "chat_usermatch_popup_continue");
                    dialog2.dismiss();
                });
                // The flag is stored as soon as the dialog is set up, so the dialog is not offered
                // again, whether the user continues, cancels or leaves it.
                AppPrefs.getInstance().setShowFastCall(true);
            } else {
                FactMatchActivity.launch(context, true);
            }
        });
        // Applies the fast-match visibility rules once the views are wired.
        updateVipViewVisibility();
    }

    @Override
    protected void updateVipViewVisibility() {
        super.updateVipViewVisibility();
        // The wave and the button both show only for a member whose type is not 5, whose switch
        // state is 2 and whose stored show flag is 1. In every other case both are hidden
        // together.
        if (isVipUser() && AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getServerConfig().getSwitchState() == 2) {
            if (AppPrefs.getInstance().getShowFactMatchBtn() == 1) {
                ((ImConvListFragmentBinding) binding).fastMatchWave.setVisibility(View.VISIBLE);
                ((ImConvListFragmentBinding) binding).fastMatchButton.setVisibility(View.VISIBLE);
            } else {
                ((ImConvListFragmentBinding) binding).fastMatchWave.setVisibility(View.GONE);
                ((ImConvListFragmentBinding) binding).fastMatchButton.setVisibility(View.GONE);
            }
        } else {
            ((ImConvListFragmentBinding) binding).fastMatchWave.setVisibility(View.GONE);
            ((ImConvListFragmentBinding) binding).fastMatchButton.setVisibility(View.GONE);
        }

    }

    /**
     * Public entry so callers outside the fragment can re-apply the VIP-dependent visibility.
     */
    public void refreshVisibility() {
        updateVipViewVisibility();
    }

    private void startShakeAnimation() {
        int maxScale = 45;
        // The wave never gets narrower than 55% of the screen width.
        final float minWidth = DeviceUtils.getScreenWidth() * 0.55f;
        // The animated value runs from 1.0 to 1.4 over each 1000 ms cycle and repeats without end.
        ValueAnimator animator = mShakeAnim = ValueAnimator.ofFloat(1.0f, 1.4f);
        // One LayoutParams object is fetched once and changed on every frame before it is set back
        // on the wave.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ((ImConvListFragmentBinding) binding).fastMatchWave.getLayoutParams();
        animator.addUpdateListener(animation -> {
            float ratio = (float) animation.getAnimatedValue();
            // Worked case: at ratio 1.0 the width is minWidth and the height is minWidth/185*42.
            // At ratio 1.4, realMax is (int)(45*1.4)=63, so the width grows by dpToPx(63)*0.4 and
            // the height is multiplied by 1.4.
            int realMax = (int) (maxScale * ratio);
            lp.width = (int) (minWidth + DeviceUtils.dpToPx(realMax) * (ratio - 1));
            lp.height = (int) (minWidth / 185f * 42f * ratio);

            ((ImConvListFragmentBinding) binding).fastMatchWave.setAlpha((1.4f - ratio) * 1.2f);
            ((ImConvListFragmentBinding) binding).fastMatchWave.setLayoutParams(lp);
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void refreshAdapter() {
        // Skipped when the view has not been created or has already been destroyed.
        if (binding == null || ((ImConvListFragmentBinding) binding).conversationList == null) return;

        ((ImConvListFragmentBinding) binding).conversationList.refresh();
    }

    private void startRotateAnimation() {
        // Each call builds a new animator from 0 to 360 degrees and stores it in mRotateAnim.
        mRotateAnim = ValueAnimator.ofFloat(0.0f, 360.0f);
        mRotateAnim.addUpdateListener(animation -> {
            float ratiof = (float) animation.getAnimatedValue();
            ((ImConvListFragmentBinding) binding).activeUserLayout.refreshIcon.setRotation(ratiof);
        });

        mRotateAnim.setDuration(1000);
        mRotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each second cycle turn the icon back from 360 to 0.
        mRotateAnim.setRepeatMode(ValueAnimator.REVERSE);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.start();
    }

    @Override
    public void hideLoading() {

    }

    public void checkNotifyPermission() {
        // All the prompts below apply only while app notifications are disabled. Once they are
        // enabled, the bar is simply hidden.
        if (!NotificationUtils.isNotificationEnabled(getActivity())) {

            // The dialog is offered only while the stored flag is set. Both of its buttons clear
            // that flag, so after either answer it does not return.
            if (AppPrefs.getInstance().isNotifyDialog()) {
                ConfirmDialog2 dialog2 = ConfirmDialog2.newInstance(getChildFragmentManager(), true, false, getString(R.string.notify_title), getString(R.string.notify_content), getString(R.string.common_ok), getString(R.string.tv_cancel));
                dialog2.setupDialog();
                dialog2.setCancelListener(v -> {
                    AppPrefs.getInstance().setNotifyDialog(false);
                    dialog2.dismiss();
                });
                // Confirming hides the bar and clears the flag; this handler does not open the
                // system settings itself.
                dialog2.setOkListener((View.OnClickListener) v -> {
                    ((ImConvListFragmentBinding) binding).notifyBar.setVisibility(View.GONE);
                    AppPrefs.getInstance().setNotifyDialog(false);
                    dialog2.dismiss();
                });
            }

            // show the notification bar again three days after it was closed
            if (System.currentTimeMillis() - AppPrefs.getInstance().getNotifyTime() > 259200000) {
                ((ImConvListFragmentBinding) binding).notifyBar.setVisibility(View.VISIBLE);
                ((ImConvListFragmentBinding) binding).notifyBar.setOnClickListener(v -> {
                    // Tapping the bar opens the system notification settings and hides the bar. No
                    // time is stored, so the bar can show again on the next check.
                    NotificationUtils.openNotificationSettings(getActivity());
                    ((ImConvListFragmentBinding) binding).notifyBar.setVisibility(View.GONE);
                });
                ((ImConvListFragmentBinding) binding).notifyCloseButton.setOnClickListener(v -> {
                    ((ImConvListFragmentBinding) binding).notifyBar.setVisibility(View.GONE);
                    AppPrefs.getInstance().setNotifyTime(System.currentTimeMillis());
                });
            }
        } else {
            ((ImConvListFragmentBinding) binding).notifyBar.setVisibility(View.GONE);
        }
    }

    public void refreshList() {
        if (binding == null || ((ImConvListFragmentBinding) binding).conversationList == null) return;

        ((ImConvListFragmentBinding) binding).conversationList.reload();
    }

    /**
     * Marks every conversation read; the list and the unread badges follow.
     */
    public void clearUnreadMessages() {
        // Counts are cleared in storage before the list reloads, so the reloaded rows show no
        // unread badges.
        ConversationManager.getInstance().clearAllUnreadCounts();
        refreshList();
        if (IMManager.getInstance().getListenerHub() != null) {
            IMManager.getInstance().getListenerHub().setWindow(0, 0);
        }
    }

    /**
     * Returns true only when an expanded item was actually collapsed. Callers use that value to
     * stop a tap from doing anything else.
     */
    public boolean collapseIfExpanded() {
        if (binding == null || ((ImConvListFragmentBinding) binding).conversationList == null) return false;

        if (((ImConvListFragmentBinding) binding).conversationList.isItemExpanded()) {
            ((ImConvListFragmentBinding) binding).conversationList.collapseItem();
            return true;
        }
        return false;
    }

    @Subscribe
    public void onIMConversationEvent(ConversationEvent event) {
        // Ids of zero or below are ignored, and so is an event that arrives when the list view is
        // absent.
        if (((ImConvListFragmentBinding) binding).conversationList == null || event.conversationId <= 0) {
            return;
        }

        ((ImConvListFragmentBinding) binding).conversationList.updateConversation(event.conversationId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conv_list_fragment;
    }

    @Override
    public void showEmpty() {

    }


    @Override
    public void loadConversations() {
        // Only a member of type 1 gets the active-user request; for anyone else this does nothing.
        if (AppPrefs.getInstance().getUserInfo().getMembership() == 1 && AppPrefs.getInstance().getUserInfo().getType() == 1)
            ((ConversationContract.ConversationPresenter) presenter).requestActiveUsers();
    }

    private void loadMoPubAd() {
        // No ad is requested without a context or for a member user.
        if (context == null) return;

        if (isVipUser()) return;

        // A failed load is only logged; nothing here retries it.
        MoPubNative moPubNative = new MoPubNative(context, AdUnitIds.rewardedVideoUnitId, new NativeLoadListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                super.onNativeLoad(ad);
                AdLog.logInfo("MoPub native conv onNativeLoad");
                onNativeAdLoaded(ad);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                super.onNativeFail(errorCode);
                AdLog.logInfo("MoPub Native conv onNativeFail error: " + errorCode.toString());
            }
        });

        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_conv_mopub)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build());

        // Compares a value from RandomUtil.randomInRange(0, 100) with the stored native rate. For
        // example, with a rate of 30, values below 30 set show to true. The flag is then handed to
        // the Facebook renderer.
        boolean show = RandomUtil.randomInRange(0, 100) < AppPrefs.getInstance().getAdNativeImRate();
        MyFacebookAdRenderer moPubFacebookAdRenderer = new MyFacebookAdRenderer(new MyFacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_conv_facebook)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaViewId(R.id.native_main_image)
                .adIconViewId(R.id.native_icon_image)
                .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                .advertiserNameId(R.id.native_title)
                .callToActionId(R.id.native_cta)
                .build(), show, this::onFacebookAdClick);

        // Both renderers are registered, so the request can be filled by either a MoPub static ad
        // or a Facebook ad using their own layouts.
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        moPubNative.registerAdRenderer(moPubFacebookAdRenderer);

        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        // The request has no location and empty keywords, and it asks only for the five listed
        // assets.
        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .location(null)
                .keywords("")
                .userDataKeywords("")
                .desiredAssets(desiredAssets)
                .build();

        // Marks the request as a native banner through the local extras passed to the ad network.
        final Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("native_banner", true);
        moPubNative.setLocalExtras(localExtras);

        moPubNative.makeRequest();
    }

    /**
     * Clears the click listener so one ad view cannot trigger more than one reload, then requests
     * a fresh ad.
     */
    private void onFacebookAdClick(View view) {
        view.setOnClickListener(null);
        loadMoPubAd();
    }

    private void onNativeAdLoaded(NativeAd moPubNativeAd) {
        if (context == null) return;

        // Builds the ad view inside the list's own ad layout and hands it to the list before the
        // ad is prepared and rendered into that layout.
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        View adView = adapterHelper.getAdView(null, ((ImConvListFragmentBinding) binding).conversationList.getAdLayout(), moPubNativeAd, new ViewBinder.Builder(0).build());

        ((ImConvListFragmentBinding) binding).conversationList.setAdView(adView);

        // The ad is prepared and rendered into the same ad layout that the list was given.
        moPubNativeAd.prepare(((ImConvListFragmentBinding) binding).conversationList.getAdLayout());
        moPubNativeAd.renderAdView(((ImConvListFragmentBinding) binding).conversationList.getAdLayout());
        moPubNativeAd.setMoPubNativeEventListener(new NativeEventListener() {
            @Override
            public void onImpression(View view) {
                super.onImpression(view);
                AdLog.logEvent("MoPub native conv onImpression");
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                AdLog.logEvent("MoPub native conv onClick");
                // Each click on a loaded ad also requests a new one, which replaces the view in
                // the ad slot once it loads.
                loadMoPubAd();
            }
        });
    }

    private boolean isVipUser() {
        // A missing user record counts as not a member, so callers need no null check of their
        // own.
        if (CheckUtil.isNull(AppPrefs.getInstance().getUserInfo())) {
            return false;
        }

        // Membership value 1 is the only value treated as member.
        return AppPrefs.getInstance().getUserInfo().getMembership() == 1;
    }

    public static ConversationListFragment newInstance() {
        // Attaches an empty argument bundle; nothing is read from it here.
        Bundle fragmentArguments = new Bundle();
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(fragmentArguments);
        return fragment;
    }


    protected ConversationContract.ConversationPresenter createPresenter() {
        // Subclasses can override this to supply another presenter; the default is
        // AnchorListPresenter.
        return new AnchorListPresenter();
    }

    @Override
    public void startDelayedRotate() {
        ((ImConvListFragmentBinding) binding).activeUserLayout.refreshButton.postDelayed(ConversationListFragment.this::stopRotateAnimation, 1000);
    }

    private void stopRotateAnimation() {
        if (mRotateAnim != null) {
            // Listeners are removed before cancelling so that no further frames touch the icon,
            // and the field is cleared so a later refresh starts a new animator.
            mRotateAnim.removeAllUpdateListeners();
            mRotateAnim.cancel();
            mRotateAnim = null;
        }
    }

    @Override
    public void onListLoaded(IBaseResponse<ArrayList<IMAnchorResponse>> response) {
        // A null response or an empty list leaves the panel exactly as it was, and the empty view
        // is not shown here.
        if (response != null) {
            ArrayList<IMAnchorResponse> list = response.getData();
            if (list != null && list.size() > 0) {
                ((ImConvListFragmentBinding) binding).activeUserLayout.getRoot().setVisibility(View.VISIBLE);
                ((ImConvListFragmentBinding) binding).activeUserLayout.emptyView.setVisibility(View.GONE);
                if (mAdapter == null) {
                    mAdapter = new ActiveUserAdapter();
                    ((ImConvListFragmentBinding) binding).activeUserLayout.recyclerView.setLayoutManager(new CustomGridLayoutManager(SocialApplication.getAppContext(), 5));
                    mAdapter.bindToRecyclerView(((ImConvListFragmentBinding) binding).activeUserLayout.recyclerView);
                }
                mAdapter.setNewData(list);
            }
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onDestroyView() {
        // The animator is stopped before super.onDestroyView so that its frame callback no longer
        // runs against the destroyed view.
        if (mShakeAnim != null) {
            mShakeAnim.removeAllUpdateListeners();
            mShakeAnim.cancel();
            mShakeAnim = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void release() {
        super.release();
    }
}
