/*
 * Renders FollowResponse users as rows showing an avatar, name plus separator plus age, and an
 * online or offline dot. Each row has two click targets. The chat button converts the item to an
 * IMUser through MessageConverter and starts IMChatActivity. The rest of the row opens
 * DetailsActivity. The adapter only inflates ItemFollowBinding and delegates all per-row work to
 * FriendHolder.bind.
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
import com.drarivel.android.network.bean.FollowResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.ResourceUtils;
import com.cloud.im.model.IMUser;

public class FriendAdapter extends BaseQuickAdapter<FollowResponse, FriendAdapter.FriendHolder> {

    @Override
    public FriendHolder onCreateDefViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    public FriendAdapter() {
        // Starts with no items; data is supplied later through the adapter.
        super(null);
    }

    public FriendHolder createHolder(ViewGroup parent, int position) {
        ItemFollowBinding view = ItemFollowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FriendHolder(view);
    }

    @Override
    protected void convert(FriendHolder holder, FollowResponse data) {
        holder.bind(data);
    }

    public class FriendHolder extends BaseViewHolder<FollowResponse, ItemFollowBinding> {

        public FriendHolder(ItemFollowBinding view) {
            super(view);
        }

        @Override
        public void bind(FollowResponse data) {
            super.bind(data);
            Glide.with(binding.imgHead)
                    .load(data.getHeadPic())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp)
                    ).into(binding.imgHead);
            // The separator comes from a string resource, so a user named Anna aged 25 shows as
            // Anna, then the localized separator, then 25.
            String info = data.getUserName() +
                    ResourceUtils.getResources2().getString(R.string.common_separate) +
                    data.getAge();
            binding.tvContent.setText(info);
            //True：在线 False：离线
            if (data.isOnLine()) {
                binding.imStatus.setImageResource(R.drawable.bg_status_online);
            } else {
                binding.imStatus.setImageResource(R.drawable.unline_state_bg);
            }
            // The chat button consumes its own tap, so tapping it starts a chat without also
            // opening details through the row listener.
            binding.imChat.setOnClickListener(v -> openChat(data, v));
            itemView.setOnClickListener(v -> openDetails(data, v));
        }

        private static void openChat(FollowResponse data, View v) {
            // The FollowResponse overload sets gender 0 and no relation type, so chats opened from
            // this list carry those values.
            IMUser imUser = MessageConverter.toChatMessage(data);
            IMChatActivity.startChat(SocialApplication.getAppContext(), data.getUserId(), imUser);
        }

        private static void openDetails(FollowResponse response, View v) {
            // Same details launch as the active-user list, with the same -1 and trailing 1006; the
            // RTL branch additionally passes the avatar URL.
            if (DeviceUtils.isRtlSupported()) {
                DetailsActivity.start(SocialApplication.getAppContext(),
                        response.getUserId(), -1, new String[]{response.getHeadPic()},
                        1006);
            } else {
                DetailsActivity.start(SocialApplication.getAppContext(),
                        response.getUserId(), -1,
                        1006);
            }
        }
    }
}
