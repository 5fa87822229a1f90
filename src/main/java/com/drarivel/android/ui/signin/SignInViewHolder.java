/*
 * Binds one check-in day cell. It picks signed or unsigned styling, shows the day number and
 * forces the card to a height derived from the screen. It then chooses between a gift icon and a
 * reward icon with a count, based on the award and the currency type.
 */
package com.drarivel.android.ui.signin;

import android.view.View;
import android.view.ViewGroup;

import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BaseBindingViewHolder;
import com.drarivel.android.databinding.ItemSigninBinding;
import com.drarivel.android.ui.signin.bean.SignInRewardBean;
import com.drarivel.android.util.DeviceUtils;

public class SignInViewHolder extends BaseBindingViewHolder<SignInRewardBean, ItemSigninBinding> {

    /**
     * Card height in pixels, computed once per holder.
     */
    private int itemHeight;


    public SignInViewHolder(ItemSigninBinding binding) {
        super(binding);
        // Takes 66% of the screen height minus 60dp and splits it into six rows, e.g. a 1920 px
        // screen with 60dp = 180 px gives (1267.2 - 180) / 6 = 181.2, stored as 181.
        itemHeight = (int)((DeviceUtils.getScreenHeight() * 0.66 - DeviceUtils.dpToPx(60)) / 6);
    }

    @Override
    public void bind(SignInRewardBean item) {
        super.bind(item);
        // Signed days get the filled card, a visible check mark and the checked colors; other days
        // get the ring card with the mark gone.
        if (item.isSigned()) {
            binding.cardBg.setBackgroundResource(R.drawable.bg_item_signin);
            binding.checkMark.setVisibility(View.VISIBLE);
            binding.dayNumber.setBackgroundResource(R.drawable.signin_text_day_check_bg);
            binding.dayNumber.setTextColor(context.getResources().getColor(R.color.colorWhite));
            binding.rewardCount.setTextColor(context.getResources().getColor(R.color.signin_day_check));
        } else {
            binding.cardBg.setBackgroundResource(R.drawable.bg_item_signin_ring);
            binding.checkMark.setVisibility(View.GONE);
            binding.dayNumber.setBackgroundResource(R.drawable.signin_text_day_bg);
            binding.dayNumber.setTextColor(context.getResources().getColor(R.color.signin_status));
            binding.rewardCount.setTextColor(context.getResources().getColor(R.color.signin_day_uncheck));
        }
        // The number shown is the item's id.
        binding.dayNumber.setText(String.valueOf(item.getId()));
        ViewGroup.LayoutParams layoutParams = binding.cardBg.getLayoutParams();
        // Applied on every bind, so each card takes the computed height whatever the layout
        // declares.
        layoutParams.height = itemHeight;
        binding.cardBg.setLayoutParams(layoutParams);
        // Currency 2 and 3 show the reward icon and count with their own icon; type 0
        // shows a gift with no count.
        if (item.getAward() > 0) {
            binding.giftIcon.setVisibility(View.GONE);
            binding.rewardIcon.setVisibility(View.VISIBLE);
            binding.rewardCount.setVisibility(View.VISIBLE);
            if (item.getCurrencyType() == 2) {
                binding.rewardIcon.setImageResource(R.drawable.icon_signin_coin);
            } else if (item.getCurrencyType() == 3) {
                binding.rewardIcon.setImageResource(R.drawable.icon_signin_zhuan);
            } else if (item.getCurrencyType() == 0) {
                binding.giftIcon.setVisibility(View.VISIBLE);
                binding.giftIcon.setImageResource(R.drawable.icon_signin_gift);
                binding.rewardIcon.setVisibility(View.GONE);
                binding.rewardCount.setVisibility(View.GONE);
            } else {
                binding.giftIcon.setVisibility(View.GONE);
                binding.rewardIcon.setVisibility(View.VISIBLE);
                binding.rewardCount.setVisibility(View.VISIBLE);
            }
            // The count text is set for every positive award, even for type 0 where the count view
            // is hidden.
            binding.rewardCount.setText(String.valueOf(item.getAward()));
        } else {
            // With no positive award the count text is not updated; type 0 shows the gift, and any
            // other type shows the icon and count views.
            binding.rewardIcon.setVisibility(View.GONE);
            binding.rewardCount.setVisibility(View.GONE);
            if (item.getCurrencyType() == 0) {
                binding.giftIcon.setVisibility(View.VISIBLE);
                binding.giftIcon.setImageResource(R.drawable.icon_signin_gift);
                binding.rewardIcon.setVisibility(View.GONE);
                binding.rewardCount.setVisibility(View.GONE);
            } else {
                binding.giftIcon.setVisibility(View.GONE);
                binding.rewardIcon.setVisibility(View.VISIBLE);
                binding.rewardCount.setVisibility(View.VISIBLE);
            }
        }
    }
}
