/*
 * Builds one tab view per ViewPager page inside a LinearLayout and keeps the selection in step
 * both ways. A tap goes through onTabClick and setCurrentTab to the pager, and a swipe comes back
 * through onPageSelected. currentTab drives both the title colours in updateTabSelection and the
 * bar drawn in onDraw. Each tab holds its title as child 0, its badge as child 1 and any icons
 * after, and the getters rely on that order. setTabWidth and setTabPadding affect only tabs built
 * by a later setViewPager.
 */
package com.drarivel.android.widget.flyco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

/**
 * Tab strip bound to a ViewPager. Each tab is a RelativeLayout holding the centred title, a
 * hidden unread badge to the title's right and any icons added with a(...). The current tab has a
 * dark title and a short bar under it.
 */
public class FlycoTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#222222");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    /**
     * The scroll view's only child, holding one RelativeLayout per tab in page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the highlighted tab, read by updateTabSelection and onDraw.
     */
    private int currentTab;
    /** In dp; 0 shares the width equally between the tabs. */
    private float tabWidth;
    /** In dp, on each side of a tab. */
    private float tabPadding = 10;

    public FlycoTabLayout(Context context) {
        this(context, null);
    }

    public FlycoTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlycoTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport lets equal-weight tabs stretch across the full width.
        // setWillNotDraw(false) makes sure onDraw runs, since the indicator bar is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicatorPaint.setColor(TEXT_SELECT_COLOR);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /**
     * Builds one tab per page; titles given here win over the adapter's page titles.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Removing the listener first keeps repeated calls from registering it twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        // With titles, the tab count is the array's length rather than the adapter's. With null
        // titles, the pager must already have an adapter.
        int count = titles != null ? titles.length : adapter.getCount();
        // Old tabs are dropped, so each call rebuilds the strip from scratch.
        tabsContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            addTab(i, titles != null ? titles[i] : adapter.getPageTitle(i));
        }
        // Taking the pager's current page keeps the highlight right after a rebuild.
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    private void addTab(int position, CharSequence title) {
        RelativeLayout tab = new RelativeLayout(getContext());
        TextView titleView = new TextView(getContext());
        // A generated id is needed because the badge and icons place themselves with
        // RelativeLayout rules that name the title's id.
        titleView.setId(View.generateViewId());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The title must be child 0 and the badge child 1, because getTitleView, getMsgView and
        // addTitleIcon fetch them by index.
        tab.addView(titleView, titleParams);

        MsgView msgView = new MsgView(getContext(), null);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(dp(4), 0, dp(4), 0);
        msgView.setVisibility(GONE);
        tab.addView(msgView, besideTitle(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tab.setPadding(dp(tabPadding), 0, dp(tabPadding), 0);
        tab.setOnClickListener(v -> onTabClick(position));
        // A tab gets either a fixed width in dp or zero width with weight 1. With weight, three
        // tabs in a 900 px row each get 300 px, padding included.
        LinearLayout.LayoutParams params = tabWidth > 0
                ? new LinearLayout.LayoutParams(dp(tabWidth), ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        tabsContainer.addView(tab, params);
    }

    private RelativeLayout.LayoutParams besideTitle(View titleView, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        // Aligning with the title's top puts badges and icons at the title's upper right.
        params.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        return params;
    }

    private void onTabClick(int position) {
        // A tap on another tab moves the pager and reports onTabSelect, while a tap on the current
        // tab only reports onTabReselect.
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // The pager moves only when it shows another page. Its onPageSelected then stores the same
        // index again.
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        return (TextView) tab(position).getChildAt(0);
    }

    /**
     * A position past the last tab gives the last tab's badge.
     */
    public MsgView getMsgView(int position) {
        return (MsgView) tab(Math.min(position, getTabCount() - 1)).getChildAt(1);
    }

    /**
     * Shows the badge of a tab with the count, capped at "99+".
     */
    public void showMsg(int position, int num) {
        MsgView msgView = getMsgView(position);
        // The text is capped, so 99 shows "99" and 100 shows "99+".
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        msgView.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(GONE);
    }

    /**
     * Adds an icon beside the title of a tab, like its badge: width and height in dp, shifted
     * marginLeft dp to the right and raised marginBottom dp.
     */
    public void addTitleIcon(int position, int iconRes, int width, int height, int marginLeft, int marginBottom) {
        RelativeLayout tab = tab(position);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        RelativeLayout.LayoutParams params = besideTitle(tab.getChildAt(0), dp(width), dp(height));
        params.leftMargin = dp(marginLeft);
        // The negative top margin lifts the icon marginBottom dp above the title's top edge.
        params.topMargin = -dp(marginBottom);
        tab.addView(icon, params);
    }

    /** In dp; applies to tabs built after the call. */
    public void setTabWidth(float tabWidth) {
        this.tabWidth = tabWidth;
    }

    /** In dp; applies to tabs built after the call. */
    public void setTabPadding(float tabPadding) {
        this.tabPadding = tabPadding;
    }

    private RelativeLayout tab(int position) {
        return (RelativeLayout) tabsContainer.getChildAt(position);
    }

    private void updateTabSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextColor(i == currentTab ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
        // invalidate makes onDraw run again so the bar moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs yet, or with currentTab outside the tab range, getChildAt returns null and
        // no bar is drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // tab.getLeft() is measured within tabsContainer. A tab spanning 120 to 240 px puts the
        // bar's centre at 180.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        float halfWidth = dp(8);
        // The bar is 16 dp wide and 3 dp tall, sitting on the strip's bottom edge.
        canvas.drawRect(center - halfWidth, getHeight() - dp(3), center + halfWidth, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and code-driven page changes only update the highlight; onTabSelect is reported
        // for taps alone.
        currentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates the result, so at density 3, dp(10) is 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
