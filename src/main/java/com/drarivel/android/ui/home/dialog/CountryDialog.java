/*
 * Bottom-sheet country picker on SizedDialogFragment. The chosen id travels in the arguments and
 * is marked selected when the list is shown. The list comes from AppPrefs, or from a network call
 * whose result is then cached there. Tapping an open country marks it, reports its id through
 * OnSelectListener and closes the dialog; a closed one opens the subscription screen and leaves
 * the dialog as it is.
 */
package com.drarivel.android.ui.home.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.DialogCountryBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.adapter.SelectableItemAdapter;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Country filter of the hot feed. The list is the one kept in AppPrefs; it is loaded and kept
 * there the first time. A closed country sends the user to the subscription screen.
 */
public class CountryDialog extends SizedDialogFragment<DialogCountryBinding> {

    private SelectableItemAdapter adapter;
    private OnSelectListener selectListener;
    /**
     * Pending country request; disposed in onDestroyView so its result never reaches the adapter
     * after the view is gone.
     */
    private Disposable disposable;

    public interface OnSelectListener {
        void onSelect(int countryId);
    }

    /**
     * Keeps the id in the arguments, which survive fragment recreation where fields do not.
     */
    public static CountryDialog newInstance(FragmentManager manager, int countryId) {
        CountryDialog dialog = new CountryDialog();
        Bundle args = new Bundle();
        args.putInt("COUNTRY_ID", countryId);
        dialog.setArguments(args);
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /**
     * Shows the dialog and returns it, so a caller can chain setSelectListener right after.
     */
    public CountryDialog self() {
        showDialog();
        return this;
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_country;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SelectableItemAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (a, v, position) -> onItemClick(position));
        ArrayList<CountryResponse> countries = AppPrefs.getInstance().getCountryList();
        // An empty cached list counts as missing and is fetched again.
        if (countries != null && countries.size() > 0) {
            showCountries(countries);
        } else {
            // Each call sends a fresh random id and the current time. Errors are only printed,
            // which leaves the list empty.
            disposable = ApiClient.getInstance().getCountryList(UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCountriesLoaded, Throwable::printStackTrace);
        }
    }

    private void onCountriesLoaded(IBaseResponse<ArrayList<CountryResponse>> response) {
        // Only a 200 status with data is cached and shown. Anything else caches nothing, so the
        // next open asks again.
        if (response.getStatus() == 200 && response.getData() != null) {
            AppPrefs.getInstance().setCountryList(response.getData());
            showCountries(response.getData());
        }
    }

    private void showCountries(ArrayList<CountryResponse> countries) {
        // Missing arguments fall back to 0. Example: with id 7, only the country whose id is 7 is
        // marked; with 0, none is, unless a country has id 0.
        int countryId = getArguments() == null ? 0 : getArguments().getInt("COUNTRY_ID");
        for (CountryResponse country : countries) {
            country.setSelected(country.getCountryId() == countryId);
        }
        adapter.setNewData(countries);
    }

    private void onItemClick(int position) {
        List<CountryResponse> data = adapter.getData();
        CountryResponse country = data.get(position);
        // Locked countries cannot be picked: the subscription screen opens at position 2, and the
        // dialog stays open with its selection unchanged.
        if (!country.isOpen()) {
            SubscriptionActivity.startAtPosition(SocialApplication.getAppContext(), 2);
            return;
        }
        // Single selection: every other row is cleared before the listener hears of the new id.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelect(country.getCountryId());
        }
        dismiss();
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchored to the bottom at full width, matching the bottom-dialog style set in
            // onCreate.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxUtils.disposeQuietly(disposable);
    }
}
