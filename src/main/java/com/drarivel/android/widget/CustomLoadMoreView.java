package com.drarivel.android.widget;

/**
 * The app's load-more footer under the name the lists use.
 */
public class CustomLoadMoreView extends LoadMoreView {
}
