/*
 * Supplies the adapter library's load-more footer with this app's layout and the ids of its
 * loading and failure views, giving 0 as the end-view id.
 */
package com.drarivel.android.widget;

import com.drarivel.android.R;

public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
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
        return 0;
    }
}
