/*
 * Lets the user pick an age from 1 to 100 on an inline wheel and continue only if it is at least
 * 18. In edit mode (start type 1) the age is written to MeInfo, an event is posted on EventBus and
 * the screen closes; otherwise it is kept in RegisterInfo and the photos step opens. The wheel
 * starts at the age already stored in MeInfo when one matches, and every wheel move or selection
 * copies the chosen entry into tvAge, which is what Continue reads.
 */
package com.drarivel.android.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.RegisterBirthdayBinding;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.register.bean.RegisterInfo;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RegisterBirthdayActivity extends BaseActivity<RegisterBirthdayBinding> {


    private List<String> ageList = new ArrayList<>();
    /**
     * Wheel index, not an age: entry i of ageList holds i + 1, so an age found in MeInfo as "30"
     * sets this to 29.
     */
    private int selectedAge = 24;
    private RegisterInfo registerInfo;
    private int baseYear = 2000;
    private int pickerOffset = 0;
    private int pickerStep = 1;
    private int startType; //1: opened from the profile to edit, otherwise part of registration
    private MeInfo meInfo;

    /**
     * Callers pass 1 for editing an existing profile and any other value, such as the 0 sent from
     * the gender screen, for registration.
     */
    public static void start(Context context, int startType) {
        Intent intent = new Intent(context, RegisterBirthdayActivity.class);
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
        // Wheel entries are the strings "1" to "100", so ageList.get(i) is age i + 1.
        for (int i = 1; i <= 100; i++) {
            ageList.add("" + i);
        }
        Intent intent = getIntent();
        startType = intent.getIntExtra("start_type", 0);
        // Edit mode hides the step indicator with INVISIBLE, which keeps its space in the layout,
        // and logs the page-show analytics event.
        if (startType == 1) {
            binding.stepView.setVisibility(View.INVISIBLE);
            MobclickAgent.onEvent(this, "login_age_page_show");
        } else {
            binding.stepView.setVisibility(View.VISIBLE);
        }

        binding.tvContinueBtn.setOnClickListener(this::clickContinueBtn);
        // Back and Continue share one handler that branches on the view id.
        binding.imgBack.setOnClickListener(this::clickContinueBtn);
        registerInfo = RegisterInfo.getInstance();
        meInfo = MeInfo.getInstance();
        // MeInfo's birthday holds an age string such as "30" here, matched case-insensitively
        // against the wheel entries; if nothing matches, the default index stays.
        if (!TextUtils.isEmpty(meInfo.getBirthday())) {
            binding.tvAge.setText(meInfo.getBirthday());
            for (int i = 0; i < ageList.size(); i++) {
                if (ageList.get(i).equalsIgnoreCase(meInfo.getBirthday())) {
                    selectedAge = i;
                }
            }
        }
        Logger.info("selectorposition = ", "" + selectedAge);
        initAgePicker();
    }

    @Override
    protected void initData() {
    }


    private void initAgePicker() {
        // Both callbacks only update tvAge. The wheel is drawn inside pickerContainer rather than
        // as a dialog, and back-key cancel is off so it stays on screen.
        OptionsPickerView pw = new OptionsPickerBuilder(RegisterBirthdayActivity.this, (options1, options2, options3, v) -> {
            onAgePickerSelected(options1, options2, options3, v);
        }).setLayoutRes(R.layout.pickerview_custom_time,
                view -> bindPickerView(view)).setContentTextSize(20).setSelectOptions(selectedAge)
                .setTitleSize(22).setItemVisibleCount(5).setLineSpacingMultiplier(2.f).setDecorView(binding.pickerContainer).setOutSideColor(0).isDialog(false)
                .setTextColorCenter(getResources().getColor(R.color.colorRegisterTitle))
                .setTextColorOut(getResources().getColor(R.color.colorRegisterPickerViewText))
                .setCyclic(true, false, false)
                .setTextXOffset(0, 0, 0)
                .setOptionsSelectChangeListener((options1, option2, options3) -> onAgePicked(options1, option2, options3)).build();
        pw.setPicker(ageList);
        pw.setKeyBackCancelable(false);
        pw.show();

    }

    private static void bindPickerView(View view) {

    }

    private void onAgePickerSelected(int options1, int options2, int options3, View v) {

        binding.tvAge.setText(ageList.get(options1));
    }

    /**
     * Fires while the wheel scrolls, so tvAge follows the wheel before any confirm.
     */
    private void onAgePicked(int options1, int options2, int options3) {
        binding.tvAge.setText(ageList.get(options1));

    }

    public void clickContinueBtn(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_continue_btn:
                // Taps that isFastClick reports within 2000 ms are ignored, so one tap cannot open
                // the next step twice.
                if (!ObjectUtils.isFastClick(2000L)) {
                    registerInfo.birthday = binding.tvAge.getText().toString().trim();
                    submitBirthday();
                }
                break;
            default:
                break;
        }
    }

    private void submitBirthday() {
        // registerInfo.birthday holds the tvAge text, parsed here as an integer: 18 passes, 17
        // shows the under-18 dialog.
        if (Integer.parseInt(registerInfo.birthday) >= 18) {
            if (startType == 1) {
                meInfo.setBirthday(binding.tvAge.getText().toString());
                // In edit mode the level is set to 2 and EVENT_ME_BIRTHDAY is posted so
                // subscribers can react before this screen closes.
                meInfo.setLevel(2);
                EventBus.getDefault().post("EVENT_ME_BIRTHDAY");
                finish();
            } else {
                RegisterPhotosActivity.start(this, 0);
            }
        } else {
            DialogUtils.showDialog(false, getString(R.string.you_are_under_18), R.drawable.icon_new_fault);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_birthday_activiy;
    }

}
