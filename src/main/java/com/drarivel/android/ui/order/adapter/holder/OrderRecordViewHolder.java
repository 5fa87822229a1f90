/*
 * Renders one order row: a status title, icon and action button chosen by order status, lines for
 * the id, time, pay method and amount, and a detail section that can be expanded or collapsed. The
 * time is printed in UTC. The expand area toggles the detail section with an arrow rotation and
 * tracks the state in isExpanded, and the feedback link opens a feedback screen for the order.
 * Analytics events are sent when the details are toggled and when feedback is tapped.
 */
package com.drarivel.android.ui.order.adapter.holder;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BaseBindingViewHolder;
import com.drarivel.android.databinding.OrderRecordItemBinding;
import com.drarivel.android.network.bean.OrderResponse;
import com.drarivel.android.ui.feedback.FeedbackActivity;
import com.drarivel.android.util.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OrderRecordViewHolder extends BaseBindingViewHolder<OrderResponse, OrderRecordItemBinding> {

    /**
     * The pattern puts the time before the date, with the day before the month. The constructor
     * sets it to UTC, so every device shows the same clock time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault());
    /**
     * false means the detail section is hidden. The value is flipped in toggleDetail.
     */
    private boolean isExpanded = false;

    public OrderRecordViewHolder(OrderRecordItemBinding binding) {
        super(binding);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void bindOrder(OrderResponse item) {
        super.bindOrder(item);
        // 0 means "leave unchanged". Status 0 and unknown values set neither the title nor the
        // icon, and the action text stays at continue payment.
        int title = 0;
        int icon = 0;
        boolean showOption = false;
        boolean showTime = false;
        int actionText = R.string.tv_continue_payment;
        // 1 (pending) shows the option row and the action, 2 (completed) hides both, and 3
        // (cancelled) and 4 (failed) show the action with pay-again text.
        switch (item.getOrderStatus()) {
            case 0:
                break;
            case 1:
                title = R.string.tv_payement_pending;
                icon = R.drawable.icon_order_pending;
                showOption = true;
                showTime = false;
                actionText = R.string.tv_continue_payment;
                break;
            case 2:
                title = R.string.tv_payement_completed;
                icon = R.drawable.icon_completed;
                showOption = false;
                showTime = false;
                actionText = R.string.tv_continue_payment;
                break;
            case 3:
                title = R.string.tv_payement_cancel;
                icon = R.drawable.icon_order_cancel;
                showOption = false;
                showTime = true;
                actionText = R.string.tv_pay_again;
                break;
            case 4:
                title = R.string.tv_payement_failed;
                icon = R.drawable.icon_order_faile;
                showOption = false;
                showTime = true;
                actionText = R.string.tv_pay_again;
                break;
        }
        if (title != 0) {
            binding.tvStatus.setText(title);
        }
        if (icon != 0) {
            binding.ivStatus.setImageResource(icon);
        }
        if (showOption) {
            binding.layoutOption.setVisibility(View.VISIBLE);
            binding.tvAction.setVisibility(View.VISIBLE);
        } else {
            binding.layoutOption.setVisibility(View.GONE);
            binding.tvAction.setVisibility(View.GONE);
        }
        // For cancelled and failed orders this overrides the hiding above: the option row keeps
        // its space but is invisible, and the action stays visible.
        if (showTime) {
            binding.layoutOption.setVisibility(View.INVISIBLE);
            binding.tvAction.setVisibility(View.VISIBLE);
        }
        binding.tvAction.setText(actionText);
        String orderIdText = ResourceUtils.getString2(R.string.tv_order_id) + " " + item.getId();
        binding.tvOrderId.setText(orderIdText);
        // getUtime is read as milliseconds since the epoch.
        String payTimeText = ResourceUtils.getString2(R.string.tv_pay_time) + " " + dateFormat.format(new Date(item.getUtime()));
        binding.tvPayTime.setText(payTimeText);
        String payMethodText = ResourceUtils.getString2(R.string.tv_pay_methord) + " " + item.getPayMethodMsg();
        binding.tvPayMethod.setText(payMethodText);
        int topupStringRes;
        // Pay type 1 is labelled as a gems top-up, and any other value as VIP.
        if (item.getPayType() == 1) {
            topupStringRes = R.string.tv_top_up_gems;
        } else {
            topupStringRes = R.string.tv_top_up_vip;
        }
        String detail = ResourceUtils.getString2(topupStringRes) + " " + item.getCurrency() + " " + item.getAmount();
        binding.tvDetail.setText(detail);
        // Listeners are set again on every bind, so a reused holder acts on its current item.
        binding.layoutExpand.setOnClickListener(this::onExpandClick);
        // Registers the action button with the base holder as a clickable child view.
        addClickableId(binding.tvAction.getId());
        binding.tvFeedback.setOnClickListener(it -> onFeedbackClick(item, it));
    }

    private void onExpandClick(View v) {
        // Passes the current state: false expands the details and true collapses them.
        toggleDetail(isExpanded);
    }

    private void onFeedbackClick(OrderResponse item, View it) {
        FeedbackActivity.start(context, String.valueOf(item.getId()));
        MobclickAgent.onEvent(context, "order_feedback_click");
    }

    /**
     * Example: with isExpanded false, a tap rotates the arrow to 180 degrees over 150 ms, shows
     * the details and sets isExpanded to true, and the next tap reverses all of this.
     */
    private void toggleDetail(boolean needExpand) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "oder_view_detail_click");
        if (!needExpand) {
            binding.ivArrow.animate().rotation(180).setDuration(150).setInterpolator(new LinearInterpolator()).start();
            binding.layoutDetail.setVisibility(View.VISIBLE);
        } else {
            binding.ivArrow.animate().rotation(0).setDuration(150).setInterpolator(new LinearInterpolator()).start();
            binding.layoutDetail.setVisibility(View.GONE);
        }
        isExpanded = !needExpand;
    }
}
