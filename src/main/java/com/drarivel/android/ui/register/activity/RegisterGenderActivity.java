/*
 * Lets the user choose male or female, then opens the birthday step in registration mode. The
 * choice lives in gender, defaulting to 1 (male), and only when Continue is tapped is it written
 * to RegisterInfo as "1" or "2" and sent to analytics as the type.
 */
package com.drarivel.android.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.RegisterGenderBinding;
import com.drarivel.android.ui.register.bean.RegisterInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegisterGenderActivity extends BaseActivity<RegisterGenderBinding> {
    RegisterInfo registerInfo;
    /*Male:1 Female:2*/
    int gender = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterGenderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldConnectIm() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        // All four views share one handler that branches on the view id.
        binding.tvContinueBtn.setOnClickListener(this::onBtnClick);
        binding.rlManBg.setOnClickListener(this::onBtnClick);
        binding.rlWomanBg.setOnClickListener(this::onBtnClick);
        binding.imgBack.setOnClickListener(this::onBtnClick);
        registerInfo = RegisterInfo.getInstance();
    }

    @Override
    protected void initData() {
    }

    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_man_bg:
                gender = 1;
                updateGenderView();
                break;
            case R.id.rl_woman_bg:
                gender = 2;
                updateGenderView();
                break;
            case R.id.tv_continue_btn:
                // Starts the birthday step with start type 0, the registration mode, then records
                // the gender string and logs it under the type key.
                RegisterBirthdayActivity.start(this, 0);
                registerInfo.gender = String.valueOf(gender);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", registerInfo.gender);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "login_gender_continue", map);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_gender_activity;
    }

    /**
     * Highlights the chosen card and shows its check mark while the other card gets the
     * transparent frame; any value other than 1 counts as female. It runs only after a tap, so the
     * look before any tap comes from the layout.
     */
    private void updateGenderView() {
        if (gender == 1) {
            binding.rlManBg.setBackground(getDrawable(R.drawable.login_register_gender_frame));
            binding.manCheck.setVisibility(View.VISIBLE);
            binding.rlWomanBg.setBackground(getDrawable(R.drawable.login_register_gender_frame_trans));
            binding.womanCheck.setVisibility(View.GONE);
        } else {
            binding.rlWomanBg.setBackground(getDrawable(R.drawable.login_register_gender_frame));
            binding.womanCheck.setVisibility(View.VISIBLE);
            binding.rlManBg.setBackground(getDrawable(R.drawable.login_register_gender_frame_trans));
            binding.manCheck.setVisibility(View.GONE);
        }
    }
}
