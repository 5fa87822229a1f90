/*
 * Lets the user pick the app language from a list and apply it. The list shows
 * AppPrefs.languageNames, with the current choice taken from LanguageSettings and marked in the
 * adapter. Tapping a row only moves that mark. Tapping done logs analytics, stores the index
 * through LocaleUtils and opens the home screen.
 */
package com.drarivel.android.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.RecyclerPageBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.me.adapter.LanguageAdapter;
import com.drarivel.android.util.LanguageSettings;
import com.drarivel.android.util.LocaleUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LanguageClickActivity extends BaseActivity<RecyclerPageBinding> {


    /**
     * Index into AppPrefs.languageNames for the row currently marked; it is saved only when done
     * is tapped.
     */
    private int selectedIndex = 0;

    @Override
    protected int getLayoutId() {

        return R.layout.language_click_activity;
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, LanguageClickActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        ((RecyclerPageBinding) binding).doneText.setOnClickListener(this::onClick);
        ((RecyclerPageBinding) binding).imageView.setOnClickListener(this::onClick);
        initStatusBar();
        initLanguageList();
    }

    private void onClick(View view) {

        // Dispatches by view id: img_back closes the screen and tv_done saves selectedIndex.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_done:
                MobclickAgent.onEvent(SocialApplication.getAppContext(),"language_done");
                saveLanguage(selectedIndex);
                break;


        }
    }

    private void initLanguageList() {

        LanguageAdapter languageAdapter = new LanguageAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getApplicationContext());
        ((RecyclerPageBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((RecyclerPageBinding) binding).recyclerView.setAdapter(languageAdapter);
        languageAdapter.setNewData(AppPrefs.languageNames);

        // The mark starts on the stored language index.
        selectedIndex = LanguageSettings.getInstance(this).getLanguageIndex();
        languageAdapter.setSelectedPosition(selectedIndex);
        languageAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter, view, position) -> onLanguageItemSelected(languageAdapter, baseAdapter, view, position));
    }

    private void onLanguageItemSelected(LanguageAdapter languageAdapter, BaseQuickAdapter baseAdapter, View view, int position) {

        selectedIndex = position;
        languageAdapter.setSelectedPosition(selectedIndex);
        // A full refresh is needed so the previously marked row loses its icon and the new one
        // gains it.
        languageAdapter.notifyDataSetChanged();
    }

    private void saveLanguage(final int languageIndex) {

        // Index 10 skips the selection analytics event; every index is still stored and applied.
        HashMap map = new HashMap<>();
        //tell me what language chose
        if (languageIndex!=10){
            map.put("select_language",   AppPrefs.languageNames.get(languageIndex));
            MobclickAgent.onEvent(SocialApplication.getAppContext(),"language_item_select",map);
        }
        // The index is stored first, then the home screen is started.
        LocaleUtils.setLanguageIndex(this, languageIndex);
        HomeActivity.startHome(this);
    }

    @Override
    protected void initData() {

    }
}
