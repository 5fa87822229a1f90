/*
 * Shows the signed-in user's name, gender, birthday, about text and tags, read from the shared
 * MeInfo object and AppPrefs, and opens a separate editor for each field. Editors report back
 * through string EventBus events handled in onMessageEvent: a tag update only redraws, while name,
 * birthday, tag choice and EVENT_FULL_HOME redraw and then send the name and birthday to the
 * server. The update result drives analytics events based on info's level, which is then reset to
 * 0. EVENT_ME_UPDATE_USER_INFO is posted after each update result and again when the screen is
 * destroyed, so other screens can refresh.
 */
package com.drarivel.android.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.MeEditorActivityBinding;
import com.drarivel.android.helper.ResourceStringHelper;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.AppConfig;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.register.activity.RegisterBirthdayActivity;
import com.drarivel.android.ui.register.activity.RegisterFirstNameActivity;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class MeEditorActivity extends BaseActivity<MeEditorActivityBinding> {

	/**
	 * Shared MeInfo instance; the editors opened from here change it before posting their events,
	 * and bindInfo reads it back.
	 */
	MeInfo info;
	Disposable disposable;
	/**
	 * Rebuilt from scratch on each loadTags call, so repeated redraws never append to older text.
	 */
	StringBuffer tagNames;

	public static void start(Context context) {
		Intent intent = new Intent(context, MeEditorActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.me_editor_activity;
	}

	@Override
	protected void initView() {
		initStatusBar();
		binding.costAbout.setOnClickListener(this::onClick);
		binding.costBirthday.setOnClickListener(this::onClick);
		binding.costName.setOnClickListener(this::onClick);
		binding.costPersonal.setOnClickListener(this::onClick);
		binding.rlCoin.setOnClickListener(this::onClick);
		binding.imgBack.setOnClickListener(this::onClick);
		info = MeInfo.getInstance();
		bindInfo();
	}

	private void bindInfo() {
		binding.nameText.setText(info.getUserName());
		// Only sex 1 shows male; any other value, including unset, shows the woman label.
		if (info.getSex() == 1) {
			binding.genderText.setText(getString(R.string.male));
		} else {
			binding.genderText.setText(getString(R.string.woman));
		}
		binding.birthdayText.setText(info.getBirthday());
		// The about text comes from the prefs user info rather than from MeInfo, the same source
		// MeEditextActivity loads and edits.
		binding.aboutText.setText(AppPrefs.getInstance().getUserInfo().getDescription());
		loadTags();
	}

	@Override
	public void onMessageEvent(String event) {
		Logger.info("Event id", event + "--" + info.toString());
		switch (event) {
			case "EVENT_ME_UPDATE_TAGS":
				bindInfo();
				break;
			case "EVENT_FULL_HOME":
			case "EVENT_ME_BIRTHDAY":
			case "EVENT_ME_USERNAME":
			case "EVENT_ME_UPDATE_TAGS_CHOICE":
				bindInfo();
				updateUserInfo();
				break;
		}
	}

	private void updateUserInfo() {
		// Sends only the name and birthday from info, with null in the first and third positions,
		// plus a fresh UUID and the current time in milliseconds.
		disposable = ApiClient.getService()
				.updateInfo(null,
						info.getUserName(),
						null,
						info.getBirthday(),
						UUID.randomUUID().toString(),
						System.currentTimeMillis())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onUpdateResult, this::onError);
	}

	private void onUpdateResult(IBaseResponse result) throws Exception {
		Logger.info("response ", "updateInfo suc");
		if (result.getStatus() != 200) {
			DialogUtils.showDialog(false, getString(R.string.update_userinfo_error), R.drawable.icon_new_error);
			// Level 1 logs the name outcome and level 2 the birthday outcome; other levels log
			// nothing, and resetting to 0 in both branches keeps a later update from logging the
			// same step again.
			if (info.getLevel() == 1) {
				MobclickAgent.onEvent(this, "login_name_continue_fail");
			} else if (info.getLevel() == 2) {
				MobclickAgent.onEvent(this, "login_birth_continue_fail");
			}
			info.setLevel(0);
		} else {
			DialogUtils.showDialog(false, getString(R.string.update_userinof_suc), R.drawable.icon_new_correct);
			if (info.getLevel() == 1) {
				MobclickAgent.onEvent(this, "login_name_continue_succ");
			} else if (info.getLevel() == 2) {
				MobclickAgent.onEvent(this, "login_birth_continue_succ");
			}
			info.setLevel(0);
		}
		EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
	}

	/**
	 * A transport failure only disposes the subscription: no dialog, no level reset and no refresh
	 * event.
	 */
	private void onError(Throwable e) throws Exception {
		RxUtils.disposeQuietly(disposable);
	}

	private void loadTags() {
		tagNames = new StringBuffer();
		// 保存tag
		HashMap<String, String> namesMapper = new HashMap<>();
		// Builds a map from tag id string to display name, preferring the localized string and
		// falling back to the server's tag name; if the prefs tag list is null or empty, tagNames
		// stays empty.
		if (null != AppPrefs.getInstance().getTagsList() && AppPrefs.getInstance().getTagsList().size() > 0) {
			for (AppConfig.TagInfo tagInfo : AppPrefs.getInstance().getTagsList()) {
				String tagName = ResourceStringHelper.getTagString(String.valueOf(tagInfo.getId()));
				if (TextUtils.isEmpty(tagName)) {
					namesMapper.put(String.valueOf(tagInfo.getId()), tagInfo.getTagName());
				} else {
					namesMapper.put(String.valueOf(tagInfo.getId()), tagName);
				}
			}
			// Joins the user's tag ids in order with "、", trimming each id before lookup; example:
			// ids "3" and " 7" with names A and B give "A、B", while an id missing from the map
			// appends the text "null".
			for (int i = 0; i < info.getTagIds().size(); i++) {
				String data = namesMapper.get(info.getTagIds().get(i).trim());
				if (i > 0) {
					tagNames.append("、");
					tagNames.append(data);
				} else {
					tagNames.append(data);
				}
			}

		}
		Logger.info("tagIdsBufferName", tagNames);
		// Only a buffer that is exactly "null", meaning a single chosen tag with no mapping, is
		// replaced by a blank; any other result is shown as built.
		if (TextUtils.equals("null", tagNames)) {
			binding.tagsText.setText(" ");
		} else {
			binding.tagsText.setText(tagNames);
		}
	}

	@Override
	protected void initData() {

	}

	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			// 个人信息
			case R.id.cost_personal:
				startActivity(new Intent(MeEditorActivity.this, SingleChoiceActivity.class));
				break;

			case R.id.cost_name:
				// The name and birthday editors are opened with mode 1, which they pass back
				// through the events handled above.
				RegisterFirstNameActivity.start(this, 1);
				break;

			case R.id.cost_birthday:
				RegisterBirthdayActivity.start(this, 1);
				break;

			case R.id.cost_about:
				// Mode 0 opens MeEditextActivity in about-me mode, which saves the description
				// itself.
				MeEditextActivity.start(this, 0);
				break;

			case R.id.rl_coin:
				CoinDateActivity.start(this);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted even when nothing changed, so listeners refresh whenever this screen closes.
		EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
	}
}
