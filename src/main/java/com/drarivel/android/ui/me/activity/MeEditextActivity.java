/*
 * Edits one free-text field in one of two modes, chosen by the "startType" extra. In mode 1 the
 * text is handed back to listeners as a TextHolder event and nothing is saved here. In any other
 * mode the user's profile description is loaded from AppPrefs and saved through the API. A
 * TextWatcher keeps the text field in step with the input, enables submit only when the text is
 * non-empty and caps the input at 500 characters. On submit, sensitive words are masked with "*"
 * before either path runs.
 */
package com.drarivel.android.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.EditextActivityBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.SensitiveWordFilter;
import com.drarivel.android.widget.SuccessToast;
import com.drarivel.android.zego.ui.text.TextHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class MeEditextActivity extends BaseActivity<EditextActivityBinding> {
	/**
	 * Read once in initView; 1 selects evaluation mode, and any other value, including the default
	 * 0, selects about-me mode.
	 */
	private int startType;
	/**
	 * Kept equal to the field's content by setContent on every edit; onClick reads it on submit.
	 */
	private String text;
	/**
	 * Holds the profile update subscription so onError can dispose it.
	 */
	Disposable disposable;

	public static void start(Context context, int type) {
		Intent intent = new Intent(context, MeEditextActivity.class);
		intent.putExtra("startType", type);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.editext_activity;
	}

	@Override
	protected void initView() {
		initStatusBar();
		startType = getIntent().getIntExtra("startType", 0);
		binding.imgBack.setOnClickListener(this::onClick);
		binding.submitBtn.setOnClickListener(this::onClick);
		// The watcher is registered before the about-me branch calls setText, so the prefilled
		// description already passes through setContent and sets text and the submit state.
		setupTextWatcher();

		if (startType == 1) {
			binding.titleText.setText(R.string.edit_evaluation);
			binding.editText.setHint(new SpannableString(getString(R.string.auth_message_hint)));
		} else {
			binding.editText.setText(AppPrefs.getInstance().getUserInfo().getDescription());
			binding.titleText.setText(R.string.about_me);
			binding.editText.setHint(new SpannableString(getString(R.string.about_me_hint)));
		}
	}

	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			case R.id.submit_btn:
				SensitiveWordFilter.init(MeEditextActivity.this);
				int matchType = 2;
				// Matching uses an upper-cased copy with match type 2, but replacement runs on the
				// original text, so the user's letter case is kept; writing the masked text back
				// fires the watcher again.
				String upperContentInfo = text.toUpperCase();
				if (SensitiveWordFilter.containsSensitiveWord(upperContentInfo, matchType)) {
					String newText = SensitiveWordFilter.replaceSensitiveWords(text, "*", matchType);
					binding.editText.setText(newText);
					binding.editText.setSelection(newText.length());
					text = newText;
				}

				if (startType != 1) {
					updateProfile();
				} else {
					// Evaluation mode makes no request; the text travels only in the posted
					// TextHolder event before the screen closes.
					TextHolder textType = new TextHolder();
					textType.setText(text);
					EventBus.getDefault().post(textType);
					finish();
				}

				break;
		}
	}

	private void updateProfile() {
		// Each request carries a fresh random UUID and the current time in milliseconds alongside
		// the text.
		disposable = ApiClient.getService()
				.profileMeAbout(UUID.randomUUID().toString(),
						System.currentTimeMillis(),
						text)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onUpdateResult, this::onError);
	}

	/**
	 * Only status 200 counts as saved and closes the screen; any other status shows the error
	 * dialog and leaves the text open for another try; both cases post EVENT_ME_UPDATE_USER_INFO.
	 */
	private void onUpdateResult(IBaseResponse result) throws Exception {
		Logger.info("response ", "updateInfo suc");
		if (result.getStatus() != 200) {
			DialogUtils.showDialog(false, getString(R.string.update_userinfo_error), R.drawable.icon_new_error);
		} else {
			DialogUtils.showDialog(false, getString(R.string.update_userinof_suc), R.drawable.icon_new_correct);
			finish();
		}
		EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
	}

	/**
	 * A transport failure only disposes the subscription: no dialog is shown and the screen stays
	 * open.
	 */
	private void onError(Throwable e) throws Exception {
		RxUtils.disposeQuietly(disposable);
	}

	private void setupTextWatcher() {
		binding.editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// setContent runs first so text and the submit state follow every change,
				// including the truncating setText below.
				setContent(s.toString());
				Editable etext = binding.editText.getText();
				int counter = etext.length();
				binding.countText.setText(String.valueOf(counter));
				// Example: pasting that makes 520 characters shows the toast for 1500 ms and keeps
				// the first 500; setText re-enters this callback with length 500, so no second cut
				// happens, and a cursor at 520 is clamped to 500.
				if (counter > 500) {
					SuccessToast.getInstance(MeEditextActivity.this).show(getString(R.string.out_limit), 1500);
					int selEndIndex = Selection.getSelectionEnd(etext);
					String str = etext.toString();
					//截取新字符串
					String newStr = str.substring(0, 500);
					binding.editText.setText(newStr);
					etext = binding.editText.getText();
					//新字符串的长度
					int newLen = etext.length();

					if (selEndIndex > newLen) {
						selEndIndex = etext.length();
					}
					//设置新光标所在的位置
					Selection.setSelection(etext, selEndIndex);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setContent(String text) {
		this.text = text;
		// Submit is disabled for an empty string as well as for null.
		binding.submitBtn.setEnabled(!TextUtils.isEmpty(text));
	}

	@Override
	protected void initData() {
	}
}
