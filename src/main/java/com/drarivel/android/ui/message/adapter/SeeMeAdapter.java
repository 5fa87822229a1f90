/*
 * Shows SeeMeResponse items as avatar tiles only, with no name or per-user action. Avatars are
 * cropped clear for members (membership 1) and blurred with radius 25 otherwise. A tap on any tile
 * opens SeeMeActivity for subscribers or posts EVENT_SHOW_SUBSCRIPTION on the default EventBus.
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
import com.drarivel.android.databinding.AvatarBlurBinding;
import com.drarivel.android.network.bean.SeeMeResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.message.SeeMeActivity;
import com.drarivel.android.ui.pay.SubscriptionPrefs;
import com.drarivel.android.util.transform.BlurTransformation;
import com.drarivel.android.util.transform.TopCropTransformation;

import org.greenrobot.eventbus.EventBus;

public class SeeMeAdapter extends BaseQuickAdapter<SeeMeResponse.SeeMe, SeeMeAdapter.SeeMeHolder> {

    @Override
    public SeeMeHolder onCreateDefViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    public SeeMeAdapter() {
        super(null);
    }

    public SeeMeHolder createHolder(ViewGroup parent, int position) {
        AvatarBlurBinding view = AvatarBlurBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SeeMeHolder(view);
    }

    @Override
    protected void convert(SeeMeHolder holder, SeeMeResponse.SeeMe data) {
        holder.bind(data);
    }

    public class SeeMeHolder extends BaseViewHolder<SeeMeResponse.SeeMe, AvatarBlurBinding> {

        public SeeMeHolder(AvatarBlurBinding view) {
            super(view);
        }

        @Override
        public void bind(SeeMeResponse.SeeMe data) {
            super.bind(data);
            // Holders are never recycled, so each tile keeps its own view instance while the list
            // scrolls.
            setIsRecyclable(false);
            // The ring drawable goes on the view background, behind the avatar that Glide sets as
            // the image content.
            binding.avatarBlurImage.setBackgroundResource(R.drawable.ring_like_bg);
            // Membership is read from the stored user info on every bind, so a change appears only
            // once tiles are bound again.
            RequestOptions options = AppPrefs.getInstance().getUserInfo().getMembership() == 1 ?
                    RequestOptions.bitmapTransform(new TopCropTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp) :
                    RequestOptions.bitmapTransform(new BlurTransformation(SocialApplication.getAppContext(), 25))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp);
            Glide.with(binding.avatarBlurImage)
                    .load(data.getHeadPic())
                    .apply(options)
                    .into(binding.avatarBlurImage);
            // The tapped item is not used: every tile leads to the same screen.
            itemView.setOnClickListener(v -> openSeeMe(v));
        }

        private static void openSeeMe(View v) {
            // Subscription is checked at tap time, separately from the membership flag that chose
            // blur or clear above.
            if (SubscriptionPrefs.isSubscribed()) {
                SeeMeActivity.start(SocialApplication.getAppContext());
            } else {
                EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION");
            }
        }
    }
}
