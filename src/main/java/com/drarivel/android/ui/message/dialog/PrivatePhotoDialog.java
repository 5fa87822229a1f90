/*
 * Shows a full-screen, bottom-styled dialog that previews a private photo message before it is
 * sent. The tip text carries the diamond price, and there are cancel, send and view buttons. A
 * caller builds it with newInstance, which packs the message and price into the argument bundle
 * and keeps the fragment manager. The caller then sets the send and view listeners and shows the
 * dialog with performSend or showDialog. onViewCreated reads the arguments back, blocks back-press
 * and outside-touch dismissal, sizes the image box from the photo's stored dimensions and loads
 * the bitmap asynchronously.
 */
package com.drarivel.android.ui.message.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.PrivatePhotoDialogBinding;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.ui.image.ImageCacheManager;
import com.cloud.im.ui.image.ImageLoadCallback;

public class PrivatePhotoDialog extends SizedDialogFragment<PrivatePhotoDialogBinding> {

    /**
     * Read from the "message" argument in onViewCreated; a photo is shown only when its
     * extensionData is a PrivacyPicEntity.
     */
    private Message2 message;
    private int diamond;
    /**
     * Both listeners are supplied by the caller; while one is null its button does nothing, and
     * neither button dismisses the dialog itself.
     */
    private View.OnClickListener sendListener;
    private View.OnClickListener viewListener;

    /**
     * The keys "message" and "diamond" must match the ones read back in onViewCreated; the stored
     * fragment manager is what performSend shows through.
     */
    public static PrivatePhotoDialog newInstance(FragmentManager fragmentManager,
                                                 Message2 message, int diamond) {
        PrivatePhotoDialog dialogFragment = new PrivatePhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);
        bundle.putInt("diamond", diamond);
        dialogFragment.setArguments(bundle);
        dialogFragment.setFragmentManager(fragmentManager);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the title-less
        // BottomDialog_In style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    /**
     * Shows through the manager captured in newInstance and returns this so a caller can chain on
     * the result.
     */
    public PrivatePhotoDialog performSend() {
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            message = (Message2) bundle.getSerializable("message");
            diamond = bundle.getInt("diamond");
            // With cancel and outside touch disabled, plus the key listener below, the dialog
            // stays up until code calls dismiss, as the cancel button does.
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // isBackKey returns true for the back key, which consumes the event, so pressing back
            // does nothing here.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        }
        MessageExtension extension = message.extensionData;
        if (extension instanceof PrivacyPicEntity) {
            PrivacyPicEntity privacyPic = (PrivacyPicEntity) extension;
            int width = privacyPic.width;
            int heigh = privacyPic.heigh;
            // The shorter side is fixed at 180dp, and the longer side is scaled by the aspect
            // ratio and capped at 240dp, so any ratio beyond 4:3 ends in a 180x240dp box.
            if (width > 0 && heigh > 0) {
                int minSize = (int) DimenUtils.dpToPx(180);
                int maxSize = (int) DimenUtils.dpToPx(240);

                ViewGroup.LayoutParams layoutParams = binding.ivPhoto.getLayoutParams();

                //根据比例计算宽度
                if (heigh >= width) {//纵向图片
                    // Portrait or square: a 600x900 photo gives width 180dp and height 180*900/600
                    // = 270dp, capped to 240dp; a 500x500 photo gives 180x180dp.
                    layoutParams.width = minSize;
                    layoutParams.height = (int) (minSize * heigh * 1f / width);
                    layoutParams.height = Math.min(layoutParams.height, maxSize);
                } else {

                    // Landscape: a 1000x500 photo gives height 180dp and width 180*1000/500 =
                    // 360dp, capped to 240dp.
                    layoutParams.height = minSize;
                    layoutParams.width = (int) (minSize * width * 1f / heigh);
                    layoutParams.width = Math.min(layoutParams.width, maxSize);
                }
            } else {
                // Zero or negative stored dimensions fall back to wrap_content, so the view takes
                // the loaded bitmap's own size.
                ViewGroup.LayoutParams layoutParams = binding.ivPhoto.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Passes both the local path and the file id to the shared image cache; only
            // onBitmapLoaded acts, so progress and failure leave the image view as it was.
            ImageCacheManager.getInstance().loadImage(privacyPic.localPath, privacyPic.fileId, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    binding.ivPhoto.setImageBitmap(bitmap);
                }

                @Override
                public void onProgress(int process, boolean isCompleted) {

                }

                @Override
                public void onLoadFailed() {

                }
            });

        }

        // The diamond count fills the placeholder in private_photo_tips.
        binding.tvTips.setText(String.format(getString(R.string.private_photo_tips), diamond));
        binding.btnCancel.setOnClickListener(view1 -> onCancelClick(view1));
        binding.btnSend.setOnClickListener(view1 -> onSendClick(view1));
        binding.btnView.setOnClickListener(view1 -> onViewClick(view1));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSendClick(View view) {
        if (sendListener != null) {
            sendListener.onClick(view);
        }
    }

    private void onViewClick(View view) {
        if (viewListener != null) {
            viewListener.onClick(view);
        }
    }

    public void setSendListener(View.OnClickListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setViewListener(View.OnClickListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Returns true only for KEYCODE_BACK, consuming it; every other key returns false and passes
     * on to the dialog.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    @Override
    public void applyWindowParams(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            onWindowConfigured(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public SizedDialogFragment showDialog() {
        return this.performSend();
    }

    @Override
    public int getLayoutId() {
        // The inflated layout must provide ivPhoto, tvTips, btnCancel, btnSend and btnView, which
        // onViewCreated uses through the binding.
        return R.layout.im_privacy_pic_send_dialog;
    }

}
