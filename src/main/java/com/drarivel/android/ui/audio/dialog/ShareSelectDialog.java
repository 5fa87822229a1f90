/*
 * Lets the user pick users to share with from three tabbed lists, showing a send button labelled
 * with how many are picked. Selected user ids live in a static set that the page fragments change
 * through the static selectUser and deselectUser methods; after a change the fragments can ask the
 * dialog, which they get as their listener, to refresh a row through onUserSelectionChanged and to
 * relabel the button through updateSendButton. The tab bar and pager drive each other as in the
 * other tabbed dialogs, and the send tap is forwarded to a caller-supplied click listener.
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
import com.drarivel.android.databinding.AbstractSendTabPageBinding;
import com.drarivel.android.ui.audio.follow.DailyContributeFragment;
import com.drarivel.android.ui.audio.follow.FollowFragment;
import com.drarivel.android.ui.audio.follow.FollowMeFragment;
import com.drarivel.android.ui.message.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ShareSelectDialog extends BaseDialogFragment<AbstractSendTabPageBinding> {

  // Shared by all instances, so the selection outlives a single dialog
  private static Set<Long> selectedUserIds = new HashSet<>();
  /**
   * Placeholder labels overwritten with localized strings in onViewCreated; the pager adapter
   * reads titles from this array by position.
   */
  private String[] tabTitles = {"Chat", "Like Me", "I Like"};
  private ArrayList<Fragment> fragments = new ArrayList<>();
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
  /**
   * Receives the send tap; with none set the tap does nothing.
   */
  private View.OnClickListener sendClickListener;

  public static ShareSelectDialog newInstance(FragmentManager fragmentManager) {
    ShareSelectDialog dialog = new ShareSelectDialog();
    dialog.setFragmentManager(fragmentManager);
    dialog.setArguments(new Bundle());
    return dialog;
  }

  public ShareSelectDialog show() {
    showDialog(fragmentManager);
    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.share_select_users_dialog;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    tabTitles[0] = getString(R.string.topic_2);
    tabTitles[1] = getString(R.string.tv_like_me);
    tabTitles[2] = getString(R.string.tv_i_like);

    for (String name : tabTitles) {
      tabEntities.add(new TabEntity(name));
    }

    // Each page gets this dialog as its listener; the order chat, like-me, I-like matches
    // tabTitles and the page indexes used by onUserSelectionChanged.
    fragments.add(DailyContributeFragment.newInstance().setListener(this));
    fragments.add(FollowMeFragment.newInstance().setListener(this));
    fragments.add(FollowFragment.newInstance().setListener(this));

    binding.tabLayout.setTabData(tabEntities);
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

    binding.viewPager.setAdapter(new SharePagerAdapter(getChildFragmentManager()));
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

    binding.viewPager.setCurrentItem(0);

    binding.sendButton.setOnClickListener(view1 -> onSendClick(view1));
    // Sets the label and enabled state from the current selection, which may already be non-empty
    // from an earlier dialog since the set is static.
    updateSendButton();
  }

  private void onSendClick(View view) {
    if (sendClickListener != null) {
      sendClickListener.onClick(view);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  private class SharePagerAdapter extends FragmentPagerAdapter {

    public SharePagerAdapter(FragmentManager fm) {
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
   * selectedPage indexes the fragments list, so it must be 0 to 2; the page is told to refresh the
   * row for userId through the method its concrete type offers.
   */
  public void onUserSelectionChanged(int selectedPage, long userId) {
    Fragment fragment = fragments.get(selectedPage);
    if (fragment instanceof DailyContributeFragment) {
      ((DailyContributeFragment) fragment).refreshItem(userId);
    } else if (fragment instanceof FollowMeFragment) {
      ((FollowMeFragment) fragment).updateItem(userId);
    } else if (fragment instanceof FollowFragment) {
      ((FollowFragment) fragment).updateItem(userId);
    }
  }

  /**
   * Builds e.g. "<send text> (3/9)" with Locale.ENGLISH so the count uses ASCII digits; the 9 is
   * fixed text, and the button is enabled only while at least one user is selected.
   */
  public void updateSendButton() {
    binding.sendButton.setText(
        String.format(
            Locale.ENGLISH,
            "%s (%d/9)",
            getString(R.string.send),
            selectedUserIds.size()));
    if (selectedUserIds.size() > 0) {
      binding.sendButton.setEnabled(true);
    } else {
      binding.sendButton.setEnabled(false);
    }
  }

  public void setSendClickListener(View.OnClickListener sendClickListener) {
    this.sendClickListener = sendClickListener;
  }

  /**
   * A HashSet ignores duplicates, so selecting the same user twice still counts once in the label.
   */
  public static void selectUser(long userId) {
    selectedUserIds.add(userId);
  }

  public static void deselectUser(long userId) {
    selectedUserIds.remove(userId);
  }

  public static boolean isSelected(long userId) {
    return selectedUserIds.contains(userId);
  }

  /**
   * Returns the live shared set itself, so changes by the caller change the selection every dialog
   * sees.
   */
  public static Set<Long> getSelectedUserIds() {
    return selectedUserIds;
  }
}
