/*
 * Lets the user pick a room-time price from a server list, showing the current diamond balance and
 * fixed title and content texts. onViewCreated starts the price request; when a non-empty list
 * arrives on the main thread, its first item is marked selected and shown in a three-column grid.
 * Tapping an item moves the selection to it and hands it to the listener. The subscription is kept
 * in one field and disposed on error and on dismiss.
 */
package com.drarivel.android.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.BalanceContentBaseBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.RoomCategory;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.adapter.DurationAdapter;
import com.drarivel.android.util.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RoomTimeDialog extends BaseDialogFragment<BalanceContentBaseBinding> {

    /**
     * Optional; when null, taps still move the selection but report nothing.
     */
    private PriceSelectListener listener;
    private Disposable disposable;

    public static RoomTimeDialog newInstance(FragmentManager fragmentManager) {
        RoomTimeDialog roomTimeDialog = new RoomTimeDialog();
        roomTimeDialog.setFragmentManager(fragmentManager);
        return roomTimeDialog;
    }

    public RoomTimeDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    public void setDismissListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_time;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPriceList();
        binding.tvBalance.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getDiamond()));
        binding.tvTitle.setText(R.string.tv_add_room_time);
        binding.tvContent.setText(R.string.tv_add_room_time_to_have_more_fun_there);
    }

    private void loadPriceList() {
        String requestId = UUID.randomUUID().toString();
        // Sends a fresh random UUID and the current time in milliseconds; the result is handled on
        // the main thread.
        disposable = ApiClient.getApi().getPrice(requestId, System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPriceLoaded, this::onPriceError);
    }

    /**
     * On failure the grid is never set up, so the dialog shows no prices.
     */
    private void onPriceError(Throwable throwable) throws Exception {
        RxUtils.disposeQuietly(disposable);
    }

    private void onPriceLoaded(IBaseResponse<RoomCategory> response) {
        RoomCategory data = response.getData();
        // A null data object or an empty list leaves the grid without an adapter.
        if (data != null) {
            ArrayList<RoomCategory.RoomCategoryItem> priceList = data.getList();
            if (priceList != null && priceList.size() > 0) {
                // Preselects the first price so one item is highlighted before any tap.
                priceList.get(0).setSelected(true);
                DurationAdapter priceAdapter = new DurationAdapter();
                binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getAppContext(), 3));
                priceAdapter.bindToRecyclerView(binding.recyclerView);
                priceAdapter.setNewData(priceList);
                priceAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onPriceItemClick);
            }
        }
    }

    /**
     * Clears every selected flag and sets only the tapped one; for example, tapping position 2 of
     * three items leaves items 0 and 1 cleared and item 2 selected and reported. A position
     * outside the list selects nothing and skips the listener.
     */
    private void onPriceItemClick(BaseQuickAdapter adapter, View viewTv, int i) {
        RoomCategory.RoomCategoryItem selectedItem = null;
        List<RoomCategory.RoomCategoryItem> data = adapter.getData();
        if (data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                data.get(j).setSelected(false);
                if (j == i) {
                    selectedItem = data.get(j);
                    selectedItem.setSelected(true);
                }
            }
        }
        // Redraws every cell, since the previous selection may be anywhere in the grid.
        adapter.notifyDataSetChanged();
        PriceSelectListener dismissListener = this.listener;
        if (dismissListener != null && selectedItem != null) {
            dismissListener.onPriceInfoSelected(selectedItem);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //释放Rxjava资源
        RxUtils.disposeQuietly(disposable);
    }

    public interface PriceSelectListener {
        void onPriceInfoSelected(RoomCategory.RoomCategoryItem priceInfo);
    }
}
