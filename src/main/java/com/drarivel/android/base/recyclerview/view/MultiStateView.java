/*
 * Keeps one view per state in stateViews, indexed by the state constants, and makes only the
 * current state's view visible. The constructor creates and adds the three built-in views, hidden.
 * The content view comes from the layout once inflation finishes, and setViewState then toggles
 * visibility.
 */
package com.drarivel.android.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows one of four states over the same area: the content (its child in the layout), an
 * ErrorView, an EmptyView or a progress spinner.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View[] stateViews = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateViews[VIEW_STATE_ERROR] = new ErrorView(context);
        stateViews[VIEW_STATE_EMPTY] = new EmptyView(context);
        ProgressBar loading = new ProgressBar(context);
        stateViews[VIEW_STATE_LOADING] = loading;
        // The three views are added in state order and take child indices 0 to 2, ahead of any
        // layout child.
        for (int state = VIEW_STATE_ERROR; state <= VIEW_STATE_LOADING; state++) {
            addView(stateViews[state], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            stateViews[state].setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's own child follows the three views added in the constructor.
        if (getChildCount() > 3) {
            stateViews[VIEW_STATE_CONTENT] = getChildAt(3);
        }
        // Reapplies a state set before inflation finished, now that the content view is known.
        setViewState(viewState);
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null) {
                // A state outside 0 to 3 hides every view; a null slot, such as the content of a
                // view built in code, is skipped.
                stateViews[i].setVisibility(i == state ? VISIBLE : GONE);
            }
        }
    }

    public View getView(int state) {
        return stateViews[state];
    }

    public View getStateView(int state) {
        return getView(state);
    }
}
