/*
 * Collects the user's name, filtering it as it is typed and enabling Continue only while the field
 * is non-empty. In edit mode (start type 1) the field starts with the current user name, and
 * Continue saves the trimmed name to MeInfo, posts EVENT_ME_USERNAME and closes; otherwise the
 * name is stored in RegisterInfo and the gender step opens. The Enter key only hides the soft
 * keyboard.
 */
package com.drarivel.android.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.RegisterFirstNameBinding;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.register.bean.RegisterInfo;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Register firstname
 */
public class RegisterFirstNameActivity extends BaseActivity<RegisterFirstNameBinding> {
    private RegisterInfo registerInfo;
    private int startType;  //1: opened from the profile to edit, otherwise part of registration
    private MeInfo meInfo;

    public static void start(Context context, int startType) {
        Intent intent = new Intent(context, RegisterFirstNameActivity.class);
        intent.putExtra("start_type", startType);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldConnectIm() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        Intent intent = getIntent();
        startType = intent.getIntExtra("start_type", 0);
        // Edit mode hides the step indicator but keeps its space in the layout.
        if (startType == 1) {
            binding.stepView.setVisibility(View.INVISIBLE);
        } else {
            binding.stepView.setVisibility(View.VISIBLE);
        }
        binding.imgBack.setOnClickListener(this::onClick);
        binding.tvContinueBtn.setOnClickListener(this::onClick);

        registerInfo = RegisterInfo.getInstance();
        meInfo = MeInfo.getInstance();
        if (startType == 1) {
            binding.etName.setText(meInfo.getUserName());
        }
        // Sets the initial button state here because the text watcher is attached only afterwards
        // and never sees the prefilled name.
        if (TextUtils.isEmpty(binding.etName.getText().toString())) {
            binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_n);
            binding.tvContinueBtn.setEnabled(false);
        } else {
            binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
            binding.tvContinueBtn.setEnabled(true);
        }
        // Enter handling is routed to onEditorAction, which only closes the keyboard.
        binding.etName.setOnEditorActionListener((TextView v, int actionId, KeyEvent keyEvent) -> onEditorAction(v, actionId, keyEvent));
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.debug("TAG", "beforeTextChanged--------------->");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                // StringUtils.filterName removes disallowed characters; if it changed the text,
                // the filtered text is written back with the caret at its end and a dialog is
                // shown. That setText calls this watcher again with the filtered text.
                String string1 = StringUtils.filterName(string);
                Logger.debug("TAG", "onTextChanged--------------->" + s + " editable " + string1);
                if (!string.equals(string1)) {
                    binding.etName.setText(string1);
                    binding.etName.setSelection(string1.length());
                    DialogUtils.showDialog(false, getString(R.string.name_cant_contain_num), R.drawable.icon_new_fault);
                }
                // Length is taken from s, the text before filtering; 31 or more characters shows
                // the too-long dialog. The enable call in either branch is then overridden by the
                // empty check below, which alone sets the final button state: any non-empty text
                // enables it.
                if (s.toString().length() >= 31) {
                    DialogUtils.showDialog(false, getString(R.string.name_is_too_long), R.drawable.icon_new_fault);
                } else {
                    binding.tvContinueBtn.setEnabled(true);
                    binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
                }

                if (s.toString().length() <= 0) {
                    binding.tvContinueBtn.setEnabled(false);
                    binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_n);
                } else {
                    binding.tvContinueBtn.setEnabled(true);
                    binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.debug("TAG", "afterTextChanged--------------->");
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Only an Enter key-down that arrives with a key event is consumed; IME actions with a
        // null event return false and get the default handling.
        if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                Logger.info("TAG", "editor action");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_continue_btn:
                // The limit here is 32 characters on the untrimmed text, so a 31-character name
                // warns while typing but still passes on Continue.
                if (binding.etName.getText().toString().length() >= 32) {
                    DialogUtils.showDialog(false, getString(R.string.name_is_too_long), R.drawable.icon_new_fault);
                    return;
                }
                if (startType == 1) {
                    // Edit mode saves the trimmed name, sets the level to 1 and posts
                    // EVENT_ME_USERNAME before closing.
                    meInfo.setUserName(binding.etName.getText().toString().trim());
                    meInfo.setLevel(1);
                    EventBus.getDefault().post("EVENT_ME_USERNAME");
                    finish();
                } else {
                    // Registration keeps the trimmed name in the shared RegisterInfo instance,
                    // opens the gender screen and logs the continue event.
                    registerInfo.firstName = binding.etName.getText().toString().trim();
                    RegisterGenderActivity.start(this);
                    MobclickAgent.onEvent(this, "login_name_continue");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.first_name_activity;
    }
}
