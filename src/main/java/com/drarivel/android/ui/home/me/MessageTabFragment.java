package com.drarivel.android.ui.home.me;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.MainActivityBinding2;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.home.visibility.HomeVisibilityHelper;
import com.drarivel.android.ui.message.ConversationListFragment;
import com.drarivel.android.ui.message.LikeListFragment;
import com.drarivel.android.ui.message.TabEntity;
import com.drarivel.android.ui.message.dialog.ClearChatDialog;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.HelpUtils.UdeskChatHelper;
import com.cloud.im.IMManager;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.utils.LogUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.umeng.analytics.MobclickAgent;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * chat 页 tab 切换
 */
public class MessageTabFragment extends BaseLazyFragment<MainActivityBinding2> implements UnreadCountListener {
	private ConversationListFragment chatFragment;
	private LikeListFragment likeFragment;
	private BonusTasksFragment bonusFragment;
	private String[] tabTitles = {"Chat", "Close Chat", "Like"};
	private int[] tabIcons = {R.drawable.im_badge, R.drawable.im_badge, R.drawable.im_badge};
	private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

	private ArrayList<Fragment> fragments = new ArrayList<>();
	private OptionsPickerView<String> timePicker;
	private List<String> timeOptions;
	private int clearAgeMillis = 60 * 60 * 1000;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message;
	}

	/**
	 * Builds the tab set from the user type: type 5 gets three pages (chat, bonus, like), every
	 * other type gets two (chat, like). The chat list is always at index 0, which the unread
	 * badge, hasChatPending and the clear-unread confirm rely on.
	 */
	@Override
	protected void initView(View view) {
		binding.service.setOnClickListener(this::onOnlineServiceClick);
		binding.clear.setOnClickListener(this::onClearClick);
		binding.touchBlockView.setOnTouchListener(this::onTabTouch);

		if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
			tabTitles[0] = getString(R.string.chat);
			tabTitles[1] = getString(R.string.bonus);
			tabTitles[2] = getString(R.string.like);

			chatFragment = ConversationListFragment.newInstance();
			bonusFragment = BonusTasksFragment.newInstance();
			likeFragment = LikeListFragment.newInstance();
			fragments.add(chatFragment);
			fragments.add(bonusFragment);
			fragments.add(likeFragment);
		} else {
			// Only two titles are set here, so tabTitles[2] keeps its initial value while
			// fragments holds two pages.
			tabTitles[0] = getString(R.string.chat);
			tabTitles[1] = getString(R.string.like);
			chatFragment = ConversationListFragment.newInstance();
			likeFragment = LikeListFragment.newInstance();
			fragments.add(chatFragment);
			fragments.add(likeFragment);
		}

		// Loops over all three titles regardless of user type, so the tab layout gets three
		// entries even when the pager has two pages. tabIcons must be at least as long as
		// tabTitles.
		for (int i = 0; i < tabTitles.length; i++) {
			tabItems.add(new TabEntity(tabTitles[i], tabIcons[i], tabIcons[i]));
		}

		//给ViewPager设置适配器
		binding.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

		// Keeps the tab strip in step when the page changes by swipe or by goPage2.
		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				binding.tabLayout.setCurrentTab(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		binding.viewPager.setCurrentItem(0);

		binding.tabLayout.setViewPager(binding.viewPager);
		binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {

			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		// Bolds the first tab's title, matching the initial page set just above.
		binding.tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);


		// Styles the badge view of each tab: 11sp white text on a red background. This runs over all
		// three titles; with two pages the last tab's badge is styled twice.
		for (int i = 0; i < tabTitles.length; i++) {
			MsgView msgView = binding.tabLayout.getMsgView(i);
			msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			msgView.setBackgroundColor(Color.parseColor("#FD5068"));
			msgView.setTextColor(Color.parseColor("#ffffff"));
		}

		// Only the type 5 layout has the bonus tab at index 1, so the icon is added there only.
		if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
			binding.tabLayout.addTitleIcon(1, R.drawable.icon_title_bouns, 20, 16, -2, 10);
		}
		// Shows the current unread count once before registering, so the badge is correct without
		// waiting for the first change.
		onTotalUnreadCountChanged(IMManager.getInstance().getUnreadCount());
		IMManager.getInstance().addUnreadListener(this);

	}

	private void onOnlineServiceClick(View v) {
		MobclickAgent.onEvent(activity, "online_cs");
		UdeskChatHelper.getInstance().startChat(getActivity());
	}

	/**
	 * Option 1 leads to the age-based time picker, option 2 to the clear-unread confirmation. Each
	 * dismisses the chooser first.
	 */
	private void onClearClick(View v) {
		ClearChatDialog dialog = ClearChatDialog.newInstance(getChildFragmentManager())
				.build();
		dialog.setOption1Listener(view -> onClearByTimeChoice(dialog, view));
		dialog.setOption2Listener(view -> onClearAllChoice(dialog, view));
	}

	private void onClearByTimeChoice(ClearChatDialog dialog, View view) {
		dialog.dismiss();
		showClearTimePicker();
	}

	private void onClearAllChoice(ClearChatDialog dialog, View view) {
		dialog.dismiss();
		showClearUnreadDialog();
	}

	/**
	 * Returning true consumes the touch, so tab touches are blocked while the chat list collapses
	 * an expanded item.
	 */
	private boolean onTabTouch(View v, MotionEvent event) {
		return hasChatPending();
	}

	/**
	 * The option texts are built once and reused. Their order must match the cases in
	 * onTimeOptionSelected: index 3, "clean all", maps to -1.
	 */
	private void showClearTimePicker() {
		if (timeOptions == null) {
			timeOptions = new ArrayList<>();
			timeOptions.add(String.format(getString(R.string.d_hour_or_older), 1));
			timeOptions.add(String.format(getString(R.string.d_day_or_older), 1));
			timeOptions.add(String.format(getString(R.string.d_day_or_older), 3));
			timeOptions.add(getString(R.string.clean_all));
		}

		timePicker = new OptionsPickerBuilder(getActivity(), MessageTabFragment::onPickerItemSelected)
				.setOptionsSelectChangeListener(this::onTimeOptionSelected)
				.setLayoutRes(R.layout.pickerview_custom_option, this::bindPickerButtons)
				.setLabels("", "", "")
				.isCenterLabel(false)
				.setCyclic(false, false, false)
				.setSelectOptions(0, 0, 0)
				.isDialog(true)
				.setOutSideCancelable(true)
				.isRestoreItem(true)
				.build();

		// Pins the picker dialog to the bottom at full screen width and clears the content's side
		// margins so it spans edge to edge.
		if (timePicker.getDialog() != null && timePicker.getDialog().getWindow() != null) {
			Window window = timePicker.getDialog().getWindow();
			window.setWindowAnimations(R.style.popupwindow_anim_style);
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams contentParams = window.getAttributes();
			contentParams.width = DeviceUtils.getScreenWidth();
			window.setAttributes(contentParams);
		}
		if (timePicker.getDialogContainerLayout() != null) {
			ViewGroup.LayoutParams layoutParams = timePicker.getDialogContainerLayout().getLayoutParams();
			if (layoutParams instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
				params.leftMargin = 0;
				params.rightMargin = 0;
			}
		}
		timePicker.setPicker(timeOptions);
		timePicker.setKeyBackCancelable(true);
		timePicker.show();
	}

	private static void onPickerItemSelected(int pos1, int pos2, int pos3, View v) {

	}

	/**
	 * Picked index to age in milliseconds: 0 is 1 hour (3,600,000), 1 is 24 hours (86,400,000), 2
	 * is 72 hours (259,200,000), 3 is -1 meaning all. Any other index keeps the previous value.
	 */
	private void onTimeOptionSelected(int picked1, int picked2, int picked3) {
		switch (picked1) {
			case 0:
				clearAgeMillis = 60 * 60 * 1000;
				break;
			case 1:
				clearAgeMillis = 60 * 60 * 1000 * 24;
				break;
			case 2:
				clearAgeMillis = 60 * 60 * 1000 * 72;
				break;
			case 3:
				clearAgeMillis = -1;
				break;
		}
	}

	private void bindPickerButtons(View view) {
		view.findViewById(R.id.cancel).setOnClickListener(this::onPickerCancel);
		view.findViewById(R.id.confirm).setOnClickListener(this::onPickerConfirm);
	}

	private void onPickerCancel(View v) {
		timePicker.dismiss();
	}

	/**
	 * Negative clearAgeMillis clears every conversation; otherwise only conversations older than
	 * the age are deleted. Afterwards the list is refreshed and the recomputed unread total is
	 * broadcast so badges update.
	 */
	private void onPickerConfirm(View v) {
		timePicker.dismiss();
		if (clearAgeMillis < 0) {
			ConversationManager.getInstance().clearAllConversations();
		} else {
			ConversationManager.getInstance().deleteExpiredConversations(clearAgeMillis);
		}
		if (chatFragment != null) {
			chatFragment.refreshList();
		}

		int unreadCount = ConversationManager.getInstance().getTotalUnreadCount();
		IMManager.getInstance().getListenerHub().setWindow(unreadCount, 0);
	}

	private void showClearUnreadDialog() {
		ConfirmDialog2 confirmDialog = ConfirmDialog2.newInstance(getChildFragmentManager(), true, false,
				getString(R.string.clear_unread_title),
				getString(R.string.clear_unread_content),
				getString(R.string.yes_want), getString(R.string.tv_cancel));
		confirmDialog.setupDialog();
		confirmDialog.setCancelListener(view -> onUnreadDialogCancel(confirmDialog, view));
		confirmDialog.setOkListener(view -> onUnreadDialogConfirm(confirmDialog, view));
	}

	private static void onUnreadDialogCancel(ConfirmDialog2 confirmDialog, View view) {
		confirmDialog.dismiss();
	}

	private void onUnreadDialogConfirm(ConfirmDialog2 confirmDialog, View view) {
		confirmDialog.dismiss();

		// Index 0 is the chat list in both tab layouts; the instanceof check guards against a
		// changed order.
		Fragment fragment = fragments.get(0);
		if (fragment instanceof ConversationListFragment) {
			((ConversationListFragment) fragment).clearUnreadMessages();
		}
	}

	/**
	 * Badge on tab 0 shows the count when positive and is hidden at zero or below.
	 */
	@Override
	public void onTotalUnreadCountChanged(int totalUnreadCount) {
		if (totalUnreadCount > 0) {
			binding.tabLayout.showMsg(0, totalUnreadCount);
		} else {
			binding.tabLayout.hideMsg(0);
		}
	}

	/**
	 * 设置指定页
	 */
	public void goPage2(int index) {
		// Indexes at or beyond the page count are ignored. Exceptions are logged rather than
		// thrown.
		try {
			if (index < fragments.size()) {
				binding.viewPager.setCurrentItem(index);
			}
		} catch (Exception e) {
			LogUtils.log("chat goPage()", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Page 0 counts as the chat page. If reading the pager throws, this returns true.
	 */
	public boolean isChatting2() {
		try {
			int index = binding.viewPager.getCurrentItem();
			// 聊天页
			if (index == 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			LogUtils.log("chat isChatting()", e.getMessage());
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Only asks for the notification permission when the current page is the chat list.
	 */
	public void onRealResume2() {
		try {
			int index = binding.viewPager.getCurrentItem();
			Fragment fragment = fragments.get(index);
			if (fragment instanceof ConversationListFragment) {
				((ConversationListFragment)fragment).checkNotifyPermission();
			}
		} catch (Exception e) {
			LogUtils.log("chat onRealResume()", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when no pages exist yet, so touches are not blocked before initView runs.
	 * Otherwise it reports whether the chat list collapsed something.
	 */
	public boolean hasChatPending() {
		if (fragments == null || fragments.size() == 0) {
			return false;
		}
		Fragment fragment = fragments.get(0);
		return fragment instanceof ConversationListFragment && ((ConversationListFragment) fragment).collapseIfExpanded();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		MobclickAgent.onEvent(SocialApplication.getAppContext(), "tab_im");
		EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
		// Only visible child pages reload, so hidden tabs do no network or database work on each
		// show.
		if (chatFragment != null && chatFragment.isVisible()) {
			chatFragment.loadConversations();
		}
		if (likeFragment != null && likeFragment.isVisible()) {
			likeFragment.loadData(true);
		}
		if (chatFragment != null && chatFragment.isVisible()) {
			chatFragment.refreshVisibility();
		}
		// The service button is shown or hidden again on every visit because the user info may
		// have changed.
		HomeVisibilityHelper.updateVisibility(binding.service);
	}

	//ViewPager的适配器
	private class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
