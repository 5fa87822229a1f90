/*
 * Same row layout and two click paths as FriendAdapter, but for FollowMeResponse.FollowMe items.
 * The chat button converts the item through MessageConverter and starts IMChatActivity, and the
 * row opens DetailsActivity with 1008. The text uses a literal comma separator instead of a string
 * resource, and the avatar load sets no placeholder.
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
import com.drarivel.android.databinding.ItemFollowBinding;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.util.DeviceUtils;
import com.cloud.im.model.IMUser;

public class OnlineUserAdapter extends BaseQuickAdapter<FollowMeResponse.FollowMe, OnlineUserAdapter.OnlineUserHolder> {

    @Override
    public OnlineUserHolder onCreateDefViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    public OnlineUserAdapter() {
        super(null);
    }

    public OnlineUserHolder createHolder(ViewGroup parent, int position) {
        ItemFollowBinding view = ItemFollowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OnlineUserHolder(view);
    }

    @Override
    protected void convert(OnlineUserHolder holder, FollowMeResponse.FollowMe data) {
        holder.bind(data);
    }

    public class OnlineUserHolder extends BaseViewHolder<FollowMeResponse.FollowMe, ItemFollowBinding> {

        public OnlineUserHolder(ItemFollowBinding view) {
            super(view);
        }

        @Override
        public void bind(FollowMeResponse.FollowMe data) {
            super.bind(data);
            // No placeholder is set here, unlike FriendAdapter, so the image view stays empty
            // while the avatar loads.
            Glide.with(binding.imgHead)
                    .load(data.getHeadPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.imgHead);
            // For a user Ben aged 30 this yields "Ben,30"; the comma is hard-coded rather than the
            // localized separator FriendAdapter uses.
            String info = data.getUserName() + "," + data.getAge();
            binding.tvContent.setText(info);
            //True：在线 False：离线
            if (data.isOnLine()) {
                binding.imStatus.setImageResource(R.drawable.bg_status_online);
            } else {
                binding.imStatus.setImageResource(R.drawable.unline_state_bg);
            }
            binding.imChat.setOnClickListener(v -> openChat(data,v));
            itemView.setOnClickListener(v -> openDetails(data, v));
        }

        private static void openChat(FollowMeResponse.FollowMe data,View v) {
            // Convert FollowMe to IMUser using MessageConverter
            IMUser imUser = MessageConverter.toChatMessage(data);
            // The user id goes in both directly and inside imUser, which the FollowMe overload
            // fills with gender 0 and the logged-in user's id.
            IMChatActivity.startChat(SocialApplication.getAppContext(), data.getUserId(), imUser);
        }

        private static void openDetails(FollowMeResponse.FollowMe response, View v) {
            // This list passes 1008 as the last argument; the RTL branch also passes the avatar
            // URL as a one-element array.
            if (DeviceUtils.isRtlSupported()) {
                DetailsActivity.start(SocialApplication.getAppContext(),
                        response.getUserId(), -1, new String[]{response.getHeadPic()},
                        1008);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(),
                        response.getUserId(), -1,
                        1008);
            }
        }
    }
}
