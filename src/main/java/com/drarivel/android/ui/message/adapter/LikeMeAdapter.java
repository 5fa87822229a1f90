/*
 * Renders a strip built from FollowMeResponse items. An item whose userId is 0 becomes a summary
 * tile with an icon, title and like count; every other item is a user tile. User avatars are drawn
 * clear for members (membership 1) and blurred otherwise. Both kinds of tap are gated on
 * SubscriptionPrefs: subscribers go to FollowMeActivity or DetailsActivity, and everyone else
 * triggers EVENT_SHOW_SUBSCRIPTION on the default EventBus.
 */
package com.drarivel.android.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.LikeHeaderBinding;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.message.FollowMeActivity;
import com.drarivel.android.ui.pay.SubscriptionPrefs;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.transform.BlurTransformation;
import com.drarivel.android.util.transform.TopCropTransformation;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class LikeMeAdapter extends BaseQuickAdapter<FollowMeResponse.FollowMe, LikeMeAdapter.LikeMeHolder> {

    @Override
    public LikeMeHolder onCreateDefViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    public LikeMeAdapter() {
        super(null);
    }

    public LikeMeHolder createHolder(ViewGroup parent, int position) {
        LikeHeaderBinding view = LikeHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LikeMeHolder(view);
    }

    @Override
    protected void convert(LikeMeHolder holder, FollowMeResponse.FollowMe data) {
        holder.bind(data);
    }

    public class LikeMeHolder extends BaseViewHolder<FollowMeResponse.FollowMe, LikeHeaderBinding> {

        public LikeMeHolder(LikeHeaderBinding view) {
            super(view);
        }

        @Override
        public void bind(FollowMeResponse.FollowMe data) {
            super.bind(data);
            // Holders are kept out of the recycle pool, so a row never inherits visibility changes
            // made by the other branch; each branch sets only the views it uses.
            setIsRecyclable(false);
            // A userId of 0 marks the summary entry rather than a real user. Its icon comes from a
            // drawable resource id and its title from getContent.
            if (data.getUserId() == 0L) {
                binding.iconView.setVisibility(View.VISIBLE);
                binding.iconView.setImageResource(data.getResId());
                binding.badgeImage.setVisibility(View.INVISIBLE);
                binding.titleText.setText(data.getContent());
                binding.avatarImage.setVisibility(View.INVISIBLE);
                int likeCount = data.getLikeNumber();
                // The count is capped for display: 42 shows "42", while 99 and 150 both show "99+"
                // because the test is >= 99.
                String likeCountStr = likeCount >= 99 ? "99+" : String.valueOf(likeCount);
                binding.countText.setText(likeCountStr);
                itemView.setOnClickListener(v -> onLikesClick(v));
            } else {
                binding.badgeImage.setBackgroundResource(R.drawable.ring_like_bg);
                // Clear or blurred is decided by membership from the stored user info, while taps
                // check SubscriptionPrefs. The two values are read from separate places, and
                // nothing here keeps them in step.
                RequestOptions options = AppPrefs.getInstance().getUserInfo().getMembership() == 1 ?
                        RequestOptions.bitmapTransform(new TopCropTransformation())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.pla_hp) :
                        RequestOptions.bitmapTransform(new BlurTransformation(SocialApplication.getAppContext(), 25))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.pla_hp);
                Glide.with(binding.badgeImage)
                        .load(data.getHeadPic())
                        .apply(options)
                        .into(binding.badgeImage);
                binding.titleText.setText(data.getUserName());
                // INVISIBLE rather than GONE keeps the subtitle's space in the layout whether or
                // not the new-like marker shows.
                if (data.isNewLiked()) {
                    binding.subtitleText.setVisibility(View.VISIBLE);
                } else {
                    binding.subtitleText.setVisibility(View.INVISIBLE);
                }
                itemView.setOnClickListener(v -> onUserClick(data, v));
            }
        }

        private static void onLikesClick(View v) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "likeme_likes");
            // Non-subscribers get no navigation; instead the plain string is posted, and any
            // subscriber to String events on the default bus reacts to it.
            if (SubscriptionPrefs.isSubscribed()) {
                FollowMeActivity.start(SocialApplication.getAppContext());
            } else {
                EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION");
            }
        }

        private static void onUserClick(FollowMeResponse.FollowMe response, View v) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "likeme_user");
            if (SubscriptionPrefs.isSubscribed()) {
                // User taps pass 1007 as the last argument, unlike the 1006 used by the friend and
                // active-user lists.
                if (DeviceUtils.isRtlSupported()) {
                    DetailsActivity.start(SocialApplication.getAppContext(),
                            response.getUserId(), -1, new String[]{response.getHeadPic()},
                            1007);
                } else {
                    DetailsActivity.start(SocialApplication.getAppContext(),
                            response.getUserId(), -1,
                            1007);
                }
            } else {
                EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION");
            }
        }
    }
}
