/*
 * Shows a dropdown list of countries from AppPrefs with the current one highlighted. Tapping an
 * open country notifies the listener, marks the selection by list index and dismisses the popup.
 * Tapping a closed one opens SubscriptionActivity at position 2 and leaves the popup open.
 * Dismissal forwards to the listener's onDismiss, so setListener must be called before the popup
 * can close.
 */
package com.drarivel.android.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.adapter.HighlightItemAdapter;
import com.drarivel.android.ui.subscription.SubscriptionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家弹出框
 */
public class CountryPopupWindow {

    PopupWindow popupWindow;
    HighlightItemAdapter adapter;
    int selectedPosition;
    int selectedCountryId;
    OnCountrySelectedListener listener;

    /**
     * The selectedCountryId parameter is stored, so the loop below highlights the matching
     * country.
     */
    public CountryPopupWindow(Context context, int width, int height, int selectedCountryId) {
        this.selectedCountryId = selectedCountryId;
        View contentView = LayoutInflater.from(context).inflate(R.layout.country_window, null);
        RecyclerView mRecycle = contentView.findViewById(R.id.recycler_view);
        adapter = new HighlightItemAdapter();
        adapter.bindToRecyclerView(mRecycle);
        mRecycle.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SocialApplication.getAppContext());
        mRecycle.setLayoutManager(layoutManager);

        // The list is handed straight to the adapter, so the selected flag set below lives on the
        // objects getCountryList returned.
        ArrayList<CountryResponse> countryList = AppPrefs.getInstance().getCountryList();
        if (countryList != null && countryList.size() > 0) {
            for (int i = 0; i < countryList.size(); i++) {
                // Only the first country whose id matches is marked; the loop stops there, and
                // other items keep whatever selected flag they already had.
                if (countryList.get(i).getCountryId() == this.selectedCountryId) {
                    countryList.get(i).setSelected(true);
                    break;
                }
            }
            adapter.setNewData(countryList);
            // The click listener is attached only when the list is non-empty; with no countries
            // the popup shows an empty list that ignores taps.
            adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onItemClick(adapter, view, position));
        }
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.country_popuwindow));
        // 获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> onDismiss());
    }

    /**
     * 子条目点击
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are read from the adapter field, not from the adapter argument the listener passes
        // in.
        List<CountryResponse> data = this.adapter.getData();
        if (data.size() > 0) {
            CountryResponse countryResponse = data.get(position);
            // Closed countries open the subscription screen and return early, so the selection is
            // unchanged and the popup stays shown.
            if (countryResponse.isOpen()){
                this.selectedPosition = data.get(position).getCountryId();
                if (null != listener) {
                    listener.onCountrySelected(countryResponse);
                }
            }else {
                SubscriptionActivity.startAtPosition(SocialApplication.getAppContext(), 2);
                return;
            }
        }

        // Reached for open countries and for an empty list; the row is marked by list position
        // before dismiss triggers onDismiss.
        updateSelection(position);
        popupWindow.dismiss();
    }

    /**
     * 关闭popwindow触发的事件
     */
    private void onDismiss() {
        listener.onDismiss();

    }

    /**
     * 显示popuwindow
     */
    public void show(View parent) {
        // Anchors below the parent's bottom-left corner, shifted 20 px right and 5 px down.
        popupWindow.showAsDropDown(parent, 20, 5);
    }

    /**
     * Sets selected on only the item at position and clears it on every other, then resubmits the
     * same list to refresh rows; an out-of-range position clears all.
     */
    private void updateSelection(int position) {
        // 这里的 position 就是原来的索引
        if (null != adapter) {
            List<CountryResponse> data = adapter.getData();
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setSelected(true);
                    } else {
                        data.get(i).setSelected(false);
                    }
                }
                adapter.setNewData(data);
            }
        }
    }

    /**
     * 设置回调监听
     */
    public void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCountrySelectedListener {
        void onDismiss();

        void onCountrySelected(CountryResponse country);
    }
}
