/*
 * Dialog showing a gift's image and diamond price, both stored as fragment arguments so they
 * survive re-creation. newInstance writes them under the image and diamond keys, and onViewCreated
 * reads them back. The button calls the confirm listener, or dismisses the dialog when none is
 * set.
 */
package com.drarivel.android.ui.message.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.ImGiftDialogBinding;

/**
 * Shows a gift's picture and price; the button runs the confirm listener, or closes the dialog
 * when none is set.
 */
public class GiftConfirmDialog extends BaseDialogFragment<ImGiftDialogBinding> {

    private View.OnClickListener confirmListener;

    /**
     * Must be created through this method: onViewCreated reads the image and price only from these
     * arguments.
     */
    public static GiftConfirmDialog newInstance(FragmentManager fragmentManager, String image, int diamond) {
        GiftConfirmDialog dialog = new GiftConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("image", image);
        bundle.putInt("diamond", diamond);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("image")).into((ImageView) view.findViewById(R.id.gift_image));
        ((TextView) view.findViewById(R.id.gift_price)).setText(String.valueOf(getArguments().getInt("diamond")));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // When a listener is set, the dialog stays open unless the listener dismisses it.
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Same as setConfirmListener; whichever of the two is called last wins.
     */
    public void setOnConfirmListener(View.OnClickListener confirmListener) {
        setConfirmListener(confirmListener);
    }

    /**
     * Returns this so showing can be chained after setup calls.
     */
    public GiftConfirmDialog showDialog() {
        show();
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_gift_dialog;
    }
}
