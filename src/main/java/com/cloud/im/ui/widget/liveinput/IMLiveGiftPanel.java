/*
 * Builds a four-column gift grid and an action row of recharge, count and send, all in code.
 * setGifts fills the grid and selects the first gift, while setCounts supplies the quantities the
 * count label cycles through. Send hands the listener the selected gift and the current count.
 * With no counts set, the count is always 1.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.im.http.model.IMLiveGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's gift panel: the room's gifts with their prices, a count to send, send, and
 * recharge.
 */
public class IMLiveGiftPanel extends FrameLayout {

    public interface Listener {
        void onSendGift(IMLiveGiftBean gift, int count);

        void onRecharge();
    }

    private final GridLayout grid;
    private final TextView countView;
    private final List<TextView> cells = new ArrayList<>();
    /**
     * Holds a sorted copy of the quantities; countIndex points into it and is reset whenever the
     * list is replaced.
     */
    private List<Integer> counts = new ArrayList<>();
    private int countIndex;
    private IMLiveGiftBean selected;
    private Listener listener;

    public IMLiveGiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(4);
        LinearLayout actions = new LinearLayout(context);
        countView = new TextView(context);
        countView.setText("x1");
        countView.setOnClickListener(v -> nextCount());
        TextView send = new TextView(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            // Nothing is sent until a gift is selected, which setGifts does for any non-empty
            // list.
            if (listener != null && selected != null) {
                listener.onSendGift(selected, getCount());
            }
        });
        TextView recharge = new TextView(context);
        recharge.setText("+");
        recharge.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecharge();
            }
        });
        actions.addView(recharge);
        actions.addView(countView);
        actions.addView(send);
        column.addView(grid);
        column.addView(actions);
        addView(column);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGifts(List<IMLiveGiftBean> gifts) {
        grid.removeAllViews();
        cells.clear();
        // The old selection is dropped because its cell is gone, so an empty list leaves nothing
        // selected.
        selected = null;
        for (IMLiveGiftBean gift : gifts) {
            TextView cell = new TextView(getContext());
            cell.setText(gift.getName() + "\n" + gift.getPrice());
            cell.setPadding(16, 16, 16, 16);
            cell.setOnClickListener(v -> select(gift, cell));
            cells.add(cell);
            grid.addView(cell);
        }
        if (!gifts.isEmpty()) {
            select(gifts.get(0), cells.get(0));
        }
    }

    /** The counts a tap on the count steps through, smallest first. */
    public void setCounts(List<Integer> counts) {
        // Copied before sorting so the caller's list keeps its order. For example, [10, 1, 99]
        // becomes [1, 10, 99] and the label shows x1, while an empty list also shows x1.
        this.counts = new ArrayList<>(counts);
        java.util.Collections.sort(this.counts);
        countIndex = 0;
        countView.setText("x" + getCount());
    }

    private void select(IMLiveGiftBean gift, TextView cell) {
        selected = gift;
        // Every cell is cleared first, so only the tapped cell stays highlighted.
        for (TextView other : cells) {
            other.setBackgroundColor(Color.TRANSPARENT);
        }
        cell.setBackgroundColor(Color.parseColor("#8C64FF"));
    }

    private void nextCount() {
        if (!counts.isEmpty()) {
            // Wraps back to the smallest: with [1, 10, 99], taps step through x10, x99 and then
            // x1.
            countIndex = (countIndex + 1) % counts.size();
            countView.setText("x" + getCount());
        }
    }

    private int getCount() {
        // Falls back to 1 when no counts are set, which also keeps countIndex from being used on
        // an empty list.
        return counts.isEmpty() ? 1 : counts.get(countIndex);
    }
}
