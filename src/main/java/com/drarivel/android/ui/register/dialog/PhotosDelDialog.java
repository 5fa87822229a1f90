/*
 * Shows a delete confirmation where the cancel button dismisses the dialog and the delete button
 * runs whatever listener the caller set. show only builds the dialog and stores the fragment
 * manager, and showDialog then displays it with that manager.
 */
package com.drarivel.android.ui.register.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.DeleteDialogBinding;

public class PhotosDelDialog extends BaseDialogFragment<DeleteDialogBinding> {

    /**
     * Read once in onViewCreated, so it must be set before the view is created; a later change
     * does not reach the button.
     */
    View.OnClickListener clickListener;

    @Override
    public int getLayoutId() {
        return R.layout.photos_del_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvCancelBtn.setOnClickListener(v -> onCancelClick(v));
        // Delete does not dismiss by itself; in this class only cancel calls dismiss, so the
        // caller's listener has to close the dialog if wanted.
        binding.tvDelBtn.setOnClickListener(clickListener);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static PhotosDelDialog show(FragmentManager fragmentManager) {
        PhotosDelDialog dialog = new PhotosDelDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    public PhotosDelDialog showDialog() {
        showDialog(this.fragmentManager);
        return this;
    }
}
