/*
 * Shows IMAnchorResponse users as rows of avatar, name and flag. The adapter inflates an
 * ImRecommendBinding per row and hands each item to its holder's bind. Binding loads both images
 * through Glide and sets a click listener. The listener logs an analytics event with the row
 * position and then opens the user's details screen.
 */
package com.drarivel.android.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BaseViewHolder;
import com.drarivel.android.databinding.ImRecommendBinding;
import com.drarivel.android.network.bean.IMAnchorResponse;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ActiveUserAdapter extends BaseQuickAdapter<IMAnchorResponse, ActiveUserAdapter.ActiveUserHolder> {

    @Override
    public ActiveUserHolder onCreateDefViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    public ActiveUserAdapter() {
        // No initial list is given; rows appear once data is set on the adapter.
        super(null);
    }

    public ActiveUserHolder createHolder(ViewGroup parent, int position) {
        // attachToParent is false because RecyclerView attaches item views itself, so the inflated
        // root must not be added to parent here.
        ImRecommendBinding view = ImRecommendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ActiveUserHolder(view);
    }

    @Override
    protected void convert(ActiveUserHolder holder, IMAnchorResponse data) {
        holder.bind(data);
    }

    public class ActiveUserHolder extends BaseViewHolder<IMAnchorResponse, ImRecommendBinding> {

        public ActiveUserHolder(ImRecommendBinding view) {
            super(view);
        }

        @Override
        public void bind(IMAnchorResponse data) {
            super.bind(data);
            Glide.with(binding.imgIcon)
                    .load(data.getHeadPic())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp)
                    )
                    .into(binding.imgIcon);
            binding.tvName.setText(data.getUserName());
            // The flag is drawn with corners rounded by 2 dp converted to pixels, so the radius
            // keeps the same look across screen densities.
            Glide.with(binding.imgCountry)
                    .load(data.getNationalFlag())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(2)))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.imgCountry);
            // The listener is replaced on every bind, so a reused row always opens the item it
            // currently shows, not the one it was first bound to.
            itemView.setOnClickListener(v -> openActiveUser(data, v));
        }

        private void openActiveUser(IMAnchorResponse response, View v) {
            HashMap<String, String> map = new HashMap<>();
            // Position is read at click time; RecyclerView reports -1 (NO_POSITION) if the row has
            // lost its adapter position.
            map.put("position", String.valueOf(getAdapterPosition()));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "active_user_item", map);
            // In RTL mode the avatar URL also goes through as a one-element array; otherwise only
            // the id and the same -1 and 1006 arguments are passed.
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
