/*
 * Dialog showing a requested gift's image and diamond price, with the button label chosen by type.
 * newInstance packs image, diamond and type into the arguments that onViewCreated reads. The
 * button only calls the confirm listener; without one it does nothing and the dialog stays open.
 */
package com.drarivel.android.ui.message.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.ImGiftRequestDialogBinding;

/**
 * A requested gift: type 0 is the request the user sent, type 1 a request from the peer, whose
 * button sends the gift.
 */
public class GiftRequestDialog extends BaseDialogFragment<ImGiftRequestDialogBinding> {

    private View.OnClickListener confirmListener;

    public static GiftRequestDialog newInstance(FragmentManager fragmentManager, String image, int diamond, int type) {
        GiftRequestDialog dialog = new GiftRequestDialog();
        Bundle bundle = new Bundle();
        bundle.putString("image", image);
        bundle.putInt("diamond", diamond);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public GiftRequestDialog show() {
        super.show();
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Glide.with(this).load(getArguments().getString("image")).into((ImageView) view.findViewById(R.id.gift_image));
        ((TextView) view.findViewById(R.id.gift_price)).setText(String.valueOf(getArguments().getInt("diamond")));
        TextView button = view.findViewById(R.id.btn_confirm);
        // Type 1 labels the button with the send-gift string; every other type, 0 included, gets
        // the OK string.
        button.setText(getArguments().getInt("type") == 1 ? R.string.msg_send_gift : R.string.common_ok);
        button.setOnClickListener(v -> {
            // Unlike GiftConfirmDialog, nothing here dismisses the dialog; the listener must do
            // that if it is wanted.
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_gift_request_dialog;
    }
}
