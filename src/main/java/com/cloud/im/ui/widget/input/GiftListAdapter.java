/*
 * Binds gift cells into a RecyclerView: each cell loads the gift image through Glide, shows the
 * diamond value as the price, and shows a coin or diamond icon chosen by the page type. A tap
 * reports the gift with the action "ACTION_CLICK_ITEM" to the click listener and then posts a form
 * through ImConfig.socketFactory. The adapter keeps its own list and fills it by copying in
 * setGifts.
 */
package com.cloud.im.ui.widget.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.ImConfig;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.ui.ResourceIds;

import java.util.ArrayList;
import java.util.List;

// 礼物列表适配器
public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Non-null from construction onward; setGifts copies into it rather than keeping the caller's
     * list.
     */
    private List<IMGiftBean> gifts;
    private Context context;
    private int pageType;
    private OnGiftClickListener clickListener;

    public GiftListAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes2.im_input_gift_item, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        final IMGiftBean gift = this.getItem(position);

        // 礼物信息
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(viewHolder.itemView.getContext())
                .load(gift.getImage())
                .apply(options)
                .into(viewHolder.giftImage);
        // The price text is always the gift's diamond value, whatever the page type.
        viewHolder.priceView.setText(String.valueOf(gift.getDiamond()));

        // Page type 1 shows the coin icon; any other value, including the default 0, shows the
        // diamond icon.
        if (pageType == 1) {
            viewHolder.typeIcon.setImageResource(ResourceIds.DrawableRes.im_input_gift_coin);
        } else {
            viewHolder.typeIcon.setImageResource(ResourceIds.DrawableRes.im_input_gift_diamond);
        }

        // 点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // position is the one captured when the cell was bound.
                    clickListener.onGiftClick(v, "ACTION_CLICK_ITEM", gift, position);

                    // The form post runs after the listener call, and only when a listener is set.
                    ImConfig.socketFactory.postForm("af", "gift", null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    public IMGiftBean getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        if (gifts != null && position < gifts.size()) {
            return gifts.get(position);
        }
        return null;
    }

    public void setGifts(List<IMGiftBean> gifts) {
        // Clearing first means a null or empty argument leaves the adapter empty, unlike
        // GiftFragment.setGifts, which keeps the old data.
        this.gifts.clear();
        if (gifts != null && gifts.size() > 0) {
            this.gifts.addAll(gifts);
        }
        this.notifyDataSetChanged();
    }

    public void setPageType(int type) {
        // Redraws every cell so the type icons switch at once.
        this.pageType = type;
        this.notifyDataSetChanged();
    }

    public void setClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static class GiftViewHolder extends RecyclerView.ViewHolder {

        public ImageView giftImage;
        public TextView priceView;
        public ImageView typeIcon;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(ResourceIds.IdRes2.im_input_gift_image);
            priceView = itemView.findViewById(ResourceIds.IdRes2.im_input_gift_price);
            typeIcon = itemView.findViewById(ResourceIds.IdRes2.im_input_gift_type);
        }
    }
}
