/*
 * Two switches mirror the sound-off and vibrate flags in AppPrefs, and each toggle is written
 * straight back with no separate save step. The checked states are set before the listeners are
 * attached, so showing the stored values does not write them again. Back simply finishes.
 */
package com.drarivel.android.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.MessageSettingsBinding;
import com.drarivel.android.prefs.AppPrefs;

public class MessageOFFNSoundActivity extends BaseActivity<MessageSettingsBinding> {

	public static void start(Context context) {
		Intent intent = new Intent(context, MessageOFFNSoundActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.message_off_activity;
	}

	@Override
	protected void initView() {
		initStatusBar();
		binding.switchBtn.setChecked(AppPrefs.getInstance().isSoundOff());
		binding.switchBtnVibrate.setChecked(AppPrefs.getInstance().isVibrate());
		binding.switchBtn.setOnCheckedChangeListener(MessageOFFNSoundActivity::onSoundChecked);
		binding.switchBtnVibrate.setOnCheckedChangeListener(MessageOFFNSoundActivity::onVibrateChecked);
		binding.imgBack.setOnClickListener(this::onClick);
	}


	/**
	 * Checked stores the sound-off flag directly, so an on switch means sound is off.
	 */
	private static void onSoundChecked(CompoundButton button, boolean checked) {
		AppPrefs.getInstance().setSoundOff(checked);
	}

	private static void onVibrateChecked(CompoundButton button, boolean checked) {
		AppPrefs.getInstance().setVibrate(checked);
	}

	@Override
	protected void initData() {

	}

	private void onClick(View view) {
		finish();
	}
}
