/*
 * Shows a two-page dialog of daily and weekly contribution lists for one room, with a tab bar
 * above a swipeable pager. The room id travels in the arguments bundle, is read back in
 * onViewCreated, and is passed with the listener into each page fragment as it is built. The tab
 * bar and the pager each drive the other, so tapping a tab or swiping a page keeps both on the
 * same index. The inner adapter serves pages and titles by index from the same two collections.
 */
package com.drarivel.android.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.AbstractTabPageBinding;
import com.drarivel.android.ui.audio.follow.DailyFragment;
import com.drarivel.android.ui.audio.follow.WeeklyContributeFragment;
import com.drarivel.android.ui.message.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ContributionDialog extends BaseDialogFragment<AbstractTabPageBinding> {

  /**
   * Handed to both page fragments in onViewCreated, so it must be set before the view is created
   * for the pages to receive it.
   */
  private ContributionListener listener;
  private int currentPage = 1;
  private long roomId;
  /**
   * Placeholder labels that onViewCreated overwrites with localized strings; getPageTitle reads
   * this same array, so its order must match the fragments list.
   */
  private String[] tabTitles = {"Online", "Active"};
  private ArrayList<Fragment> fragments = new ArrayList<>();
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

  public void setListener(ContributionListener listener) {
    this.listener = listener;
  }

  /**
   * Stores the room id under "intent_room_id", the same key onViewCreated reads; without arguments
   * the room id stays 0.
   */
  public static ContributionDialog newInstance(FragmentManager fragmentManager, long roomId) {
    ContributionDialog dialog = new ContributionDialog();
    dialog.setFragmentManager(fragmentManager);
    Bundle bundle = new Bundle();
    bundle.putLong("intent_room_id", roomId);
    dialog.setArguments(bundle);
    return dialog;
  }

  public ContributionDialog show() {
    showDialog(fragmentManager);
    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.room_contribtion_dialog;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    if (null != bundle) {
      roomId = bundle.getLong("intent_room_id");
    }

    tabTitles[0] = getString(R.string.audio_daily);
    tabTitles[1] = getString(R.string.audio_weekly);

    for (String name : tabTitles) {
      tabEntities.add(new TabEntity(name));
    }

    // Index 0 is the daily page and index 1 the weekly page, matching tabTitles so tab i, pager
    // item i and title i refer to the same list.
    fragments.add(DailyFragment.newInstance(roomId).setCallback(listener));
    fragments.add(WeeklyContributeFragment.newInstance(roomId).setListener(listener));

    binding.tabLayout.setTabData(tabEntities);
    // Tapping a tab moves the pager; the page-change listener below moves the tab back, keeping
    // both in step.
    binding.tabLayout.setOnTabSelectListener(
        new OnTabSelectListener() {
          @Override
          public void onTabSelect(int i) {
            binding.viewPager.setCurrentItem(i);
          }

          @Override
          public void onTabReselect(int i) {

          }
        });

    binding.viewPager.setAdapter(new ContributionPagerAdapter(getChildFragmentManager()));
    binding.viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int i, float v, int i1) {
          }

          @Override
          public void onPageSelected(int i) {
            binding.tabLayout.setCurrentTab(i);
          }

          @Override
          public void onPageScrollStateChanged(int i) {
          }
        });

    // Opens on the first (daily) page.
    binding.viewPager.setCurrentItem(0);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * Pages and titles come from the dialog's fragments and tabTitles by the same position, so
   * getCount is the fragments list size and both collections must stay the same length.
   */
  private class ContributionPagerAdapter extends FragmentPagerAdapter {

    public ContributionPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }

  /**
   * Two callback shapes: one carries avatar and country with the user id, the other an account id.
   */
  public interface ContributionListener {
    void onContributionSelected(long userId, String avatar, String country);

    void onContributionSelected(long userId, String accountId);
  }
}
