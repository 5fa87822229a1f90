/*
 * Drives the profile tab: it shows the signed-in user's profile, membership state, coin and
 * diamond counts, voice intro and (for type 5 users) video verification status, and routes taps to
 * the matching screens. The presenter's loadUserInfo and loadVideoInfo calls come back through
 * showUserInfo and showVideoInfo. showUserInfo saves the profile in AppPrefs, fills the shared
 * MeInfo singleton, rebuilds the banners and posts string events on the EventBus. Most click
 * handlers and the banners read from MeInfo. A Handler loop advances an endless banner pager every
 * two seconds until onDestroyView. hideLoading triggers a request for the announcement version
 * that drives the red dot.
 */
package com.drarivel.android.ui.home.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.widget.WebViewManager;
import com.drarivel.android.databinding.ProfileFragmentBinding;
import com.drarivel.android.helper.UserProfileChecker;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.MessageVersionResponse;
import com.drarivel.android.network.bean.VideoInfo;
import com.drarivel.android.network.bean.VideoResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.adsgetcoin.ADGetCoinActivity;
import com.drarivel.android.ui.adsgetcoin.NineLuckyPanelActivity;
import com.drarivel.android.ui.announcement.AnnouncementActivity;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.visibility.HomeVisibilityHelper;
import com.drarivel.android.ui.me.adapter.BannerPagerAdapter;
import com.drarivel.android.ui.me.activity.CoinDateActivity;
import com.drarivel.android.ui.me.activity.MeEditorActivity;
import com.drarivel.android.ui.me.activity.SettingActivity;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.me.contract.UserInfoContract;
import com.drarivel.android.ui.me.presenter.UserInfoPresenterImpl;
import com.drarivel.android.ui.me.record.RecordActivity;
import com.drarivel.android.ui.me.record.audio.AudioPlayerManager;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.order.OrderRecordsActivity;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.register.activity.RegisterPhotosActivity;
import com.drarivel.android.ui.signin.DailySignInActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.ui.wallets.WalletsActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.util.WidthAnimator;
import com.drarivel.android.util.HelpUtils.UdeskChatHelper;
import com.drarivel.android.video.VideoPreviewActivity;
import com.drarivel.android.video.VideoRecordActivity;
import com.cloud.im.IMManager;
import com.cloud.im.model.IMUser;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.jessyan.autosize.internal.CustomAdapt;

public class MeFragment
        extends BaseFragment<ProfileFragmentBinding, UserInfoContract.UserInfoPresenter>
        implements UserInfoContract.UserInfoView, CustomAdapt {
    private List<View> vipBannerViews;
    private int pageLimit = 3;
    /**
     * Read by toggleVoiceRecord: false makes the next call start playback, true makes it stop
     * playback and reset the voice widgets. Callers set it to true before calling
     * toggleVoiceRecord when they only want to stop.
     */
    private boolean isVoicePlaying = false;
    /**
     * The MeInfo singleton, filled by showUserInfo and read by click handlers, banner setup and
     * voice playback. Until the first successful profile load it holds whatever MeInfo already
     * contained.
     */
    private MeInfo meInfo;
    private String logTag = "MeFragment";
    private WidthAnimator voiceAnimator;
    /**
     * Uptime in milliseconds of the last reload that actually ran. It is only updated when a
     * reload happens, not when one is skipped.
     */
    private long lastResumeTime;

    @Override
    protected UserInfoContract.UserInfoPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(logTag, "Me-onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // uptimeMillis is monotonic, so wall-clock changes cannot block or force a reload.
        // Example: resumes at 10,000 and 11,000 ms differ by 1,000, so the second is skipped; a
        // resume at 11,600 differs by 1,600 from the stored 10,000 and reloads.
        final long now = SystemClock.uptimeMillis();
        // throttle reloads to at most one every 1.5 seconds
        if((now - lastResumeTime) > 1500) {
            lastResumeTime = now;
            presenter.loadUserInfo();
            presenter.loadVideoInfo();
        }
    }

    @Override
    protected void initView(View v) {
        // Every listener points at the single onClick switch, which dispatches on the view id.
        binding.imgEdt.setOnClickListener(this::onClick);
        binding.imgSetting.setOnClickListener(this::onClick);
        binding.imgPhotoIcon.setOnClickListener(this::onClick);
        binding.layoutVipItem.setOnClickListener(this::onClick);
        binding.imgHeaderIcon.setOnClickListener(this::onClick);
        binding.imgRecordIcon.setOnClickListener(this::onClick);
        binding.rlVip.setOnClickListener(this::onClick);
        binding.llVoice.setOnClickListener(this::onClick);
        binding.rlDiamond.setOnClickListener(this::onClick);
        binding.rlCoin.setOnClickListener(this::onClick);
        binding.tvHelp.setOnClickListener(this::onClick);
        binding.rlOrder.setOnClickListener(this::onClick);
        binding.imgVideo.setOnClickListener(this::onClick);
        binding.rlNotify.setOnClickListener(this::onClick);
        binding.rlLucky.setOnClickListener(this::onClick);

        // The sign-in row only shows when the daily-task switch is 1 and the cached profile has
        // type 1 and membership 1. Its click listener is only attached in that case. The profile
        // comes from AppPrefs, so it reflects the last saved profile, not fresh server data.
        if(AppPrefs.getInstance().getDailyTaskSwitch()==1L) {
            UserProfile userProfile = AppPrefs.getInstance().getUserInfo();
            if(userProfile.getType() == 1 && userProfile.getMembership() == 1) {
                binding.rlSignin.setVisibility(View.VISIBLE);
                binding.rlSignin.setOnClickListener(this::onClick);
            }else {
                binding.rlSignin.setVisibility(View.GONE);
            }
        }else {
            binding.rlSignin.setVisibility(View.GONE);
        }

        // Must be assigned before setupBanners, which reads getIsVip from it.
        meInfo = MeInfo.getInstance();

        // setupBannerPager must run first because setupBanners calls setViews on bannerAdapter,
        // which is null until the pager is set up.
        setupBannerPager();
        setupBanners();
        // Starts the auto-scroll loop. The handler re-posts itself after each page, so the loop
        // only stops when onDestroyView removes its messages.
        bannerHandler.sendEmptyMessageDelayed(0, 2000);

        // The animator is expanded when audio finishes loading and collapsed whenever playback
        // stops or completes.
        voiceAnimator = new WidthAnimator(binding.tvVoiceTime, binding.imgSvgVoice);

        // Loads video status once at view creation. refreshOnResume also requests it, subject to
        // its 1.5 second throttle.
        presenter.loadVideoInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        Logger.info("initData", "Me-initData");
    }

    @Override
    public void onMessageEvent(String event) {
        // Events arrive as plain strings. A profile-update event reloads only the user info; the
        // auth-dialog event reloads only the video status.
        if("EVENT_ME_UPDATE_USER_INFO".equals(event)) {
            presenter.loadUserInfo();
        }else if("EVENT_SHOW_AUTH_DIALOG".equals(event)) {
            presenter.loadVideoInfo();
        }
    }

    private void onClick(View view) {
        switch(view.getId()) {

            case R.id.img_edt:
                startActivity(new Intent(getActivity(), MeEditorActivity.class));
                MobclickAgent.onEvent(context, "");
                break;

            case R.id.img_header_icon:
                MobclickAgent.onEvent(context, "me_preview");
                // Uses the user id held in meInfo, which comes from the last successful
                // showUserInfo.
                DetailsActivity.start(getActivity(), meInfo.getUserId(), 1);
                break;

            case R.id.img_photo_icon:
                MobclickAgent.onEvent(context, "me_photo_edit");
                RegisterPhotosActivity.start(getActivity(), 1);
                break;

            case R.id.img_record_icon:
                MobclickAgent.onEvent(context, "me_voice_record");
                startActivity(new Intent(getActivity(), RecordActivity.class));
                // Forcing the flag to true makes toggleVoiceRecord take its stop branch, so any
                // intro playback is halted and the voice widgets reset while the recorder opens.
                isVoicePlaying = true;
                toggleVoiceRecord();
                break;

            case R.id.img_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.img_video:
                // Requests camera and storage runtime permissions first. onPermissionGranted picks
                // record or preview; a denial does nothing.
                AndPermission.with(this)
                        .runtime()
                        .permission(
                                "android.permission.CAMERA",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                        )
                        .onGranted(this::onPermissionGranted)
                        .onDenied(MeFragment::onPermissionDenied).start();
                break;

            case R.id.layout_vip_item:
                MobclickAgent.onEvent(context, "free_gem");
                ADGetCoinActivity.start(context);
                break;

            case R.id.ll_voice:
                MobclickAgent.onEvent(context, "me_voice_play");
                // A visible progress bar means the audio is still loading. Ignoring taps then
                // keeps a second play or a stop from racing the load.
                if(binding.progressBar.getVisibility() != View.VISIBLE) {
                    toggleVoiceRecord();
                }
                break;

            case R.id.rl_coin:
                CoinDateActivity.start(getContext());
                break;

            case R.id.rl_diamond:
                MobclickAgent.onEvent(context, "me_item_gem");
                // VIP members and type 5 users open the wallet; everyone else is sent to
                // subscriptions with type "10".
                if(meInfo.getIsVip() == 1 || AppPrefs.getInstance().getUserInfo().getType() == 5) {
                    WalletsActivity.start(context);
                }else {
                    SubscriptionActivity.startWithType(context, "10");
                }
                break;

            case R.id.rl_lucky:
                startActivity(new Intent(getActivity(), NineLuckyPanelActivity.class));
                break;

            case R.id.rl_notify:
                AnnouncementActivity.start(context);
                break;

            case R.id.rl_order:
                OrderRecordsActivity.start(context);
                break;

            case R.id.rl_signin:
                DailySignInActivity.start(getActivity());
                break;

            case R.id.rl_vip:
                MobclickAgent.onEvent(context, "me_item_vip");
                // Members who are already VIP only get a confirmation dialog instead of the
                // subscription screen.
                if(meInfo.getIsVip() == 1) {
                    DialogUtils.showDialog(false,
                            getString(R.string.toast_membership_me_vip), R.drawable.icon_new_correct);
                }else {
                    SubscriptionActivity.start(context);
                }
                break;

            case R.id.tv_help:
                UdeskChatHelper.getInstance().startChat(context);
                break;
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        // videoRecordInfo is only set by showVideoInfo for type 5 users. While it is null, or its
        // status is 0, the recorder opens; any other status opens the preview with the stored URL
        // and status.
        if(videoRecordInfo != null && videoRecordInfo.getStatus() != 0) {
            VideoPreviewActivity.start(context, videoRecordInfo.getVideoUrl(), videoRecordInfo.getStatus());
        }else {
            VideoRecordActivity.start(context);
            AnalyticsTracker.getInstance().trackEvent("host_record_video");
        }
    }

    private static void onPermissionDenied(List<String> permissions) {
    }

    /**
     * Duration of the voice intro in milliseconds, as reported by
     * AudioPlayerManager.getFileDuration for meInfo's record URL.
     */
    private int recordDuration;

    private void toggleVoiceRecord() {
        if(!isVoicePlaying) {
            // Both voice icons are hidden and the progress bar shown until onLoadSuc swaps in the
            // animation.
            binding.svgVoice.setVisibility(View.INVISIBLE);
            binding.imgSvgVoice.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            recordDuration = AudioPlayerManager.getFileDuration(meInfo.getRecordUrl());
            // The label shows whole seconds via integer division, with one second added at 29 s or
            // more. Example: 12,800 ms shows 12''; 29,500 ms gives 29 and shows 30''.
            if((recordDuration / 1000) >= 29) {
                binding.tvVoiceTime.setText(String.format("%s''", recordDuration / 1000 + 1));
            }else {
                binding.tvVoiceTime.setText(String.format("%s''", recordDuration / 1000));
            }
            // The flag is set before play returns. A second tap during loading is
            // blocked by the progress-bar check in onClick, not by this flag.
            isVoicePlaying = true;
            AudioPlayerManager.getInstance().play(meInfo.getRecordUrl(),
                    new AudioPlayerManager.PlayerCallback() {
                        @Override
                        public void onStart() {
                            Logger.info("onStart ", "onStart");
                        }

                        @Override
                        public void onComplete() {
                            // On natural completion the flag is forced to true so the recursive
                            // call runs the stop branch, resetting widgets and stopping the
                            // player.
                            voiceAnimator.collapse();
                            isVoicePlaying = true;
                            toggleVoiceRecord();
                        }

                        @Override
                        public void onRelease() {

                        }
                    }, new AudioPlayerManager.OnLoadListener() {
                        @Override
                        public void onLoadSuc() {
                            Logger.info("onStart ", "PreparedPlay");
                            // Loading finished: the progress bar gives way to the looping SVGA
                            // animation, and the static icon stays hidden until stop.
                            voiceAnimator.expand();
                            binding.progressBar.setVisibility(View.GONE);
                            binding.svgVoice.setVisibility(View.VISIBLE);
                            binding.imgSvgVoice.setVisibility(View.INVISIBLE);
                            binding.tvVoiceTime.setVisibility(View.VISIBLE);
                            SvgaUtils.playSvgaFromAssets("record_play.svga", binding.svgVoice);
                        }
                    });
        }else {
            // Stop branch: collapses the time label, ends the animation, restores the static icon
            // and clears the flag before stopping the player.
            voiceAnimator.collapse();
            binding.tvVoiceTime.setVisibility(View.GONE);
            binding.svgVoice.stopAnimation();
            binding.svgVoice.setVisibility(View.GONE);
            binding.imgSvgVoice.setVisibility(View.VISIBLE);
            isVoicePlaying = false;
            AudioPlayerManager.getInstance().stop();
        }
    }

    private ArrayList<View> bannerViews;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Runs from initView and after every successful showUserInfo. Each call inflates fresh views:
     * seven non-VIP and four VIP banners. It replaces the adapter's list and rebuilds the dots, so
     * the banner set follows the current membership.
     */
    private void setupBanners() {
        bannerViews = new ArrayList<>();
        //noVip banner
        List<View> noVipBanners = new ArrayList<>();
        noVipBanners.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item, null, false));
        noVipBanners.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item1, null, false));
        noVipBanners.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item2, null, false));
        noVipBanners.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item3, null, false));
        noVipBanners.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item9, null, false));
        noVipBanners.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item10, null, false));
        noVipBanners.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item11, null, false));

        //vip banner
        vipBannerViews = new ArrayList<>();
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item5, null, false));
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item6, null, false));
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item7, null, false));
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item8, null, false));

        // isVip 1 selects the VIP set; 0 and 2 select the non-VIP set. Any other value leaves
        // bannerViews empty, so no dots are built and onPageSelected's size check avoids a
        // division by zero.
        switch(meInfo.getIsVip()) {
            case 1:
                bannerViews.clear();
                bannerViews.addAll(vipBannerViews);
                break;

            case 0:
            case 2:
                bannerViews.clear();
                bannerViews.addAll(noVipBanners);
                break;
        }

        bannerAdapter.setViews(getActivity(), bannerViews);
        buildIndicators();
    }

    // advances the banner pager every two seconds
    @SuppressLint("HandlerLeak")
    private Handler bannerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Moves forward by one from the current position. Starting at Integer.MAX_VALUE /
                // 2, the index stays far from the upper bound at one page every two seconds.
                binding.viewpagerBanner.setCurrentItem(binding.viewpagerBanner.getCurrentItem() + 1);
                bannerHandler.sendEmptyMessageDelayed(0, 2000);
            }
    };

    private void setupBannerPager() {
        bannerAdapter = new BannerPagerAdapter();
        binding.viewpagerBanner.setAdapter(bannerAdapter);
        // start in the middle so the pager can scroll in both directions
        binding.viewpagerBanner.setCurrentItem(Integer.MAX_VALUE / 2);
        // With clipping off, child views may draw outside their bounds.
        binding.viewpagerBanner.setClipChildren(false);
        bannerAdapter.setOnItemClickListener(this::onBannerPageClick);
        binding.viewpagerBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the endless pager position to a real banner index. The size check avoids
                // dividing by zero when bannerViews is empty.
                if(bannerViews.size() > 0) {
                    updateIndicator(position % bannerViews.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Non-VIP users (0 or 2) go to the subscription screen, and VIP users to the pay screen, both
     * at the clicked position. Other isVip values do nothing.
     */
    private void onBannerPageClick(View view, int position) {
        switch(meInfo.getIsVip()) {
            case 0:
            case 2:
                MobclickAgent.onEvent(context, "me_banner_vip");
                SubscriptionActivity.startAtPosition(context, position);
                break;

            case 1:
                MobclickAgent.onEvent(context, "me_banner_gem");
                PayActivity.startAtPosition(context, position);
                break;
        }
    }

    /**
     * Discards the old dots and adds one per banner. The selected dot uses wrap-content size, the
     * others a 4 dp square, and each has a 4 dp right margin.
     */
    private void buildIndicators() {
        binding.dotLayout.removeAllViews();
        int size = bannerViews.size();
        int currentItem = binding.viewpagerBanner.getCurrentItem();
        for(int i = 0;i < size;i++) {
            ImageView view = new ImageView(getActivity());
            int tabSize = DeviceUtils.dpToPx(4);
            view.setBackgroundResource(R.drawable.banner_tab);
            // Uses the same modulo mapping as onPageSelected. Example: position 1,073,741,823
            // gives dot 0 with 7 banners and dot 3 with 4 banners.
            int dotPos = currentItem % size;
            LinearLayout.LayoutParams layoutParams;
            if(dotPos == i) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }else {
                layoutParams = new LinearLayout.LayoutParams(tabSize, tabSize);
            }
            layoutParams.rightMargin = tabSize;
            binding.dotLayout.addView(view, layoutParams);
            view.setSelected(dotPos == i);
        }
    }

    /**
     * Resizes the existing dots in place instead of rebuilding them. It returns early when no dots
     * exist, for example after an empty banner set.
     */
    private void updateIndicator(int localPos) {
        int childCount = binding.dotLayout.getChildCount();
        if(childCount <= 0) return;
        for(int i = 0;i < childCount;i++) {
            View childAt = binding.dotLayout.getChildAt(i);
            int tabSize = DeviceUtils.dpToPx(4);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            if(localPos == i) {
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }else {
                layoutParams.width = tabSize;
                layoutParams.height = tabSize;
            }
            // Reassigning the params is what makes the layout pick up the changed width and
            // height.
            childAt.setLayoutParams(layoutParams);
            childAt.setSelected(localPos == i);
        }
    }

    @Override
    public void showError() {

    }

    protected UserInfoContract.UserInfoPresenter newPresenter() {
        return new UserInfoPresenterImpl();
    }

    @Override
    public void hideLoading() {
        // Each time the presenter ends a load, a new announcement-version request is sent, so the
        // red dot follows the latest server state.
        requestMessageStatus();
    }

    @Override
    public void showEmpty() {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }

    @Override
    public void showUserInfo(IBaseResponse<UserProfile> baseResponse) {
        // Only status 200 updates the screen and stored state; any other status just shows the
        // error dialog.
        if(baseResponse.getStatus() == 200) {
            // The profile is converted to an IM user and given the stored token, so the chat layer
            // gets the same name and avatar data.
            IMUser session = MessageConverter.toChatMessage(baseResponse.getData());
            session.setToken(AppPrefs.getInstance().getToken());
            IMManager.getInstance().updateUserInfo(session);
            binding.tvGemsCont.setText(String.valueOf(baseResponse.getData().getCoin()));
            binding.tvName.setText(baseResponse.getData().getUserName());
            // Age is shown with a leading comma, formatted with the English locale.
            binding.tvAge.setText(String.format(Locale.ENGLISH, ",%s", String.valueOf(baseResponse.getData().getAge())));
            if(!TextUtils.isEmpty(baseResponse.getData().getHeadPic())) {
                // The current avatar drawable is the placeholder, so the old image stays visible
                // while the new one loads. An empty URL skips loading and keeps the old image.
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(binding.imgHeaderIcon.getDrawable())
                        .skipMemoryCache(false);
                Glide.with(this)
                        .load(baseResponse.getData().getHeadPic())
                        .apply(requestOptions)
                        .into(binding.imgHeaderIcon);
            }
            // Users of types 3 and 5 are excluded. For others the rate-VIP flag is only ever set
            // to 1 here, never cleared.
            if(baseResponse.getData().getType() != 3 && baseResponse.getData().getType() != 5) {
                if(baseResponse.getData().getMembership() == 1) {
                    AppPrefs.getInstance().setShowRateVip(1);
                }
            }

            // The profile is saved before EVENT_USER_INFO_UPDATED is posted, so listeners reading
            // AppPrefs see the new data. The reads at the membership branches and refreshCoins
            // also rely on this order.
            AppPrefs.getInstance().setUserInfo(baseResponse.getData());
            org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_USER_INFO_UPDATED");

            // Tag ids and album URLs are cleared before being set, so ids from an earlier profile
            // do not remain.
            meInfo.clearTagIds();
            meInfo.setTagIds(baseResponse.getData().getTagIds());
            meInfo.setIsVip(baseResponse.getData().getMembership());

            // Membership 0 is inactive, 1 active, and any other value is shown as expired. The 0
            // branch leaves the label colour and the vip and diamond rows' visibility as they
            // were.
            if(baseResponse.getData().getMembership() == 0) {
                binding.tvVipType.setText(getString(R.string.inactive));
                binding.imgKingIcon.setVisibility(View.GONE);
                binding.rlIconLineBg.setBackground(getResources().getDrawable(R.drawable.bg_me_icon_line_no_vip));
            }else if(baseResponse.getData().getMembership() == 1){
                binding.tvVipType.setText(getString(R.string.actived));
                binding.imgKingIcon.setVisibility(View.VISIBLE);
                binding.tvVipType.setTextColor(getResources().getColor(R.color.colorRegisterTitle));
                binding.rlIconLineBg.setBackground(getResources().getDrawable(R.drawable.bg_me_icon_line_vip));

                UserProfile userProfile = AppPrefs.getInstance().getUserInfo();
                // For members and expired members, type 5 users see the diamond row instead of the
                // vip row.
                if(userProfile.getType() == 5) {
                    binding.rlVip.setVisibility(View.GONE);
                    binding.rlDiamond.setVisibility(View.VISIBLE);
                }else {
                    binding.rlVip.setVisibility(View.VISIBLE);
                    binding.rlDiamond.setVisibility(View.GONE);
                }
            }else {
                binding.tvVipType.setText(getString(R.string.expired));
                binding.imgKingIcon.setVisibility(View.GONE);
                binding.tvVipType.setTextColor(getResources().getColor(R.color.colorProgressStart));
                binding.rlIconLineBg.setBackground(getResources().getDrawable(R.drawable.bg_me_icon_line_no_vip));

                UserProfile userProfile = AppPrefs.getInstance().getUserInfo();
                if(userProfile.getType() == 5) {
                    binding.rlVip.setVisibility(View.GONE);
                    binding.rlDiamond.setVisibility(View.VISIBLE);
                }else {
                    binding.rlVip.setVisibility(View.VISIBLE);
                    binding.rlDiamond.setVisibility(View.GONE);
                }
            }

            // An isOpenDiscount of 0 selects one colour for the diamond count; any other value
            // selects the other.
            if(baseResponse.getData().getIsOpenDiscount() == 0) {
                binding.tvDiamondCont.setTextColor(getResources().getColor(R.color.colorProgressStart));
            }else {
                binding.tvDiamondCont.setTextColor(getResources().getColor(R.color.colorRegisterTitle));
            }
            binding.tvDiamondCont.setText(String.valueOf(baseResponse.getData().getDiamond()));
            meInfo.setBirthday(String.valueOf(baseResponse.getData().getAge()));
            meInfo.setSex(baseResponse.getData().getSex());
            meInfo.setUserName(baseResponse.getData().getUserName());
            meInfo.getImgsUrl().clear();
            meInfo.setImgsUrl(baseResponse.getData().getAlbum());
            meInfo.setUserId(baseResponse.getData().getUserId());
            meInfo.setRecordUrl(baseResponse.getData().getVoiceUrl());

            if(TextUtils.isEmpty(baseResponse.getData().getVoiceUrl())) {
                binding.llVoice.setVisibility(View.GONE);
            }else {
                binding.llVoice.setVisibility(View.VISIBLE);
            }

            // Banners are rebuilt only after setIsVip, so the chosen set matches the membership
            // just received.
            setupBanners();
            org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_UPDATE_HOME_BOTTOM_BTN");
            org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_ME_UPDATE_TAGS");

            // Reads silver coins from AppPrefs, which now holds the profile saved above.
            refreshCoins();
        }else {
            DialogUtils.showDialog(false, getString(R.string.get_userinfo_error), R.drawable.icon_new_error);
        }
    }

    private VideoInfo videoRecordInfo;

    @Override
    public void showVideoInfo(IBaseResponse<VideoResponse> baseResponse) {
        // Only type 5 users get the video section. For others nothing changes and videoRecordInfo
        // keeps its previous value.
        UserProfile userProfile = AppPrefs.getInstance().getUserInfo();
        if(userProfile.getType() == 5) {
            binding.videoLayout.setVisibility(View.VISIBLE);

            videoRecordInfo = baseResponse.getData().getVideo();
            if(videoRecordInfo != null) {
                // Statuses 0 to 3 pick the add, verifying, success or failed icon; other values
                // leave the icon unchanged.
                switch(videoRecordInfo.getStatus()) {
                    case 0:
                        binding.imgVideoStatus.setImageResource(R.drawable.video_record_add);
                        break;
                    case 1:
                        binding.imgVideoStatus.setImageResource(R.drawable.video_record_verify);
                        break;
                    case 2:
                        binding.imgVideoStatus.setImageResource(R.drawable.video_record_success);
                        break;
                    case 3:
                        binding.imgVideoStatus.setImageResource(R.drawable.video_record_failed);
                        break;
                }
            }
        }
    }

    @Override
    public float getSizeInDp() {
        return 667f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onTabSelected() {
        // Tab selection refreshes coins from cached prefs without a network call, then
        // re-evaluates the game banner and the help entry's visibility.
        super.onTabSelected();
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "tab_me");
        refreshCoins();

        setupGameBanner();
        HomeVisibilityHelper.updateVisibility(binding.tvHelp);
    }

    private io.reactivex.disposables.Disposable messageDisposable;

    private void requestMessageStatus() {
        // Sends the user type, a random UUID and the current epoch milliseconds. The call runs on
        // the IO scheduler and its result arrives on the main thread. Each call overwrites
        // messageDisposable.
        messageDisposable = ApiClient.getService().messageStatus(
                AppPrefs.getInstance().getUserInfo().getType(),
                UUID.randomUUID().toString(),
                System.currentTimeMillis()
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMessageStatusLoaded, this::onMessageStatusError);
    }

    private void onMessageStatusLoaded(IBaseResponse baseResponse) throws Exception {
        // The dot shows when the server's message version is greater than the stored announcement
        // id. Example: version 12 against stored 10 shows it; 10 against 10 hides it.
        if(((MessageVersionResponse) baseResponse.getData()).getMessageVersion()
                > AppPrefs.getInstance().getAnnouncementId()) {
            binding.imgDot.setVisibility(View.VISIBLE);
            // The dot state is also posted as an event so other screens can mirror it.
            org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_YES_ME_DOT");
        }else {
            binding.imgDot.setVisibility(View.GONE);
            org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_NO_ME_DOT");
        }
    }

    private void onMessageStatusError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // On failure the dot keeps its previous state and the stored subscription is disposed.
        RxUtils.disposeQuietly(messageDisposable);
    }

    private void setupGameBanner() {
        // When the game is allowed, the game banner replaces the free-gem item; otherwise the item
        // returns and the banner hides.
        if(UserProfileChecker.canShowGame()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_banner_show");
            binding.layoutVipItem.setVisibility(View.GONE);
            binding.cardGameBanner.setVisibility(View.VISIBLE);
            AppConfig appConfig = AppPrefs.getInstance().getServerConfig();
            Glide.with(binding.imgGameBanner).load(appConfig.getCatGameBannerUrl()).into(binding.imgGameBanner);

            // The click listener captures the AppConfig read at setup time, so the game URL comes
            // from that config until the next tab selection.
            binding.cardGameBanner.setOnClickListener((v) -> MeFragment.onGameBannerClick(appConfig, v));
        }else {
            binding.layoutVipItem.setVisibility(View.VISIBLE);
            binding.cardGameBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Static and using the application context, so it holds no reference to the fragment.
     */
    private static void onGameBannerClick(AppConfig appConfig, View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_banner_click");
        WebViewManager.start(SocialApplication.getAppContext(),
                appConfig.getCatGameUrl(), ResourceUtils.getString2(R.string.title_h5_game));
    }

    private void refreshCoins() {
        final UserProfile userProfile = AppPrefs.getInstance().getUserInfo();
        binding.tvCoinCont.setText(String.valueOf(userProfile.getSilverCoin()));
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped so audio does not outlive the view.
        AudioPlayerManager.getInstance().stop();
        // Removing all pending messages ends the banner loop, so the handler no longer touches the
        // binding after the view is gone.
        bannerHandler.removeCallbacksAndMessages(null);
    }
}
