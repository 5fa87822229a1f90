/*
 * Shows another user's profile: a looping photo pager with dot indicators, profile text and tags,
 * an optional looping video and voice clip, and buttons for like, say-hi, calls, gifts and
 * block/report dialogs. Launch extras are read in initData, and initView calls the presenter's
 * sendGift for the user. The presenter's showGiftList callback hands the DetailsResponse to
 * bindProfile, which fills the layout and wires the profile's click handlers. User actions leave
 * the screen as EventBus events, presenter calls and analytics events. A native ad is loaded in
 * initView and held in a static field until the profile has bound, and finish may show an
 * interstitial to non-members based on a stored rate and daily limit.
 */
package com.drarivel.android.ui.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.ads.AdLog;
import com.drarivel.android.ads.AdUnitIds;
import com.drarivel.android.ads.NativeEventListener;
import com.drarivel.android.ads.NativeInterActivity;
import com.drarivel.android.ads.NativeLoadListener;
import com.drarivel.android.ads.RandomUtil;
import com.drarivel.android.ads.SplashAds;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.UserDetailBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.helper.AudioPlayer;
import com.drarivel.android.network.bean.DetailsResponse;
import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.details.adapter.FlexTagAdapter;
import com.drarivel.android.ui.details.adapter.PhotoPagerAdapter;
import com.drarivel.android.ui.details.contract.UserDetailsContract;
import com.drarivel.android.ui.details.dialog.BlockDialog;
import com.drarivel.android.ui.details.dialog.GiftDialog;
import com.drarivel.android.ui.details.dialog.ReportDialog;
import com.drarivel.android.ui.details.presenter.DetailsPresenter;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.home.LikeEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.util.AnalyticsReporter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.util.WidthAnimator;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.cloud.im.call.CallManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.model.IMUser;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;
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
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as both the pager's page-change listener and the presenter's view; the base class's binding
 * is cast to UserDetailBinding on every access.
 */
public class DetailsActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener,
        UserDetailsContract.UserDetailsView {

    /**
     * Defaults to 0 when the USER_ID extra is absent; used for the presenter calls, the report
     * flow and video logging.
     */
    private long userId;
    /**
     * Index of the tapped item on the launching screen; it builds transitionName and is echoed in
     * LikeEvent and CallEvent.
     */
    private int position;
    /**
     * -1 when the launcher passed no USER_DISTANCE extra.
     */
    private double distance;
    private String transitionName;
    /**
     * Photo URLs passed at launch; when non-empty they fill the pager before the profile arrives.
     */
    private String[] album;
    /**
     * A value of 1 hides the action buttons in bindProfile and skips its view_profile tracking; it
     * is also passed to analytics and to CallEvent.
     */
    private int fromType;

    /**
     * Either a generic BlockDialog created on the first tap, or the one bindProfile builds with
     * the user id and block state; bindProfile's instance replaces any earlier one.
     */
    private BlockDialog detailsDialog;
    private PhotoPagerAdapter photoAdapter;
    /**
     * Backing list of the pager; its size is the modulus that maps the pager's large item index
     * back to a photo index.
     */
    private List<String> photoUrls;
    private WidthAnimator audioHelper;
    /**
     * True while the like scale animation runs; onLikeClick ignores taps in that time.
     */
    private boolean likeAnimating;
    /**
     * True while the say-hi scale animation runs; onSayHiButtonClick ignores taps in that time.
     */
    private boolean sayHiAnimating;
    /**
     * Set only by the start overload that takes an avatar; showGiftList compares it with the
     * fetched avatar.
     */
    private String avatarUrl;
    /**
     * True once the launch album has filled the pager, so setupPhotoPagerFromProfile leaves the
     * pager as it is.
     */
    private boolean photosLoaded;

    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    /**
     * Each start overload puts the user id and whatever else it has under the extra keys that
     * initData reads back. FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, because
     * Android requires a new task when an activity is started from such a context.
     */
    public static void start(Context context, long uid, int position, int fromType) {
        Intent starter = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("USER_ID", uid);
        starter.putExtra("USER_POSITION", position);
        starter.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(starter);
    }

    /**
     * Same as the basic launch plus USER_DISTANCE.
     */
    public static void start(Context context, long uid, int position, double distance, int fromType) {
        Intent starter = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("USER_ID", uid);
        starter.putExtra("USER_POSITION", position);
        starter.putExtra("USER_DISTANCE", distance);
        starter.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(starter);
    }

    /**
     * Passes an album so the pager shows photos before the profile request completes.
     */
    public static void start(Context context, long uid, int position, String[] album, int fromType) {
        Intent starter = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("USER_ID", uid);
        starter.putExtra("USER_POSITION", position);
        starter.putExtra("USER_ALBUM", album);
        starter.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(starter);
    }

    public static void start(Context context, long uid, int position, ActivityOptionsCompat options, String[] album, int fromType) {
        Intent starter = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("USER_ID", uid);
        starter.putExtra("USER_POSITION", position);
        starter.putExtra("USER_ALBUM", album);
        starter.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(starter);
    }

    public static void start(Context context, long uid, int position, double distance, ActivityOptionsCompat options, String[] album, int fromType) {
        Intent starter = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("USER_ID", uid);
        starter.putExtra("USER_POSITION", position);
        starter.putExtra("USER_DISTANCE", distance);
        starter.putExtra("USER_ALBUM", album);
        starter.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(starter);
    }

    /**
     * Has no USER_POSITION, so initData uses 0 and transitionName becomes image_0.
     */
    public static void start(Context context, long uid, int fromType) {
        Intent starter = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("USER_ID", uid);
        starter.putExtra("USER_FROM_TYPE", fromType);
        context.startActivity(starter);
    }

    /**
     * The only overload that sets AVATAR; it has no USER_FROM_TYPE, so fromType stays 0 and the
     * action buttons are shown.
     */
    public static void start(Context context, long uid, String avatar) {
        Intent starter = new Intent(context, DetailsActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("USER_ID", uid);
        starter.putExtra("AVATAR", avatar);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            Intent intent = getIntent();
            // Missing extras fall back to these defaults: id 0, position 0, distance -1, fromType
            // 0, and a null album and avatar.
            userId = intent.getLongExtra("USER_ID", 0);
            position = intent.getIntExtra("USER_POSITION", 0);
            distance = intent.getDoubleExtra("USER_DISTANCE", -1);
            // Position 4 yields image_4; initView gives this name to the pager as its
            // shared-element transition name.
            transitionName = "image_" + position;
            album = intent.getStringArrayExtra("USER_ALBUM");
            fromType = intent.getIntExtra("USER_FROM_TYPE", 0);
            avatarUrl = intent.getStringExtra("AVATAR");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected UserDetailsContract.UserDetailsPresenter createPresenter() {
        return new DetailsPresenter();
    }

    /**
     * Fills the pager first only when a launch album exists; otherwise it stays empty until
     * bindProfile. The ad is requested last, so it may arrive before the profile; showAd parks it
     * until profileLoaded is set.
     */
    @Override
    protected void initView() {
        if (album != null && album.length > 0) {
            setupPhotoPager(album);
        }
        ((UserDetailBinding) binding).viewPager.setTransitionName(transitionName);
        setTranslucentStatusBar(true);
        ((UserDetailsContract.UserDetailsPresenter) presenter).sendGift(userId);
        ObjectUtils.bindViews(((UserDetailBinding) binding).viewPager, ((UserDetailBinding) binding).headerLayout);
        ((UserDetailBinding) binding).backView.setOnClickListener(v -> onSayHiClick(v));
        ((UserDetailBinding) binding).moreView.setOnClickListener(v -> onCallClick(v));

        // Built here, before any playback, because playVoiceRecord and stopVoicePlayback call
        // expand and collapse on it.
        audioHelper = new WidthAnimator(((UserDetailBinding) binding).voiceDurationText, ((UserDetailBinding) binding).voiceIcon);

        loadAd();
    }

    /**
     * Click handler of backView; it leaves the screen through onBack.
     */
    private void onSayHiClick(View v) {
        onBack();
    }

    /**
     * Click handler of moreView.
     */
    private void onCallClick(View v) {
        showDetailsDialog();
    }

    /**
     * Reuses the dialog instance and rebinds both listeners on each show. The local copy lets the
     * confirm listener dismiss the exact instance it was attached to, even if bindProfile later
     * replaces the field.
     */
    private void showDetailsDialog() {
        if (detailsDialog == null) {
            detailsDialog = BlockDialog.newInstance(getSupportFragmentManager());
        }
        BlockDialog shown = detailsDialog;
        detailsDialog.setConfirmListener(v -> onDetailsDialogReport(shown, v));
        detailsDialog.setDismissListener(di -> onDetailsDialogDismiss(di));
        detailsDialog.showDialog();
    }

    private void onDetailsDialogReport(BlockDialog shown, View v) {
        shown.dismiss();
        showReportDialog();
    }

    /**
     * Closing the dialog calls the presenter's sendGift for the user again, as showBlackResult
     * does.
     */
    private void onDetailsDialogDismiss(DialogInterface di) {
        ((UserDetailsContract.UserDetailsPresenter) presenter).sendGift(userId);
    }

    /**
     * Reached from the BlockDialog confirm, which first dismisses that dialog; confirming here
     * starts ReportDetailsActivity with the user id and then dismisses the report dialog.
     */
    private void showReportDialog() {
        ReportDialog reportDialog = ReportDialog.newInstance(getSupportFragmentManager(), userId);
        reportDialog.setConfirmListener(v -> onReportConfirmed(reportDialog, v));
        reportDialog.showDialog();
    }

    private void onReportConfirmed(ReportDialog reportDialog, View v) {
        ReportDetailsActivity.start(this, userId);
        reportDialog.dismiss();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Shows the same service_error dialog as showError.
     */
    @Override
    public void hideLoading() {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }

    @Override
    public void showError() {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }

    @Override
    public void showGiftList(IBaseResponse<DetailsResponse> detailsResponse) {
        // Status 200 binds the profile and saves it as a contact; 2000 shows the_user_has_toast
        // and closes the screen; any other status changes nothing.
        if (detailsResponse.getStatus() == 200) {
            bindProfile(detailsResponse.getData());
            IMUser user = MessageConverter.toChatMessage(detailsResponse.getData());
            ContactManager.getInstance().saveContact(user);
            // avatarUrl is non-null only for the avatar start overload; when the fetched avatar
            // differs, including when it is null, the converted IMUser is posted on EventBus.
            if(avatarUrl != null && !avatarUrl.equals(user.getAvatar())){
                EventBus.getDefault().post(user);
            }
        }else if(detailsResponse.getStatus() == 2000){
            DialogUtils.showDialog(false,getString(R.string.the_user_has_toast), R.drawable.icon_new_fault);
            finish();
        }
    }

    /**
     * After a block result, the presenter's sendGift is called again for this user.
     */
    @Override
    public void showBlackResult(IBaseResponse<String> baseResponse) {
        ((UserDetailsContract.UserDetailsPresenter) presenter).sendGift(userId);
    }

    /**
     * Fills the tag list only when tags exist, then marks the profile as bound. Setting
     * profileLoaded here opens the gate in showAd, and an ad parked in sharedAd before the profile
     * arrived is shown now unless one was already shown or finish has run.
     */
    private void bindPhotos(DetailsResponse detail) {
        ArrayList<DetailsResponse.TagTitleModel> tagTitleModels = detail.getTags();
        if (tagTitleModels != null && tagTitleModels.size() > 0) {
            FlexTagAdapter flexboxAdapter = new FlexTagAdapter();
            flexboxAdapter.bindToRecyclerView(((UserDetailBinding) binding).tagRecyclerView);
            ((UserDetailBinding) binding).tagRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            flexboxAdapter.setNewData(tagTitleModels);
        }

        profileLoaded = true;
        if(sharedAd != null && !adShown && !activityFinishing) {
            showAd(sharedAd);
            adShown = true;
        }
    }

    /**
     * setupPhotoPagerFromProfile must run before the photo click listener is set further down,
     * because that is where photoAdapter gets created when no launch album was passed.
     */
    private void bindProfile(DetailsResponse detail) {
        bindPhotos(detail);
        setupPhotoPagerFromProfile(detail);
        playProfileVideo(detail);
        // Replaces any generic dialog with one that knows the user id and whether this user is
        // already blocked.
        detailsDialog = BlockDialog.newInstance(getSupportFragmentManager(), detail.getUserId(), detail.isPullBlack());
        // fromType 1 hides the actions with INVISIBLE, so they keep their space.
        if (fromType == 1) {
            ((UserDetailBinding) binding).actionLayout.setVisibility(View.INVISIBLE);
            ((UserDetailBinding) binding).moreView.setVisibility(View.INVISIBLE);
            ((UserDetailBinding) binding).likeImage.setVisibility(View.INVISIBLE);
            ((UserDetailBinding) binding).likeCountText.setVisibility(View.INVISIBLE);
        }else {
            // userType 2 removes only the action bar and the more button with GONE; the like views
            // keep whatever visibility they already had.
            if (detail.getUserType() == 2) {
                ((UserDetailBinding) binding).actionLayout.setVisibility(View.GONE);
                ((UserDetailBinding) binding).moreView.setVisibility(View.GONE);
            }else{
                ((UserDetailBinding) binding).actionLayout.setVisibility(View.VISIBLE);
                ((UserDetailBinding) binding).moreView.setVisibility(View.VISIBLE);
                ((UserDetailBinding) binding).likeImage.setVisibility(View.VISIBLE);
                ((UserDetailBinding) binding).likeCountText.setVisibility(View.VISIBLE);
            }
            AnalyticsTracker.getInstance().trackEvent("view_profile");
            FirebaseTracker.getInstance().logEvent("view_profile");
        }
        ((UserDetailBinding) binding).ageText.setText(String.valueOf(detail.getAge()));
        ((UserDetailBinding) binding).nameText.setText(detail.getUserName());

        if(detail.isOnLine()){
            ResourceUtils.setLeftDrawable(((UserDetailBinding) binding).nameText,R.drawable.line_state_bg);
        }else {
            ResourceUtils.setLeftDrawable(((UserDetailBinding) binding).nameText,R.drawable.unline_state_bg);
        }

        // The flag image is loaded with corners rounded by 4dp.
        Glide.with(((UserDetailBinding) binding).flagImage)
                .load(detail.getNationalFlag())
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(((UserDetailBinding) binding).flagImage);
        // FeedUserInfo copy of the profile fields; the like and say-hi states below are read from
        // it, and the gift dialog receives it later.
        FeedUserInfo feedUser = new FeedUserInfo();
        feedUser.setAge(detail.getAge());
        feedUser.setRealPic(detail.getRealPic());
        feedUser.setUserName(detail.getUserName());
        feedUser.setUserId(detail.getUserId());
        feedUser.setNationalFlag(detail.getNationalFlag());
        feedUser.setCountry(detail.getCountry());
        feedUser.setLiked(detail.isLiked());
        feedUser.setOnLine(detail.isOnLine());
        feedUser.setIsSayHi(detail.getIsSayHi());
        AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile",fromType, detail.getUserId());
        ((UserDetailBinding) binding).videoCallButton.setOnClickListener(v -> onVideoCallClick(detail, v));
        ((UserDetailBinding) binding).voiceCallButton.setOnClickListener(v -> onVoiceCallClick(detail, v));
        // like and isSayHi are captured by the click lambdas with their values at bind time.
        boolean like = feedUser.isLiked();
        if (like) {
            ((UserDetailBinding) binding).likeImage.setImageResource(R.drawable.img_details_like);
        } else {
            ((UserDetailBinding) binding).likeImage.setImageResource(R.drawable.img_details_unlike);
        }
        ((UserDetailBinding) binding).likeCountText.setText(String.valueOf(detail.getLikeMeCount()));
        ((UserDetailBinding) binding).likeImage.setOnClickListener(v -> onLikeClick(like, detail, v));
        // getIsSayHi of 1 means the user was already greeted, so the button opens chat; any other
        // value lets it send a greeting.
        boolean isSayHi = feedUser.getIsSayHi() == 1;
        if (isSayHi) {
            ((UserDetailBinding) binding).sayHiImage.setImageResource(R.drawable.img_hi_n);
        } else {
            ((UserDetailBinding) binding).sayHiImage.setImageResource(R.drawable.img_hi_s);
        }
        ((UserDetailBinding) binding).sayHiButton.setOnClickListener(v -> onSayHiButtonClick(isSayHi, detail, v));
        // Photo taps open the full-screen viewer at the tapped index.
        photoAdapter.setOnPhotoClickListener(position -> onPhotoClick(position));
        // With no voice URL the button is INVISIBLE; otherwise the duration text starts GONE and
        // only appears while a clip plays.
        if (TextUtils.isEmpty(detail.getVoiceUrl())) {
            ((UserDetailBinding) binding).voiceButton.setVisibility(View.INVISIBLE);
        } else {
            ((UserDetailBinding) binding).voiceButton.setVisibility(View.VISIBLE);
            ((UserDetailBinding) binding).voiceDurationText.setVisibility(View.GONE);
            ((UserDetailBinding) binding).voiceButton.setOnClickListener(v -> onAlbumClick(detail, v));
        }
        String bodyInfo = detail.getDescription();
        if (!TextUtils.isEmpty(bodyInfo)) {
            ((UserDetailBinding) binding).descriptionLayout.setVisibility(View.VISIBLE);
            ((UserDetailBinding) binding).descriptionText.setText(bodyInfo);
        } else {
            ((UserDetailBinding) binding).descriptionLayout.setVisibility(View.GONE);
        }

        DetailsResponse.TagModel tagModel = detail.getIWantModel();
        if (tagModel != null) {
            ((UserDetailBinding) binding).wantLayout.setVisibility(View.VISIBLE);
            // Prefers a localized string resource named tag_ plus the id, for example tag_12, and
            // falls back to the server's tag name when that resolves empty.
            String tagName = DeviceUtils.getStringResourceByName("tag_" + tagModel.getId());
            if (TextUtils.isEmpty(tagName)) {
                tagName = tagModel.getTagName();
            }
            ((UserDetailBinding) binding).wantText.setText(tagName);
        } else {
            ((UserDetailBinding) binding).wantLayout.setVisibility(View.GONE);
        }

        // Members get the gift button shown; for others its visibility stays as the layout sets
        // it, but the click listener is attached either way.
        if(AppPrefs.getInstance().getUserInfo().getMembership() == 1){
            ((UserDetailBinding) binding).giftButton.setVisibility(View.VISIBLE);
        }
        ((UserDetailBinding) binding).giftButton.setOnClickListener(v -> onStateClick(feedUser, v));
    }

    /**
     * Call events carry the user id, a call type of 2 for video or 1 for voice, and the converted
     * contact; 1011 is the same value the other profile actions report to analytics.
     */
    private static void onVideoCallClick(DetailsResponse detail, View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_video_call");
        AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                "e_call_video", 1011, detail.getUserId());
        EventBus.getDefault().post(new IMCallEvent(detail.getUserId(), 2, MessageConverter.toChatMessage(detail)));
    }

    private static void onVoiceCallClick(DetailsResponse detail, View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_voice_call");
        AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                "e_call_audio", 1011, detail.getUserId());
        EventBus.getDefault().post(new IMCallEvent(detail.getUserId(), 1, MessageConverter.toChatMessage(detail)));
    }

    /**
     * Already liked calls the presenter's reportUser and posts a LikeEvent with true; not liked
     * logs analytics, calls pullBlack and posts a LikeEvent with false. Both paths end in
     * playLikeAnimation with the same flag.
     */
    private void onLikeClick(boolean like, DetailsResponse detail, View v) {
        if (likeAnimating) return;
        if (like) {
            ((UserDetailsContract.UserDetailsPresenter) presenter).reportUser(detail.getUserId());
            EventBus.getDefault().post(new LikeEvent(position,true,detail.getUserId()));
        } else {
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                    "e_like", 1011, detail.getUserId());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_like");
            ((UserDetailsContract.UserDetailsPresenter) presenter).pullBlack(detail.getUserId());
            EventBus.getDefault().post(new LikeEvent(position, false,detail.getUserId()));
        }
        playLikeAnimation(like);
    }

    /**
     * Already greeted opens IMChatActivity. Otherwise it sends the greeting through CallManager,
     * posts a CallEvent, plays the animation and calls the presenter's sendGift for the user.
     */
    private void onSayHiButtonClick(boolean isSayHi, DetailsResponse detail, View v) {
        if (sayHiAnimating) return;
        if (isSayHi) {
            IMChatActivity.startChat(SocialApplication.getAppContext(), detail.getUserId(), MessageConverter.toChatMessage(detail));
        } else {
            AnalyticsTracker.getInstance().trackEvent("sayhi");
            FirebaseTracker.getInstance().logEvent("sayhi");
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "profile_sayhi");
            AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                    "e_say_hi", 1011, detail.getUserId());
            CallManager.getInstance().sendSayHi(detail.getUserId(), MessageConverter.toChatMessage(detail));
            EventBus.getDefault().post(new CallEvent(position, detail.getUserId(), MessageConverter.toChatMessage(detail),fromType));
            playSayHiAnimation();
            ((UserDetailsContract.UserDetailsPresenter) presenter).sendGift(detail.getUserId());
        }
    }

    /**
     * Copies the list into an array for the viewer. The pager's transition name is switched to
     * image so it matches the shared-element name given to makeSceneTransitionAnimation.
     */
    private void onPhotoClick(int position) {
        if (photoUrls != null) {
            String[] photos = new String[photoUrls.size()];
            for (int i = 0; i < photoUrls.size(); i++) {
                photos[i] = photoUrls.get(i);
            }
            ((UserDetailBinding) binding).viewPager.setTransitionName("image");
            DetailsPhotosActivity.start(this, photos, position, ActivityOptionsCompat.makeSceneTransitionAnimation(this, ((UserDetailBinding) binding).viewPager, "image"));
        }
    }

    private void onAlbumClick(DetailsResponse detail, View v) {
        playVoiceRecord(detail.getVoiceUrl());
    }

    private void onStateClick(FeedUserInfo feedUser, View v) {
        showTagDialog(feedUser);
    }

    /**
     * A null feedUser opens nothing.
     */
    private void showTagDialog(FeedUserInfo feedUser) {
        if (feedUser != null) {
            GiftDialog.newInstance(getSupportFragmentManager(), MessageConverter.toChatMessage(feedUser))
                    .showDialog();
        }
    }

    /**
     * Keyframes 1, 0, 1.3, 1 over 700 ms: the icon shrinks to nothing, pops to 130% and settles at
     * full size, each segment covering a third of the animated fraction.
     */
    private void playSayHiAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0, 1.3f, 1);
        valueAnimator.addUpdateListener(animation -> onSayHiAnimationUpdate(animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sayHiAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Taps are blocked from here until onAnimationEnd clears the flag.
                sayHiAnimating = true;
            }
        });
        valueAnimator.setDuration(700);
        valueAnimator.start();
    }

    private void onSayHiAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        ((UserDetailBinding) binding).sayHiImage.setScaleX(value);
        ((UserDetailBinding) binding).sayHiImage.setScaleY(value);
        // The 0 keyframe sits at a third of the animation. The icon is set from there onward, so
        // it changes even if no frame lands exactly on 0.
        if (animation.getAnimatedFraction() >= 1f / 3) {
            ((UserDetailBinding) binding).sayHiImage.setImageResource(R.drawable.img_hi_n);
        }
    }

    /**
     * Already liked only swaps to the unliked icon with no animation, so likeAnimating is never
     * set on that path; not liked runs the same scale sequence as say-hi and switches to the liked
     * icon.
     */
    private void playLikeAnimation(boolean isLike) {
        if (isLike) {
            ((UserDetailBinding) binding).likeImage.setImageResource(R.drawable.img_details_unlike);
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0, 1.3f, 1);
            valueAnimator.addUpdateListener(animation -> onLikeAnimationUpdate(animation));
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    likeAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    likeAnimating = true;
                }
            });
            valueAnimator.setDuration(700);
            valueAnimator.start();
        }
    }

    private void onLikeAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        ((UserDetailBinding) binding).likeImage.setScaleX(value);
        ((UserDetailBinding) binding).likeImage.setScaleY(value);
        // Same keyframe check as the say-hi animation.
        if (animation.getAnimatedFraction() >= 1f / 3) {
            ((UserDetailBinding) binding).likeImage.setImageResource(R.drawable.img_details_like);
        }
    }

    /**
     * Toggles playback. If audio is playing, it is stopped. Otherwise the URL is prepared
     * asynchronously and started once ready.
     */
    private void playVoiceRecord(String recordUrl) {
        try {
            // Shared singleton player; the method returns quietly when there is none.
            MediaPlayer mediaPlayer = AudioPlayer.getInstance().getPlayer();
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                // A tap while playing acts as stop: reset returns the player to idle and the UI
                // goes back to its idle look.
                mediaPlayer.reset();
                stopVoicePlayback();
            } else {
                // reset comes before setDataSource because MediaPlayer only accepts a data source
                // in the idle state.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(recordUrl);
                // prepareAsync() returns at once and the block below runs when the remote source
                // is ready. Preparation failures reach the error listener.
                mediaPlayer.setOnPreparedListener(preparedPlayer -> {
                    int recordTime = mediaPlayer.getDuration();
                    // A duration of 0 leaves the player prepared but not started, with the UI
                    // unchanged.
                    if (recordTime != 0) {
                        int second = recordTime / 1000;
                        // Only the seconds within a minute are shown: 75300 ms gives 75 s, and 75
                        // % 60 is 15, so the text reads 15''.
                        String voiceLengthText = second % 60 + "\'\'";
                        audioHelper.expand();
                        ((UserDetailBinding) binding).voiceDurationText.setText(voiceLengthText);
                        ((UserDetailBinding) binding).voicePlayView.setVisibility(View.VISIBLE);
                        SvgaUtils.playSvgaFromAssets("record_play.svga", ((UserDetailBinding) binding).voicePlayView);
                        ((UserDetailBinding) binding).voiceIcon.setVisibility(View.INVISIBLE);
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.prepareAsync();
                // Completion and error both bring the UI back to its idle look through
                // stopVoicePlayback.
                mediaPlayer.setOnCompletionListener(mp -> onPlayCompleted(mp));
                mediaPlayer.setOnErrorListener((mp, what, extra) -> onPlayError(mp, what, extra));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPlayCompleted(MediaPlayer mp) {
        stopVoicePlayback();
    }

    /**
     * Returning false means the error is not marked as handled, so MediaPlayer also invokes the
     * completion listener.
     */
    private boolean onPlayError(MediaPlayer mp, int what, int extra) {
        stopVoicePlayback();
        return false;
    }

    /**
     * Hides the duration text and the playing animation, shows the static icon again and collapses
     * the width animator; onPause calls it as well.
     */
    private void stopVoicePlayback() {
        ((UserDetailBinding) binding).voiceDurationText.setVisibility(View.GONE);
        ((UserDetailBinding) binding).voicePlayView.stopAnimation();
        ((UserDetailBinding) binding).voicePlayView.setVisibility(View.INVISIBLE);
        ((UserDetailBinding) binding).voiceIcon.setVisibility(View.VISIBLE);
        audioHelper.collapse();
    }

    /**
     * Starting at size * 1000 puts the pager far from item 0 on a multiple of size, so it shows
     * the first photo and can also be swiped backward. With 3 photos it starts at 3000, and 3000 %
     * 3 is 0.
     */
    private void setupPhotoPager(String[] albums) {
        photosLoaded = true;
        photoUrls = new ArrayList<>();
        photoUrls.addAll(Arrays.asList(albums));

        photoAdapter = new PhotoPagerAdapter(photoUrls);
        ((UserDetailBinding) binding).viewPager.setAdapter(photoAdapter);
        ((UserDetailBinding) binding).viewPager.addOnPageChangeListener(this);
        ((UserDetailBinding) binding).viewPager.setCurrentItem(photoUrls.size() * 1000);
        refreshIndicators();
    }

    private void setupPhotoPagerFromProfile(DetailsResponse detailsResponse) {
        // A launch album takes priority over the profile's album.
        if(photosLoaded){
            return;
        }
        String[] album = detailsResponse.getAlbum();
        photoUrls = new ArrayList<>();
        // Without an album the real picture is used alone, so on this path the list holds at least
        // one entry and the modulus in onPageSelected is not zero.
        if (album != null && album.length > 0) {
            photoUrls.addAll(Arrays.asList(album));
        } else {
            photoUrls.add(detailsResponse.getRealPic());
        }

        photoAdapter = new PhotoPagerAdapter(photoUrls);
        ((UserDetailBinding) binding).viewPager.setAdapter(photoAdapter);
        ((UserDetailBinding) binding).viewPager.addOnPageChangeListener(this);
        ((UserDetailBinding) binding).viewPager.setCurrentItem(photoUrls.size() * 1000);
        refreshIndicators();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the large adapter index back to a photo: with 3 photos, item 3004 selects dot 1.
        updateIndicators(position % photoUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one dot per photo. The current dot gets WRAP_CONTENT, so it takes the drawable's own
     * size, while the others are 4dp squares; every dot keeps a 4dp right margin and setSelected
     * marks the current one.
     */
    private void refreshIndicators() {
        ((UserDetailBinding) binding).indicatorLayout.removeAllViews();
        int size = photoUrls.size();
        int pos = ((UserDetailBinding) binding).viewPager.getCurrentItem();
        for (int i = 0; i < size; i++) {
            View indicator = new ImageView(activity);
            int width = DeviceUtils.dpToPx(4);
            indicator.setBackgroundResource(R.drawable.banner_tab);
            int currentPosition = pos % size;
            LinearLayout.LayoutParams lp;
            if (currentPosition == i) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LinearLayout.LayoutParams(width, width);
            }
            lp.rightMargin = width;
            ((UserDetailBinding) binding).indicatorLayout.addView(indicator, lp);
            indicator.setSelected(currentPosition == i);
        }
    }

    /**
     * Resizes the existing dots in place instead of rebuilding them and does nothing when there
     * are none. The index should already be reduced to 0..count-1, as onPageSelected does.
     */
    private void updateIndicators(int selectedIndex) {
        int count = ((UserDetailBinding) binding).indicatorLayout.getChildCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View indicator = ((UserDetailBinding) binding).indicatorLayout.getChildAt(i);
            int width = DeviceUtils.dpToPx(4);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            if (selectedIndex == i) {
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = width;
                lp.height = width;
            }
            indicator.setLayoutParams(lp);
            indicator.setSelected(selectedIndex == i);
        }
    }

    /**
     * The event's position is used as an offset from the current item, not as an absolute index.
     */
    @Subscribe
    public void onEvent(PositionEvent event) {
        scrollPhotos(event.getPosition());
    }

    public void scrollPhotos(int currentIndex) {
        if (photoAdapter == null) {
            return;
        }
        if (photoUrls.size() <= 0) {
            return;
        }
        // Current item 3000 with offset 1 gives 3001; an index at or past the adapter count wraps
        // to item 0.
        int newIndex = ((UserDetailBinding) binding).viewPager.getCurrentItem() + currentIndex;
        if (newIndex >= photoAdapter.getCount()) {
            newIndex = 0;
        }
        ((UserDetailBinding) binding).viewPager.setCurrentItem(newIndex);
    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @Override
    public void finish() {
        // The interstitial decision only runs for non-members.
        if (!shouldSkipAd()) {
            MobclickAgent.onEvent(this, "inter_profile_finish");

            int random = RandomUtil.randomInRange(0, 100);
            long adInterUserDetailRate = AppPrefs.getInstance().getAdInterUserDetailRate();
            long adInterUserDetailToday = AppPrefs.getInstance().getAdInterUserDetailToday();
            long adInterUserDetailLimit = AppPrefs.getInstance().getAdInterUserDetailLimit();
            boolean isToShowAd = false;
            // With rate 30 and limit 5, a draw of 12 with today's count at 5 still qualifies,
            // while a draw of 30 does not.
            if (adInterUserDetailToday <= adInterUserDetailLimit && random < adInterUserDetailRate) {
                isToShowAd = true;
            }

            LogUtils.info("ad user detail", "adInterUserDetailRate = " + adInterUserDetailRate);
            LogUtils.info("ad user detail", "adInterUserDetailToday = " + adInterUserDetailToday);
            LogUtils.info("ad user detail", "adInterUserDetailLimit = " + adInterUserDetailLimit);
            LogUtils.info("ad user detail", "random = " + random);
            LogUtils.info("ad user detail", "isToShowAd = " + isToShowAd);

            if (isToShowAd) {
                //Umeng 统计 【插屏广告】弹出个人主页插屏广告，弹出时报点
                MobclickAgent.onEvent(this, "inter_profile_show");

                // The daily count is only incremented when an ad is actually opened; a placement
                // that is not ready just starts loading for a later exit.
                long pofileOutTypeSwitch = AppPrefs.getInstance().getAdProfileOutTypeSwitch();
                //如果只要插屏广告就显示插屏广告，否则显示自建插屏广告
                if (pofileOutTypeSwitch == 1) {
                    if (SplashAds.getManager(this).isAdReady("PLACEMENT_INTER_USER_DETAIL")) {
                        SplashAds.getManager(this).setAdCallback("PLACEMENT_INTER_USER_DETAIL", new SplashAds.AdCallback() {
                            @Override
                            public void onLoaded(boolean success) {
                            }

                            @Override
                            public void onClosed(boolean play) {
                                // Reloads the placement after each close, so a later exit can show
                                // it again.
                                SplashAds.getManager(DetailsActivity.this).loadAd("PLACEMENT_INTER_USER_DETAIL");
                            }
                        });
                        SplashAds.getManager(this).showAd("PLACEMENT_INTER_USER_DETAIL");
                        AppPrefs.getInstance().incrementAdInterUserDetailToday();

                        //Umeng 统计 【插屏广告】弹出个人主页插屏广告，展示成功时报点
                        MobclickAgent.onEvent(this, "inter_profile_show_success");
                    } else {
                        SplashAds.getManager(this).loadAd("PLACEMENT_INTER_USER_DETAIL");

                        //Umeng 统计 【插屏广告】弹出个人主页插屏广告，展示失败时报点
                        MobclickAgent.onEvent(this, "inter_profile_show_failed");
                    }
                } else {
                    NativeInterActivity.start(this);
                    AppPrefs.getInstance().incrementAdInterUserDetailToday();

                    //Umeng 统计 【插屏广告】弹出个人主页插屏广告，展示成功时报点
                    MobclickAgent.onEvent(this, "inter_profile_show_success");
                }
            }
        }
        // super.finish runs before activityFinishing is set; after that, a native ad that loads
        // late is stored in sharedAd instead of being shown.
        super.finish();
        activityFinishing = true;
        // A shown ad is dropped from the static field so the next screen requests a fresh one; an
        // ad that was never shown stays there for the next DetailsActivity to display.
        if(adShown){
            sharedAd = null;
        }
    }

    private boolean activityFinishing;
    /**
     * Static so an ad can outlive this instance and be picked up by the next one in loadAd; it
     * also holds an ad that arrives before the profile has bound.
     */
    private static NativeAd sharedAd;
    private void playProfileVideo(DetailsResponse detail) {
        // No video is played on the viewer's own profile.
        if(AppPrefs.getInstance().getUserInfo().getUserId() == detail.getUserId()){
            return;
        }
        if (ObjectUtils.isNotEmpty(detail.getVideoUrl())) {
            LogUtils.debug("video record", "uid: " + userId + " url: " + detail.getVideoUrl());
            ((UserDetailBinding) binding).videoLayout.setVisibility(View.VISIBLE);
            // The video URL is passed through the image loader's getProxyUrl before playback.
            String url = SocialApplication.getImageLoader().getProxyUrl(detail.getVideoUrl());
            ((UserDetailBinding) binding).videoView.setVideoURI(Uri.parse(url));
            ((UserDetailBinding) binding).videoView.start();
            ((UserDetailBinding) binding).videoView.setOnPreparedListener(mp-> {
                // Runs once the video is prepared: the cover image is hidden and looping is turned
                // on.
                LogUtils.debug("video record", "detail prepared");
                AnalyticsTracker.getInstance().trackEvent("host_detail_video_load_succ");
                ((UserDetailBinding) binding).videoCover.setVisibility(View.GONE);
                mp.setLooping(true);
            });
            ((UserDetailBinding) binding).videoLayout.setOnClickListener(v-> onVideoClick(detail, v));
            AnalyticsTracker.getInstance().trackEvent("host_detail_video_load");
        } else {
            LogUtils.debug("video record", "uid: " + userId + " url is null");
        }
    }

    /**
     * Tapping the video posts the same video call event as the video call button.
     */
    private static void onVideoClick(DetailsResponse detail, View v) {
        AnalyticsTracker.getInstance().trackEvent("host_detail_video_pop_call");
        AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior",
                "e_call_video", 1011, detail.getUserId());
        EventBus.getDefault().post(new IMCallEvent(detail.getUserId(), 2, MessageConverter.toChatMessage(detail)));
    }

    /**
     * Playback position saved in onPause and restored in onResume; it is 0 on the first resume.
     */
    private int videoPosition;

    @Override
    public void onResume() {
        // Seeks to the saved position and resumes the video.
        super.onResume();
        ((UserDetailBinding) binding).videoView.seekTo(videoPosition);
        ((UserDetailBinding) binding).videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any voice clip and resets its UI, so the screen does not look
        // as if it were playing on return.
        AudioPlayer.getInstance().reset();
        stopVoicePlayback();
        videoPosition = ((UserDetailBinding) binding).videoView.getCurrentPosition();
        ((UserDetailBinding) binding).videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioPlayer when the screen is destroyed.
        AudioPlayer.getInstance().release();
    }

    /**
     * Non-members only. A stored ad is reused before any new request; otherwise a MoPub native
     * request is made with a static renderer and a Facebook renderer. A loaded ad is shown now or,
     * if finish has already run, kept in sharedAd for the next screen.
     */
    private void loadAd() {
        if (shouldSkipAd()) {
            return;
        }
        if(sharedAd != null){
            showAd(sharedAd);
            return;
        }
        final MoPubNative moPubNative =
                new MoPubNative(this, AdUnitIds.splashUnitId, new NativeLoadListener() {
                    @Override
                    public void onNativeLoad(final NativeAd moPubNativeAd) {
                        super.onNativeLoad(moPubNativeAd);
                        AdLog.logInfo("MoPub native detail onNativeLoad");
                        if(!activityFinishing) {
                            showAd(moPubNativeAd);
                        } else {
                            sharedAd = moPubNativeAd;
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        super.onNativeFail(errorCode);
                        AdLog.logInfo("MoPub Native detail onNativeFail error: " + errorCode.toString());
                    }

                });

        final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_detail_mopub)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        // A draw below the stored rate turns on the renderer's isFacebook flag: with rate 40, a
        // draw of 39 does and a draw of 40 does not.
        boolean isFacebook = RandomUtil.randomInRange(0, 100) < AppPrefs.getInstance().getAdNativeProfileBottomRate();
        MyFacebookAdRenderer myFacebookAdRenderer = new MyFacebookAdRenderer(
                new MyFacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_detail_facebook)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_main_image)
                        .adIconViewId(R.id.native_icon_image)
                        .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                        .advertiserNameId(R.id.native_title)
                        .callToActionId(R.id.native_cta)
                        .build(), isFacebook, v-> onAdCloseClick(v));

        // Both renderers are registered, and the MoPub SDK picks the one that supports each loaded
        // ad.
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        moPubNative.registerAdRenderer(myFacebookAdRenderer);

        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        new RequestParameters.Builder()
                .location(null)
                .keywords("")
                .userDataKeywords("")
                .desiredAssets(desiredAssets)
                .build();
        moPubNative.makeRequest();
    }

    /**
     * Detaches itself before requesting, so another tap on the same view does not start a second
     * request.
     */
    private void onAdCloseClick(View v) {
        v.setOnClickListener(null);
        loadAd();
    }

    private boolean profileLoaded;
    private boolean adShown;

    /**
     * Before the profile has bound, the ad is only parked in sharedAd and bindPhotos shows it
     * later. Otherwise it replaces any earlier ad in adContainer, is made visible and tracked, and
     * a click on it requests a replacement ad.
     */
    private void showAd(final NativeAd moPubNativeAd) {
        if(!profileLoaded){
            sharedAd = moPubNativeAd;
            return;
        }
        ViewBinder viewBinder = new ViewBinder.Builder(0).build();
        View moPubAdView = new AdapterHelper(this, 0, 3).
                getAdView(null, ((UserDetailBinding) binding).adContainer, moPubNativeAd, viewBinder);
        ((UserDetailBinding) binding).adContainer.removeAllViews();
        ((UserDetailBinding) binding).adContainer.addView(moPubAdView);
        ((UserDetailBinding) binding).adContainer.setVisibility(View.VISIBLE);

        NativeAd nativeAd = moPubNativeAd;
        nativeAd.prepare(((UserDetailBinding) binding).adContainer);
        nativeAd.renderAdView(((UserDetailBinding) binding).adContainer);
        nativeAd.setMoPubNativeEventListener(new NativeEventListener() {
            @Override
            public void onImpression(View view) {
                super.onImpression(view);
                AdLog.logEvent("MoPub native detail onImpression");
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                AdLog.logEvent("MoPub native detail onClick");
                //广告点击，再加载一条广告
                loadAd();
            }
        });
        // adShown lets finish clear sharedAd and stops bindPhotos from showing a parked ad a
        // second time.
        adShown = true;
    }

    /**
     * Membership 1 means no ads; when there is no user info, ads are allowed.
     */
    private boolean shouldSkipAd() {
        if (!CheckUtil.isEmpty(AppPrefs.getInstance().getUserInfo())) {
            return AppPrefs.getInstance().getUserInfo().getMembership() == 1;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    /**
     * The base class draws this screen full screen, and the status bar is made translucent in
     * initView.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
