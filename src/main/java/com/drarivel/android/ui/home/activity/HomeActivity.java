package com.drarivel.android.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cloud.im.IMManager;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.g.callback.FrameSender;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.mediacall.MediaType2;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.base.FragmentListAdapter;
import com.drarivel.android.databinding.MainActivityBinding;
import com.drarivel.android.helper.DataCacheHelper;
import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.anchor.AnchorFragment;
import com.drarivel.android.ui.audio.follow.AudioHomeFragment;
import com.drarivel.android.ui.audio.room.GiftEffectLoader;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.home.me.HomeFragment;
import com.drarivel.android.ui.home.me.MeFragment;
import com.drarivel.android.ui.home.me.MessageTabFragment;
import com.drarivel.android.ui.home.me.NearbyFragment;
import com.drarivel.android.ui.notification.NotifyListener;
import com.drarivel.android.firebase.FirebaseMessageHandler;
import com.drarivel.android.ui.limited.CountdownEvent;
import com.drarivel.android.ui.limited.LimitedGemsActivity;
import com.drarivel.android.ui.limited.helper.LimitedGemsHelper;
import com.drarivel.android.ui.square.SquareFragment;
import com.drarivel.android.ui.star.StarFragment;
import com.drarivel.android.zego.ui.IncomingCallListener;
import com.drarivel.android.zego.ui.VideoCallActivity;
import com.drarivel.android.zego.ui.VoiceCallActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home shell: seven tab pages behind the bottom navigation, the unread dot of the chat tab,
 * the me-tab dot and the limited-gems countdown, whose badge opens the offer. It also opens the
 * call screens for the calls started anywhere in the app (IMCallEvent).
 */
public class HomeActivity extends BaseActivity<MainActivityBinding> implements UnreadCountListener {

    private static final int TAB_HOME = 0;
    private static final int TAB_NEARBY = 1;
    private static final int TAB_SQUARE = 2;
    private static final int TAB_STAR = 3;
    private static final int TAB_AUDIO = 4;
    private static final int TAB_MESSAGE = 5;
    private static final int TAB_ME = 6;

    private final List<Fragment> fragments = new ArrayList<>();
    private MessageTabFragment messageFragment;
    private int currentTab = -1;

    public static void startHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * "chat" or "like": the chat tab on that page.
     */
    public static void startHomeWithType(Context context, String type) {
        context.startActivity(homeIntent(context).putExtra("type", type));
    }

    /**
     * startType is the tab to show, e.g. 1 for nearby.
     */
    public static void startHomeWithStartType(Context context, int startType) {
        context.startActivity(homeIntent(context).putExtra("startType", startType));
    }

    private static Intent homeIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        fragments.add(new HomeFragment());
        fragments.add(new NearbyFragment());
        fragments.add(new SquareFragment());
        // Anchors get the anchor plaza with its bonus tab, everyone else the goddess wall.
        fragments.add(AppPrefs.getInstance().getUserInfo().getType() == 5 ? new AnchorFragment() : new StarFragment());
        fragments.add(new AudioHomeFragment());
        messageFragment = new MessageTabFragment();
        fragments.add(messageFragment);
        fragments.add(new MeFragment());
        binding.viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // the tab pages set their views up once, so the pager keeps them all
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);

        binding.imgHome.setOnClickListener(v -> selectTab(TAB_HOME));
        binding.imgLocation.setOnClickListener(v -> selectTab(TAB_NEARBY));
        binding.imgSquare.setOnClickListener(v -> selectTab(TAB_SQUARE));
        binding.imgSquareN.setOnClickListener(v -> selectTab(TAB_SQUARE));
        binding.imgStar.setOnClickListener(v -> selectTab(TAB_STAR));
        binding.imgStarN.setOnClickListener(v -> selectTab(TAB_STAR));
        binding.imgAudio.setOnClickListener(v -> selectTab(TAB_AUDIO));
        binding.clMessage.setOnClickListener(v -> selectTab(TAB_MESSAGE));
        binding.clMe.setOnClickListener(v -> selectTab(TAB_ME));
        binding.touchBlockView.setOnTouchListener(this::onNavigationTouch);

        selectTab(TAB_HOME);
        openFromIntent(getIntent());

        binding.limitedTime.setVisibility(View.GONE);
        binding.limitedTime.setOnClickListener(v -> LimitedGemsActivity.start(this));
        startLimitedTimer();
        // the pay products and gift effects the signed-in user's screens show, fetched once a session
        DataCacheHelper.getInstance().loadPaymentConfigs();
        GiftEffectLoader.getInstance().preloadResources();
        FirebaseMessageHandler.getInstance().subscribeDefaultTopics();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromIntent(intent);
    }

    private void openFromIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            selectTab(TAB_MESSAGE);
            // Anchors have the bonus page between chat and like.
            int page = "like".equals(type) ? (AppPrefs.getInstance().getUserInfo().getType() == 5 ? 2 : 1) : 0;
            // The chat tab's own pager exists once the page is laid out.
            binding.viewPager.post(() -> messageFragment.goPage2(page));
        } else if (intent.hasExtra("startType")) {
            selectTab(intent.getIntExtra("startType", TAB_HOME));
        }
    }

    private void selectTab(int tab) {
        if (tab < 0 || tab >= fragments.size()) {
            return;
        }
        currentTab = tab;
        binding.viewPager.setCurrentItem(tab, false);
        updateTabs();
    }

    /**
     * Square and star have an icon per state; the other tabs show theirs by selection.
     */
    private void updateTabs() {
        binding.imgHome.setSelected(currentTab == TAB_HOME);
        binding.imgLocation.setSelected(currentTab == TAB_NEARBY);
        binding.imgSquare.setVisibility(currentTab == TAB_SQUARE ? View.VISIBLE : View.GONE);
        binding.imgSquareN.setVisibility(currentTab == TAB_SQUARE ? View.GONE : View.VISIBLE);
        binding.imgStar.setVisibility(currentTab == TAB_STAR ? View.VISIBLE : View.GONE);
        binding.imgStarN.setVisibility(currentTab == TAB_STAR ? View.GONE : View.VISIBLE);
        binding.imgAudio.setSelected(currentTab == TAB_AUDIO);
        binding.imgMessage.setSelected(currentTab == TAB_MESSAGE);
        binding.imgMe.setSelected(currentTab == TAB_ME);
    }

    /**
     * While the chat list closes an open row, the navigation takes no touch.
     */
    private boolean onNavigationTouch(View view, MotionEvent event) {
        return currentTab == TAB_MESSAGE && messageFragment.hasChatPending();
    }

    /**
     * The IM session opens in super.onResume, so the unread listener goes on its hub from here
     * (once: it is taken off first).
     */
    @Override
    protected void onResume() {
        super.onResume();
        FrameSender hub = IMManager.getInstance().getListenerHub();
        if (hub != null) {
            hub.unregisterReceiptListener(this);
            IMManager.getInstance().addUnreadListener(this);
            IncomingCallListener.register();
            NotifyListener.register();
            // a push click's content (from the splash), handed on as a click on a running app does
            String content = getIntent().getStringExtra("content");
            if (content != null) {
                getIntent().removeExtra("content");
                hub.sendText(content);
            }
        }
        onTotalUnreadCountChanged(ConversationManager.getInstance().getTotalUnreadCount());
        if (currentTab == TAB_MESSAGE) {
            messageFragment.onRealResume2();
        }
    }

    @Override
    public void onTotalUnreadCountChanged(int totalCount) {
        runOnUiThread(() -> binding.imgRemind.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE));
    }

    private void startLimitedTimer() {
        if (LimitedGemsHelper.getInstance().isAvailable()) {
            LimitedGemsHelper.getInstance().startTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountdownEvent(CountdownEvent event) {
        if (event.getRemaining() > 0) {
            binding.limitedTime.setVisibility(View.VISIBLE);
            binding.limitedTime.setTime(event.getRemaining());
        } else {
            binding.limitedTime.setVisibility(View.GONE);
        }
    }

    /**
     * A call started from a feed, a profile, a rank or a chat: video or voice by the event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(IMCallEvent event) {
        FeedUserInfo user = toFeedUser(event.getTargetUser());
        if (event.getType() == MediaType2.VIDEO.getCode()) {
            VideoCallActivity.start(this, user, false, 0);
        } else if (event.getType() == MediaType2.VOICE.getCode()) {
            VoiceCallActivity.start(this, user, false, 0);
        }
    }

    private static FeedUserInfo toFeedUser(IMUser target) {
        FeedUserInfo user = new FeedUserInfo();
        user.setUserId(target.getUid());
        user.setUserName(target.getNickname());
        user.setRealPic(target.getAvatar());
        user.setCountry(target.getCountry());
        user.setNationalFlag(target.getCountryIcon());
        if (!TextUtils.isEmpty(target.getAge()) && TextUtils.isDigitsOnly(target.getAge())) {
            user.setAge(Integer.parseInt(target.getAge()));
        }
        return user;
    }

    @Override
    public void onMessageEvent(String event) {
        switch (event) {
            case "EVENT_YES_ME_DOT":
                binding.imgRemindMe.setVisibility(View.VISIBLE);
                break;
            case "EVENT_NO_ME_DOT":
                binding.imgRemindMe.setVisibility(View.GONE);
                break;
            case "EVENT_UPDATE_HOME_BOTTOM_BTN":
                updateTabs();
                break;
            case "EVENT_UPDATE_CONFIG":
                startLimitedTimer();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (IMManager.getInstance().getListenerHub() != null) {
            IMManager.getInstance().getListenerHub().unregisterReceiptListener(this);
        }
        LimitedGemsHelper.getInstance().stopTimer();
        super.onDestroy();
    }
}
