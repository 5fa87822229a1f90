/*
 * Shows a full-screen dialog listing sic bo records, built from a list of integers handed in
 * before it is shown. onViewCreated wires the close icon and a tap on the root layout to dismiss,
 * then fills a vertical list from that data once. applyWindowParams stretches the window to fill
 * the screen with no decor padding and a plain background.
 */
package com.drarivel.android.ui.audio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.BottomSheetBaseBinding;
import com.drarivel.android.ui.audio.adapter.DiceAdapter;
import com.drarivel.android.widget.CustomLinearLayoutManager;

import java.util.List;

public class SicBoRecordDialog extends SizedDialogFragment<BottomSheetBaseBinding> {

  /**
   * Read only once in initRecycler, so it must be set before the view is created; later changes
   * are not shown.
   */
  private List<Integer> userIds;

  @Override
  public SizedDialogFragment showDialog() {
    return show();
  }

  public static SicBoRecordDialog newInstance(FragmentManager fragmentManager) {
    SicBoRecordDialog dialog = new SicBoRecordDialog();
    dialog.setFragmentManager(fragmentManager);
    return dialog;
  }

  public SicBoRecordDialog show() {
    showWithManager(fragmentManager);
    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_sic_bo_record;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.imgClose.setOnClickListener(view1 -> onDismissClick(view1));
    // A tap on the root layout also closes the dialog; both handlers use dismissAllowingStateLoss,
    // which does not throw if the host state is already saved.
    binding.rootLayout.setOnClickListener(view1 -> onCancelClick(view1));

    initRecycler();
  }

  private void onDismissClick(View view) {
    dismissAllowingStateLoss();
  }

  private void onCancelClick(View view) {
    dismissAllowingStateLoss();
  }

  private void initRecycler() {
    DiceAdapter adapter = new DiceAdapter();
    binding.recycler.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
    adapter.bindToRecyclerView(binding.recycler);
    // With null or empty data the adapter is left empty.
    if (userIds != null && userIds.size() > 0) {
      adapter.setNewData(userIds);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * Fills the screen in both directions and removes decor padding; onWindowConfigured runs before
   * the attributes are applied, and the empty ColorDrawable replaces the default window
   * background.
   */
  @Override
  public void applyWindowParams(Dialog dialog) {
    if (dialog != null) {
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      Window window = getDialog().getWindow();
      window.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
      attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
      onWindowConfigured(window);
      window.setAttributes(attributes);
      window.setBackgroundDrawable(new ColorDrawable());
    }
  }

  public void setUserIds(List<Integer> userIds) {
    this.userIds = userIds;
  }
}
