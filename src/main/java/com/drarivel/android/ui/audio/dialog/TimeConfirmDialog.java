/*
 * Asks the user to confirm one room-time price, showing the current diamond balance and the price
 * title. newInstance puts the price item into the arguments as a Serializable, onViewCreated reads
 * it back, and confirm passes it to the listener and closes the dialog, while cancel just closes
 * it.
 */
package com.drarivel.android.ui.audio.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.ValueDialogBaseBinding;
import com.drarivel.android.network.bean.RoomCategory;
import com.drarivel.android.prefs.AppPrefs;

public class TimeConfirmDialog extends BaseDialogFragment<ValueDialogBaseBinding> {
    private PriceSelectListener listener;
    /**
     * Restored from the arguments in onViewCreated, so it survives the fragment being recreated.
     */
    private RoomCategory.RoomCategoryItem price;

    public static TimeConfirmDialog newInstance(FragmentManager fragmentManager, RoomCategory.RoomCategoryItem price) {
        TimeConfirmDialog timeConfirmDialog = new TimeConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_price", price);
        timeConfirmDialog.setArguments(bundle);
        timeConfirmDialog.setFragmentManager(fragmentManager);
        return timeConfirmDialog;
    }

    public TimeConfirmDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    public void setListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_time_confirm;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvBalance.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getDiamond()));
        Bundle arguments = getArguments();
        if (arguments != null) {
            price = (RoomCategory.RoomCategoryItem) arguments.getSerializable("intent_price");
            RoomCategory.RoomCategoryItem item = this.price;
            if (item != null) {
                // Spaces on both sides pad the title inside the text.
                binding.tvValue.setText(" " + item.getTitle() + " ");
                // The confirm button is wired only when a price was found, so without one tapping
                // it does nothing.
                binding.tvConfirm.setOnClickListener(this::onConfirmClick);
            }
        }
        binding.tvCancel.setOnClickListener(view1 -> onCancelClick(view1));

    }

    private void onConfirmClick(View view) {
        PriceSelectListener priceSelectListener = this.listener;
        // Dismisses only after notifying a listener; with no listener set, confirm leaves the
        // dialog open.
        if (priceSelectListener != null) {
            priceSelectListener.onPriceInfoSelected(price);
            TimeConfirmDialog.this.dismiss();
        }
    }

    private void onCancelClick(View view) {
        TimeConfirmDialog.this.dismiss();
    }

    public interface PriceSelectListener {
        void onPriceInfoSelected(RoomCategory.RoomCategoryItem priceInfo);
    }
}
