/*
 * Shows an invitation to enter an audio room, built from the IMLiveMessage passed to newInstance.
 * onViewCreated binds the sender's avatar and nickname. When the message carries an
 * InviteEnterRoom with room info, it also binds the host's avatar, rounded cover, gendered
 * wording, score and a background chosen from the sender's uin. Back key and outside touch cannot
 * close the dialog. The close image dismisses it, and the enter text forwards its click to the
 * listener stored by setClickListener.
 */
package com.drarivel.android.ui.audio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.ImInviteDialogBinding;
import com.drarivel.android.util.DeviceUtils;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.live.AudioRoomInfo;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.InviteEnterRoom;

import java.util.Locale;

public class InviteDialog extends SizedDialogFragment<ImInviteDialogBinding> {

    /**
     * Held only in this field and not in the arguments Bundle, so a fragment the framework
     * recreates has it null and skips all message-driven binding.
     */
    private IMLiveMessage message;
    /**
     * Read at click time by dispatchClick, so it may be set before or after showing; null makes
     * the enter text do nothing.
     */
    private View.OnClickListener clickListener;

    @Override
    public SizedDialogFragment showDialog() {
        return dismissOnClick();
    }

    /**
     * The empty Bundle is what makes onViewCreated lock cancellation, and the stored manager is
     * the one showIn uses later.
     */
    public static InviteDialog newInstance(FragmentManager fm, IMLiveMessage message) {
        InviteDialog f = new InviteDialog();
        f.setArguments(new Bundle());
        f.setFragmentManager(fm);
        f.message = message;
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    /**
     * Shows through showIn with the manager stored by newInstance and returns this, so the caller
     * keeps the instance; showDialog delegates here.
     */
    public InviteDialog dismissOnClick() {
        showIn(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance always sets a Bundle, so this runs for every dialog made there. It disables
        // cancel and outside touch, and consumes back key events through isBackKey.
        if(getArguments() != null){
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> isBackKey(dialogInterface, i, keyEvent));
        }
        if(message != null){
            // The room avatar's current drawable is also the sender avatar's placeholder, so that
            // slot shows it until Glide delivers.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(((ImInviteDialogBinding)binding).imgRoomAvatar.getDrawable())
                    .skipMemoryCache(false);


            Glide.with(((ImInviteDialogBinding)binding).imgAvatar)
                    .load(message.fromAvatar)
                    .apply(options)
                    .into(((ImInviteDialogBinding)binding).imgAvatar);

            ((ImInviteDialogBinding)binding).tvNickname.setText(message.fromNick);

            // Any other extData type leaves the room views as the layout defines them; only the
            // sender's avatar and nickname get bound.
            if(message.extData instanceof InviteEnterRoom){
                InviteEnterRoom extData = (InviteEnterRoom)message.extData;
                if(extData.roomInfo != null){
                    AudioRoomInfo roomInfo = extData.roomInfo;
                    if(roomInfo.userInfo != null){
                        IMUser user = roomInfo.userInfo;

                        RequestOptions op = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(((ImInviteDialogBinding)binding).imgRoomAvatar.getDrawable())
                                .skipMemoryCache(false);

                        Glide.with(((ImInviteDialogBinding)binding).imgRoomAvatar)
                                .load(user.getAvatar())
                                .apply(op)
                                .into(((ImInviteDialogBinding)binding).imgRoomAvatar);

                        Glide.with(((ImInviteDialogBinding)binding).imgRoomCover)
                                .load(user.getCover())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4)))
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                .into(((ImInviteDialogBinding)binding).imgRoomCover);

                        // Only gender value 1 picks the his wording; every other value, including
                        // an unset one, falls to the her wording.
                        if(user.getGender() == 1){
                            ((ImInviteDialogBinding)binding).tvInviteContent.setText(getString(R.string.invite_to_his_room));
                            ((ImInviteDialogBinding)binding).tvEnter.setText(getString(R.string.enter_his_room));
                        }else{
                            ((ImInviteDialogBinding)binding).tvInviteContent.setText(getString(R.string.invite_to_her_room));
                            ((ImInviteDialogBinding)binding).tvEnter.setText(getString(R.string.enter_her_room));
                        }
                    }

                    ((ImInviteDialogBinding)binding).tvScore.setText( String.format(Locale.ENGLISH, "%d", roomInfo.score));


                    // background is picked by the last digit of the sender's uin
                    String uIdStr  = String.valueOf(message.fromUin);
                    String lastNum = uIdStr.substring(uIdStr.length() - 1);
                    // The array order must match the digit, because index i maps straight to
                    // audio_item_bg_i. For example, uin 1048573 gives last character "3", which
                    // selects audio_item_bg_3. For a negative number the last character is still a
                    // digit.
                    int[] imageIds = {
                            R.drawable.audio_item_bg_0, R.drawable.audio_item_bg_1, R.drawable.audio_item_bg_2,
                            R.drawable.audio_item_bg_3, R.drawable.audio_item_bg_4, R.drawable.audio_item_bg_5,
                            R.drawable.audio_item_bg_6, R.drawable.audio_item_bg_7, R.drawable.audio_item_bg_8,
                            R.drawable.audio_item_bg_9};
                    int index = Integer.parseInt(lastNum);
                    int image = imageIds[index];
                    ((ImInviteDialogBinding)binding).imgRoomBg.setImageResource(image);


                }
            }
        }

        ((ImInviteDialogBinding)binding).imgClose.setOnClickListener(v->onDismissClick(v));
        ((ImInviteDialogBinding)binding).tvEnter.setOnClickListener(v->dispatchClick(v));
    }


    /**
     * The close image dismisses without informing clickListener.
     */
    private void onDismissClick(View v) {
        dismiss();
    }
    /**
     * The dialog stays open after forwarding; the listener decides whether to dismiss it.
     */
    private void dispatchClick(View v){
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) make the sheet span the screen
        // width and be as tall as its content. The base hook onWindowConfigured gets the window
        // before the attributes are written back. The default ColorDrawable is transparent, which
        // removes the dialog's default frame.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.height = -2;
            onWindowConfigured(window);

            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());

        }
    }

    /**
     * Returns true for KEYCODE_BACK on both down and up events, which marks the key consumed so
     * back never closes the dialog; other keys pass through.
     */
    private static boolean isBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean isBack = false;
        if(i == KeyEvent.KEYCODE_BACK){
            isBack = true;
        }
        return isBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_invite_dialog;
    }
}
