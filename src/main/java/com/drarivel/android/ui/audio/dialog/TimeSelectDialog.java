/*
 * Lets the user pick a room time option from a server-supplied list, showing the stored gem
 * balance alongside. onViewCreated starts the price request, and on success onPriceLoaded marks
 * the first option selected and fills a three-column grid; a tap on an option moves the single
 * selection to it. Callers read the choice through getSelectedTime, and the pending request is
 * disposed on error or dismiss.
 */
package com.drarivel.android.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.BalanceContentBaseBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.RoomCategory;
import com.drarivel.android.network.bean.RoomCategory.RoomCategoryItem;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.adapter.DurationAdapter;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TimeSelectDialog extends BaseDialogFragment<BalanceContentBaseBinding> {

  private Disposable disposable;
  /**
   * Null until prices load with at least one option; getSelectedTime returns null before that,
   * after a failed request, or for an empty list.
   */
  private RoomCategoryItem selectedTime;

  public static TimeSelectDialog newInstance(FragmentManager fragmentManager) {
    TimeSelectDialog dialog = new TimeSelectDialog();
    dialog.setFragmentManager(fragmentManager);
    return dialog;
  }

  public TimeSelectDialog show() {
    showDialog(fragmentManager);
    return this;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    loadPrice();

    binding.tvBalance.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getDiamond()));
  }

  private void loadPrice() {
    // Sends a fresh random UUID and the current time; the response is handled on the main thread
    // so it can build the grid.
    disposable = ApiClient.getApi()
        .getPrice(UUID.randomUUID().toString(), System.currentTimeMillis())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            roomCategoryIBaseResponse -> onPriceLoaded(roomCategoryIBaseResponse),
            throwable -> onPriceError(throwable)
        );
  }

  /**
   * A failed request only releases the subscription; the grid stays empty and nothing is shown to
   * the user.
   */
  private void onPriceError(Throwable throwable) throws Exception {
    RxUtils.disposeQuietly(disposable);
  }

  /**
   * A null body or an empty item list leaves the grid unbuilt and the selection null.
   */
  private void onPriceLoaded(IBaseResponse<RoomCategory> roomCategoryIBaseResponse) {
    RoomCategory data = roomCategoryIBaseResponse.getData();
    if (data != null) {
      ArrayList<RoomCategoryItem> categories = data.getItems();
      if (null != categories && categories.size() > 0) {
        // The first option starts out selected
        selectedTime = categories.get(0);
        categories.get(0).setSelected(true);
        DurationAdapter adapter = new DurationAdapter();
        // Three options per row, e.g. seven options lay out as rows of 3, 3 and 1.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getAppContext(), 3));
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setNewData(categories);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, position) ->
            onTimeItemClick(baseQuickAdapter, view, position)
        );
      }
    }
  }

  /**
   * Keeps exactly one option selected: every item is cleared and only the tapped one is set again;
   * e.g. tapping position 2 of six clears 0, 1, 3, 4 and 5, marks 2 and makes it selectedTime,
   * then the whole grid redraws.
   */
  private void onTimeItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    List<RoomCategoryItem> list = baseQuickAdapter.getData();
    if (list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        RoomCategoryItem bean = list.get(i);
        bean.setSelected(false);
        if (i == position) {
          selectedTime = bean;
          bean.setSelected(true);
        }
      }
    }
    baseQuickAdapter.notifyDataSetChanged();
  }

  public RoomCategoryItem getSelectedTime() {
    return selectedTime;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_room_time;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Stops a price response that arrives after dismissal from reaching onPriceLoaded.
    RxUtils.disposeQuietly(disposable);
  }
}
