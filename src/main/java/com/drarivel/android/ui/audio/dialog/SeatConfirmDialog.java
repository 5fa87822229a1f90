/*
 * Confirms a paid seat action in an audio room: sitting down, renewing chat time or taking a seat
 * by force, chosen by a type code of 1000, 1001 or 1002. onViewCreated shows the stored gem
 * balance, picks the title, body text, button text and fee for the type from the server config,
 * and builds a confirm label with a gem icon inside it. Confirm passes the room id, user id and
 * type to the listener without dismissing; cancel dismisses.
 */
package com.drarivel.android.ui.audio.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.ConfirmDialogBaseBinding;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.util.ResourceUtils;

public class SeatConfirmDialog extends BaseDialogFragment<ConfirmDialogBaseBinding> {

  private ConfirmListener listener;

  public void setDismissListener(ConfirmListener listener) {
    this.listener = listener;
  }

  /**
   * The type code picks which texts and which fee the dialog shows; any code other than 1000, 1001
   * or 1002 leaves all three texts unset.
   */
  public static SeatConfirmDialog newInstance(FragmentManager fragmentManager, long roomId, int userId, int type) {
    SeatConfirmDialog dialog = new SeatConfirmDialog();
    Bundle bundle = new Bundle();
    bundle.putLong("intent_room_id", roomId);
    bundle.putInt("intent_user_id", userId);
    bundle.putInt("intent_type", type);
    dialog.setArguments(bundle);
    dialog.setFragmentManager(fragmentManager);
    return dialog;
  }

  public SeatConfirmDialog show() {
    showDialog(fragmentManager);
    return this;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The balance comes from the locally stored user info, not from a fresh request.
    binding.tvBalance.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getDiamond()));

    Bundle bundle = getArguments();
    if (bundle != null) {
      long roomId = bundle.getLong("intent_room_id");
      int userId = bundle.getInt("intent_user_id");
      int type = bundle.getInt("intent_type");

      AppConfig config = AppPrefs.getInstance().getServerConfig();
      // Fills the second placeholder of the body text, after the price.
      int count = config.getCount();

      int titleText = 0;
      int contentText = 0;
      int confirmText = 0;
      // Fallback fee for unknown types, but for those types the text ids stay 0, so no text is set
      // and the confirm button gets no click handler; only cancel works.
      int price = 80;
      switch (type) {
        case 1000:
          titleText = R.string.tv_the_cost_of_a_seat;
          contentText = R.string.tv_set_down_content;
          confirmText = R.string.tv_sit_down;
          price = config.getAudioRoomSitdownFee();
          break;
        case 1001:
          titleText = R.string.tv_get_more_chat_time;
          contentText = R.string.tv_renew_content;
          confirmText = R.string.tv_add_time;
          price = config.getAudioRoomRenewFee();
          break;
        case 1002:
          titleText = R.string.tv_force_title;
          contentText = R.string.tv_force_content;
          confirmText = R.string.tv_force_confirm;
          price = config.getAudioRoomGrabSeatFee();
          break;
        default:
          break;
      }

      if (titleText != 0) {
        binding.tvTitle.setText(titleText);
      }

      if (contentText != 0) {
        String content =
            ResourceUtils.getFormattedString(
                contentText,
                String.valueOf(price),
                String.valueOf(count));
        binding.tvContent.setText(content);
      }

      // The label is before + after, e.g. a 4-character confirm text gives before of 7 characters
      // and after of "  80 " plus the gems word and ")"; the image span covers index 7 only, one
      // character, the first of after's two leading spaces, and ImageSpan alignment 1 is baseline
      // alignment.
      if (confirmText != 0) {
        String before = ResourceUtils.getString2(confirmText) + " ( ";
        String after = "  " + price + " " + ResourceUtils.getString2(R.string.title_gems) + ")";
        String button = before + after;
        SpannableString spannableString = new SpannableString(button);
        // The gem icon takes the place of the first space after the opening bracket
        spannableString.setSpan(
            new ImageSpan(SocialApplication.getAppContext(), R.drawable.icon_dia, 1), before.length(),
            before.length() + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.btnConfirm.setText(spannableString);
        binding.btnConfirm.setOnClickListener(
            v -> onConfirmClicked(roomId, userId, type, v));
      }

      binding.btnCancel.setOnClickListener(v -> onCancelClick(v));
    }
  }

  /**
   * Only reports the choice; dismissing or acting on it is left to the listener.
   */
  private void onConfirmClicked(long roomId, int userId, int type, View view) {
    if (listener != null) {
      listener.confirmClick(roomId, userId, type);
    }
  }

  private void onCancelClick(View v) {
    dismiss();
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_set_down_confirm;
  }

  public interface ConfirmListener {

    void confirmClick(long roomId, int userId, int type);
  }
}
