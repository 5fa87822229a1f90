package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Base class for the footer view shown while more items are loaded.
 */
public abstract class LoadMoreView {

  /**
   * No status view is shown
   */
  public static final int STATUS_DEFAULT = 1;
  /**
   * Loading view is shown
   */
  public static final int STATUS_LOADING = 2;
  /**
   * Load fail view is shown
   */
  public static final int STATUS_FAIL = 3;
  /**
   * Load end view is shown
   */
  public static final int STATUS_END = 4;
  /**
   * Starts in STATUS_DEFAULT, so convert hides all three status views until a status is set.
   */
  private int status = STATUS_DEFAULT;
  /**
   * Whether the load end view counts as gone; it always does when there is no load end view
   */
  private boolean loadEndGone = false;

  public void setStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  @LayoutRes
  public abstract int getLayoutId();

  @IdRes
  protected abstract int getLoadingViewId();

  @IdRes
  protected abstract int getLoadFailViewId();

  @IdRes
  protected abstract int getLoadEndViewId();

  /**
   * Exactly one status view is shown per known status and the others are hidden; an unknown status
   * value leaves the views as they were.
   */
  public void convert(BaseViewHolder holder) {
    switch (status) {
      case STATUS_DEFAULT:
        visibleLoading(holder, false);
        visibleLoadFail(holder, false);
        visibleLoadEnd(holder, false);
        break;
      case STATUS_LOADING:
        visibleLoading(holder, true);
        visibleLoadFail(holder, false);
        visibleLoadEnd(holder, false);
        break;
      case STATUS_FAIL:
        visibleLoading(holder, false);
        visibleLoadFail(holder, true);
        visibleLoadEnd(holder, false);
        break;
      case STATUS_END:
        visibleLoading(holder, false);
        visibleLoadFail(holder, false);
        visibleLoadEnd(holder, true);
        break;
      default:
        break;
    }
  }

  private void visibleLoading(BaseViewHolder holder, boolean visible) {
    holder.setVisible(getLoadingViewId(), visible);
  }

  private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
    holder.setVisible(getLoadFailViewId(), visible);
  }

  /**
   * A load end id of 0 means the layout has no load end view, so visibility is left untouched.
   */
  private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
    int loadEndViewId = getLoadEndViewId();
    if (loadEndViewId != 0) {
      holder.setVisible(loadEndViewId, visible);
    }
  }

  public final void setLoadEndGone(boolean loadEndGone) {
    this.loadEndGone = loadEndGone;
  }

  /**
   * With no load end view, this reports true whatever setLoadEndGone stored.
   */
  public final boolean isLoadEndGone() {
    if (getLoadEndViewId() == 0) {
      return true;
    }
    return loadEndGone;
  }
}
