/*
 * Fills in the layout and view ids that LoadMoreView needs from the bundled layout; because the
 * generated load end id is nonzero, isLoadEndGone returns whatever setLoadEndGone stored.
 */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.R;

/**
 * Load more view using the bundled quick_view_load_more layout.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

  @Override
  public int getLayoutId() {
    return R.layout.quick_view_load_more;
  }

  @Override
  protected int getLoadingViewId() {
    return R.id.load_more_loading_view;
  }

  @Override
  protected int getLoadFailViewId() {
    return R.id.load_more_load_fail_view;
  }

  @Override
  protected int getLoadEndViewId() {
    return R.id.load_more_load_end_view;
  }
}
