/*
 * Shows FriendsResponse.Friend rows with an avatar, a name and a details and a chat button, on top
 * of BaseQuickAdapter. No layout resource is given to the base class, so onCreateDefViewHolder
 * routes to createItemViewHolder and every row holder is a BonusTaskViewHolder inflated from
 * BonusTaskItemBinding. convert then hands each item through bindItem to that holder's bind. Each
 * button logs a MobclickAgent event and then opens DetailsActivity or IMChatActivity for the row's
 * user, started from the application context.
 */
package com.drarivel.android.ui.home.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.BonusTaskItemBinding;
import com.drarivel.android.network.bean.FriendsResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.util.TransUtil;
import com.umeng.analytics.MobclickAgent;

public class BonusTaskAdapter extends BaseQuickAdapter<FriendsResponse.Friend, BaseViewHolder>{

    public BonusTaskAdapter() {
        // Null initial data leaves the list empty until items are set through the base adapter.
        super( null);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendsResponse.Friend item) {
        // The cast holds because onCreateDefViewHolder(ViewGroup, int) only creates BonusTaskViewHolder instances.
        BonusTaskViewHolder viewHolder = (BonusTaskViewHolder) holder;
        bindItem(viewHolder, item);
    }

    /**
     * Protected, so a subclass can change how row holders are built without touching
     * onCreateDefViewHolder.
     */
    protected BonusTaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BonusTaskViewHolder(BonusTaskItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    /**
     * Protected hook between convert and the holder's bind; a subclass can override it to change
     * binding.
     */
    protected void bindItem(BonusTaskViewHolder holder, FriendsResponse.Friend item) {
        holder.bind(item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    class BonusTaskViewHolder extends BindingViewHolder<FriendsResponse.Friend, BonusTaskItemBinding>{

        public BonusTaskViewHolder(BonusTaskItemBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(FriendsResponse.Friend item) {
            super.bind(item);
            // Uses a copy of the drawable already in the view as the placeholder, so a recycled row keeps
            // its old avatar until the new one arrives instead of flashing blank.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(copyOf(binding.imgAvatar.getDrawable()))
                    .skipMemoryCache(false);
            Glide.with(binding.imgAvatar)
                    .load(item.getHeadPic())
                    .apply(options)
                    .into(binding.imgAvatar);
            binding.tvName.setText(item.getUserName());
            // Listeners are reassigned on every bind, so a reused holder acts on its current item
            // and not on the one it showed before.
            binding.btnDetails.setOnClickListener(v -> {
                openDetailsFromTask(item, v);
            });
            binding.btnChat.setOnClickListener(v -> {
                openChatFromTask(item,v);
            });
        }

        /**
         * Gives a BitmapDrawable a placeholder holding its own copied bitmap, immutable because
         * the copy is made with false. A null or recycled bitmap yields no placeholder. Any other
         * drawable, including null, is returned unchanged.
         */
        private Drawable copyOf(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                // getConfig can return null for some bitmaps, so ARGB_8888 is the fallback config
                // for the copy.
                Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                return new BitmapDrawable(binding.imgAvatar.getResources(), bitmap.copy(config, false));
            }
            return drawable;
        }

        /**
         * Passes the avatar URL as a one-entry album only when TransUtil.canTrans() allows
         * it; 1006 is passed as the source value in both branches.
         */
        private void openDetailsFromTask(FriendsResponse.Friend item, View v) {
            MobclickAgent.onEvent(context,"bonus_tasks_close_chat_view_detail");
            if(TransUtil.canTrans()) {
                DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), -1, new String[]{item.getHeadPic()}, 1006);
            }else {
                DetailsActivity.start(SocialApplication.getAppContext(), item.getUserId(), -1, 1006);
            }
        }

        /**
         * Opens chat straight away with the row's user, passing a chat message that
         * MessageConverter builds from the Friend.
         */
        private void openChatFromTask(FriendsResponse.Friend item, View v) {
            MobclickAgent.onEvent(context,"bonus_tasks_close_chat_chat");
            IMChatActivity.startChat(SocialApplication.getAppContext(), item.getUserId(),MessageConverter.toChatMessage(item));
        }
    }

}
