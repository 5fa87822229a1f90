/*
 * Builds the audio-room home screen: it picks a country, shows its flag on the location button and
 * fills a ViewPager with one VoiceRoomFragment per topic fetched from the API. loadTopics sends
 * the request, and handleTopics fills pageFragments, tabTitleList and tabItems in the same order
 * before setupViewPager links the pager and tab strip. The location button opens a country popup
 * that saves the chosen code and reloads the flag when it closes. The fragment also listens for IM
 * room invitations and string EventBus events, and it releases the listener and the topics request
 * in onDestroyView.
 */
package com.drarivel.android.ui.audio.follow;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.IMManager;
import com.cloud.im.LiveMsgListener;
import com.cloud.im.model.live.AudioRoomInfo;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.InviteEnterRoom;
import com.cloud.im.model.live.MessageType;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.AudioFragmentBinding;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.TopicItem;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.AudioAccessChecker;
import com.drarivel.android.ui.audio.AudioRoomActivity;
import com.drarivel.android.ui.audio.dialog.InviteDialog;
import com.drarivel.android.ui.audio.room.RoomEntry;
import com.drarivel.android.ui.home.CountryPopupWindow;
import com.drarivel.android.ui.message.TabEntity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.LoadingDialog;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioHomeFragment extends BaseLazyFragment<AudioFragmentBinding> implements LiveMsgListener {

    /**
     * Country shown on the location button; stays null when no country list is stored, and
     * loadRoomCover then does nothing.
     */
    private CountryResponse selectedRoom;

    private LoadingDialog loadingDialog;
    /**
     * Passed to the country popup and compared with a selected country's id to decide whether a
     * switch happened.
     */
    private int currentRoomId = 0;

    private String[] tabTitles = new String[]{"Online", "Active", "Online", "Active", "Online", "Active", "Active", "Active", "Active", "Active"};
    /**
     * Tab strip titles, one per page, at the same index as the entry in pageFragments.
     */
    private List<String> tabTitleList = new ArrayList<>();
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment;
    }

    @Override
    protected void initView(View v) {
        binding.imgLocation.setOnClickListener(this::onClick);
        binding.imgCreatHome.setOnClickListener(this::onClick);
        binding.btnRetry.setOnClickListener(this::onResetClick);

        // Each time the view is created, the first stored country is selected and its code saved,
        // whatever was chosen earlier.
        if (AppPrefs.getInstance().getCountryList() != null && AppPrefs.getInstance().getCountryList().size() > 0) {
            selectedRoom = (CountryResponse) AppPrefs.getInstance().getCountryList().get(0);
            AppPrefs.getInstance().setCountryId(selectedRoom.getCountryCode());
        }

        loadRoomCover();
        loadTopics();
        // Registered here and removed in onDestroyView, so invitations only reach a live view.
        IMManager.getInstance().addRoomListener(this);
    }

    /** A friend's invitation to a room: joining opens it. */
    @Override
    public void onLiveMsgReceived(IMLiveMessage message) {
        // Only room invitations are handled, and only while the fragment is attached, because the
        // dialog needs the child fragment manager and the activity.
        if (message.msgType == MessageType.LIVE_INVITE_ENTER_ROOM && isAdded()) {
            AudioRoomInfo room = ((InviteEnterRoom) message.extData).roomInfo;
            InviteDialog dialog = InviteDialog.newInstance(getChildFragmentManager(), message);
            // Tapping the invitation closes the dialog and opens the invited room using the roomId
            // and roomType carried in the message.
            dialog.setClickListener(v -> {
                dialog.dismissAllowingStateLoss();
                AudioRoomActivity.start(activity, room.roomId, room.roomType);
            });
            dialog.dismissOnClick();
        }
    }

    /**
     * Empties the page and tab-entity lists before reloading, so handleTopics appends to empty
     * lists instead of adding a second set of pages.
     */
    private void onResetClick(View view) {
        tabItems.clear();
        pageFragments.clear();
        loadTopics();
    }

    /**
     * Turns the arrow half a turn about its centre while the country popup is open; collapseArrow
     * turns it back on dismiss.
     */
    private void expandArrow() {
        // 创建旋转动画，从0度旋转到180度
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true); // 保持动画结束后的状态
        rotateAnimation.setDuration(100); // 设置动画持续时间（单位：毫秒）
        binding.imgArrow.startAnimation(rotateAnimation);
    }

    private void collapseArrow() {
        // 创建旋转动画，从180度旋转回0度
        RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true); // 保持动画结束后的状态
        rotateAnimation.setDuration(100); // 设置动画持续时间（单位：毫秒）
        binding.imgArrow.startAnimation(rotateAnimation);
    }

    @Override
    protected void initOnce() {
        super.initOnce();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Logged every time the fragment becomes visible, not once per creation.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_button_click");
    }

    private Disposable topicsDisposable;

    /**
     * The single LoadingDialog is created on first use and reused for every later load, including
     * retries.
     */
    private void loadTopics() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(getChildFragmentManager());
        }
        // While the dialog is showing, the call returns at once, so a retry tap during a pending
        // request does not start a second one.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.configure();

        // Each request sends a fresh random UUID and the current time; the result is handled on
        // the main thread because it touches views.
        topicsDisposable = ApiClient.getApi().getTopics(UUID.randomUUID().toString(), System.currentTimeMillis(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleTopics(response);
                }, error -> {
                    handleTopicsError(error);
                });
    }

    private void handleTopics(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(response)) {
            if (response.getStatus() == 200) {
                // Pages are built only for status 200 with a non-empty list; a null, non-200 or
                // empty response shows the empty layout with its retry button.
                if (response.getData() != null && ((ArrayList<TopicItem>) response.getData()).size() > 0) {
                    binding.layoutContent.setVisibility(View.VISIBLE);
                    binding.layoutEmpty.setVisibility(View.GONE);
                    for (TopicItem item : (ArrayList<TopicItem>) response.getData()) {
                        // The tab title is the localized string for the topic id when one exists,
                        // otherwise the server name; the tab entity always keeps the server name.
                        // Example: topic 7 named "Music" with no localized text gets the title
                        // "Music".
                        String string = ResourceStringHelper.getTopicString(String.valueOf(item.getId()));
                        if (TextUtils.isEmpty(string)) {
                            tabItems.add(new TabEntity(item.getName()));
                            tabTitleList.add(item.getName());
                        } else {
                            tabItems.add(new TabEntity(item.getName()));
                            tabTitleList.add(string);
                        }
                        pageFragments.add(VoiceRoomFragment.newInstance(item.getId()));
                    }
                    setupViewPager();
                } else {
                    binding.layoutContent.setVisibility(View.GONE);
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                binding.layoutContent.setVisibility(View.GONE);
                binding.layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every path, including a null response, so the loading dialog never stays open
        // after a reply.
        loadingDialog.dismissAllowingStateLoss();
    }

    private void handleTopicsError(Throwable error) throws Exception {
        error.printStackTrace();
        loadingDialog.dismissAllowingStateLoss();
        binding.layoutContent.setVisibility(View.GONE);
        binding.layoutEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Called only after at least one page was added, which keeps getTitleView(0) valid at the end.
     */
    private void setupViewPager() {
        binding.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // The pager-to-tab sync here and the tab-to-pager sync below keep both widgets on the same
        // index whichever one the user moves.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { //监听，当前选中的page
            @Override
            public void onPageSelected(int position) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_list_slide");
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewPager.setCurrentItem(0);
        //将TabLayout和ViewPager关联起来。
        String[] arrTitle = tabTitleList.toArray(new String[tabTitleList.size()]);
        // The tab strip gets the titles from tabTitleList, in the same order as the pages.
        binding.tabLayout.setViewPager(binding.viewPager, arrTitle);
        //添加页卡切换监听
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        binding.tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    @Override
    @Subscribe
    public void onMessageEvent(String event) {
        if ("EVENT_UPDATE_AUDIO_ROOM_ICON".equals(event)) {
            // The create-room icon shows the selected state when the stored user already has a
            // room id above zero, and the normal state otherwise.
            if (AppPrefs.getInstance().getUserInfo().getRoomId() > 0) {
                binding.imgCreatHome.setImageResource(R.drawable.icon_audio_switch_s);
            } else {
                binding.imgCreatHome.setImageResource(R.drawable.icon_audio_switch_n);
            }
        }
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_location:
                if (!AudioAccessChecker.checkAudioAccess(activity)) {
                    return;
                }
                expandArrow();
                // The popup callbacks cannot reassign a local variable, so a mutable holder
                // records whether a different country was picked.
                AtomicBoolean changed = new AtomicBoolean(false);
                int height = DeviceUtils.getScreenHeight(activity);
                int width = DeviceUtils.getScreenWidth(activity);
                // The popup is sized to a third of the screen width and height.
                CountryPopupWindow countryPopupWindow = new CountryPopupWindow(activity, width / 3, height / 3, currentRoomId);
                countryPopupWindow.setListener(new CountryPopupWindow.OnCountrySelectedListener() {
                    @Override
                    public void onCountrySelected(CountryResponse response) {
                        if (currentRoomId != response.getCountryId()) {
                            changed.set(true);
                        }
                        // Selection saves the country code and notifies other screens right away,
                        // but the flag reload and confirmation wait until the popup is dismissed.
                        selectedRoom = response;
                        AppPrefs.getInstance().setCountryId(selectedRoom.getCountryCode());
                        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_FRAGMENT");
                    }

                    @Override
                    public void onDismiss() {
                        collapseArrow();
                        // Dismissing without picking a different country only rotates the arrow
                        // back.
                        if (changed.get()) {
                            loadRoomCover();
                            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_switch_completed), R.drawable.icon_new_correct);
                        }
                    }
                });
                countryPopupWindow.show(binding.layoutLocation);
                break;
            case R.id.img_creat_home: {
                // Analytics events are sent before the access check, so they are logged even when
                // room creation is then refused.
                if (AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_click_vip");
                } else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_click_nonvip");
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_vip_show");
                }
                // 房间页唤起权限判断
                if (AudioAccessChecker.checkAudioAccess(activity)) {
                    RoomEntry.getInstance().createRoom(getChildFragmentManager());
                }
            }
            break;
        }
    }

    private void loadRoomCover() {
        if (selectedRoom != null) {
            // Loads the country's flag with 4dp rounded corners into the location button.
            Glide.with(binding.imgLocation)
                    .load(selectedRoom.getNationalFlag())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4)))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )

                    .into(binding.imgLocation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IMManager.getInstance().removeRoomListener(this);
        // Disposing the topics request stops its callbacks from touching the binding after the
        // view is gone.
        RxUtils.disposeQuietly(topicsDisposable);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the entry of the fixed tabTitles array at this position.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }
}
