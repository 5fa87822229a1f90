/*
 * Renders room entries as audio-room cards. Each card shows the room name, a total, either a game
 * icon or a topic tag, a like marker, a country icon, the host avatar and a background picked from
 * the user id. BaseQuickAdapter creates one AudioItemHolder per row through onCreateDefViewHolder
 * and calls convert for each item, which hands the item to the holder's bind.
 */
package com.drarivel.android.ui.audio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.databinding.ItemAudioBinding;
import com.drarivel.android.network.bean.RoomListResponse;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.helper.ResourceStringHelper;

public class AudioItemAdapter extends BaseQuickAdapter<RoomListResponse.RoomInfo, AudioItemAdapter.AudioItemHolder> {
    public AudioItemAdapter() {
        // The base adapter is given no initial list; rows come from data set on it later.
        super(null);
    }

    @Override
    protected AudioItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToParent false because RecyclerView attaches row views
        // itself.
        return new AudioItemHolder(ItemAudioBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(AudioItemHolder holder, RoomListResponse.RoomInfo item) {
        holder.bind(item);
    }

    static class AudioItemHolder extends com.drarivel.android.base.recyclerview.BindingViewHolder<RoomListResponse.RoomInfo, ItemAudioBinding> {

        AudioItemHolder(ItemAudioBinding mBinding) {
            super(mBinding);
        }

        @Override
        public void bind(RoomListResponse.RoomInfo item) {
            // After the base bind, every view is set explicitly, with visibility set in both
            // branches, because holders are reused and would otherwise keep the previous room's
            // state.
            super.bind(item);
            binding.tvName.setText(item.getName());
            binding.tvTotal.setText(String.format("%d", item.getTotal()));
            // The lookup is done up front but used only for non-game topics; an empty result falls
            // back to the item's own topic name.
            String temp = ResourceStringHelper.getTopicString(String.valueOf(item.getTopicType()));
            // Topic type 1 shows a game icon instead of the tag. Game types 1000 and 1002 get the
            // dice and guessing icons; any other game type also hides the icon, so the row shows
            // neither icon nor tag.
            if (item.getTopicType() == 1) {
                binding.imgGameIcon.setVisibility(View.VISIBLE);
                binding.tvTag.setVisibility(View.GONE);
                if (item.getGameType() == 1000) {
                    binding.imgGameIcon.setImageResource(R.drawable.icon_game_dice);
                } else if (item.getGameType() == 1002) {
                    binding.imgGameIcon.setImageResource(R.drawable.icon_game_guessing);
                } else {
                    binding.imgGameIcon.setVisibility(View.GONE);
                }
            } else {
                binding.imgGameIcon.setVisibility(View.GONE);
                binding.tvTag.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(temp)) {
                    binding.tvTag.setText(item.getTopicName());
                } else {
                    binding.tvTag.setText(temp);
                }
            }
            if (item.isLiked()) {
                binding.imgLike.setVisibility(View.VISIBLE);
            } else {
                binding.imgLike.setVisibility(View.GONE);
            }
            // The country icon is given 4dp rounded corners, converted to pixels so the radius
            // looks the same at every screen density.
            Glide.with(binding.imgCover).load(item.getCountryIcon()).apply(
                    RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            ).into(binding.imgCover);
            // The avatar is cached on disk for both source and transformed data and kept in the
            // memory cache; with a null placeholder the view stays blank while loading.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .skipMemoryCache(false);
            Glide.with(binding.imgAvatar).load(item.getHeadPic()).apply(options).into(binding.imgAvatar);

            //按用户ID末位数字选择背景
            String userIdStr = String.valueOf(item.getUserId());
            // For a long, the last character of its decimal string is always a digit 0–9, even
            // when negative ("-7" gives "7"). The index therefore always falls within the ten
            // backgrounds; for example, user id 12345 picks audio_item_bg_5.
            String type = userIdStr.substring(userIdStr.length() - 1);
            int position = Integer.parseInt(type);
            int[] images = {R.drawable.audio_item_bg_0, R.drawable.audio_item_bg_1, R.drawable.audio_item_bg_2,
                    R.drawable.audio_item_bg_3, R.drawable.audio_item_bg_4, R.drawable.audio_item_bg_5,
                    R.drawable.audio_item_bg_6, R.drawable.audio_item_bg_7, R.drawable.audio_item_bg_8,
                    R.drawable.audio_item_bg_9};
            binding.imgItemBg.setImageResource(images[position]);

            // The playing animation is started from the asset file on every bind, including when a
            // recycled row is rebound.
            SvgaUtils.playSvgaFromAssets("playing.svga", binding.svgaView);
        }
    }
}
