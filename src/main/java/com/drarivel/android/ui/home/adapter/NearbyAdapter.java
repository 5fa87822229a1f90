/*
 * Renders nearby users as cards with a photo, a name with online marker, an age, a formatted
 * distance, and say-hi and boost controls. Holders are created and bound as in the other home
 * adapters, from NearbyItemBinding. Tapping a card opens DetailsActivity with the user's distance
 * as extra data. Say-hi either opens chat or sends a hi through CallManager, posts an IMUserEvent
 * and plays an SVGA animation. The value 1001 goes with both the details start and the say-hi
 * report.
 */
package com.drarivel.android.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.NearbyItemBinding;
import com.drarivel.android.network.bean.NearbyUser;
import com.drarivel.android.ui.boost.BoostLauncher;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.IMUserEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.util.AnalyticsReporter;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.util.lifecycle.ActivityStackManager;
import com.drarivel.android.util.transform.TopCropTransformation;
import com.cloud.im.call.CallManager;
import com.opensource.svgaplayer.SVGACallback;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class NearbyAdapter extends BaseQuickAdapter<NearbyUser, BaseViewHolder> {
    public NearbyAdapter() {
        // Null initial data starts the list empty; no layout resource is given, hence the
        // onCreateDefViewHolder override.
        super( null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, NearbyUser item) {
        // The cast holds because onCreateDefViewHolder(ViewGroup, int) only creates NearbyViewHolder instances.
        NearbyViewHolder itemHolder = (NearbyViewHolder) holder;
        bindItem(itemHolder, item);
    }

    protected NearbyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NearbyViewHolder(NearbyItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    protected void bindItem(NearbyViewHolder holder, NearbyUser user) {
        holder.bind(user);
    }

    class NearbyViewHolder extends BindingViewHolder<NearbyUser,NearbyItemBinding> {
        public NearbyViewHolder(NearbyItemBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void bind(NearbyUser item) {
            super.bind(item);
            // Marks the holder non-recyclable on every bind, so RecyclerView does not hand it to
            // another position while this flag is set.
            setIsRecyclable(false);
            RequestOptions options = new RequestOptions()
                    .transform(new TopCropTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pla_home1);
            Glide.with(binding.imgAvatar)
                    .asBitmap()
                    .load(item.getRealPic())
                    .apply(options)
                    .into(binding.imgAvatar);
            // The transition name goes on imgCover, the view openProfile animates, while the photo
            // is loaded into imgAvatar.
            String transitionName = "image_" + getAdapterPosition();
            binding.imgCover.setTransitionName(transitionName);
            binding.tvName.setText(item.getUserName());

            binding.tvAge.setText(String.valueOf(item.getAge()));
            // getDistance is passed unchanged into the common_distance format string.
            binding.tvDistance.setText(ResourceUtils.getFormattedString(R.string.common_distance, item.getDistance()));
            if(item.isOnLine()){
                ResourceUtils.setLeftDrawable(binding.tvName, R.drawable.line_state_bg);
            }else {
                ResourceUtils.setLeftDrawable(binding.tvName, R.drawable.unline_state_bg);
            }
            itemView.setOnClickListener(v->{
                openProfile(transitionName,item,v);
            });

            // Only a supportBoost of exactly 1 counts; it picks both the hi icon and the boost
            // button's visibility below.
            boolean isSupportBoost = item.getSupportBoost()==1;
            if (item.getIsSayHi()==1){
                binding.imgHi.setImageResource(R.drawable.icon_side_hi_s);
            }else {
                binding.imgHi.setImageResource(isSupportBoost? R.drawable.icon_boost_side_hi_s :R.drawable.icon_side_hi_n);
            }
            binding.imgHi.setOnClickListener(v->{
                onSayHiClick(item,isSupportBoost,v);
            });
            if (isSupportBoost){
                binding.imgBoost.setVisibility(View.VISIBLE);
            }else {
                binding.imgBoost.setVisibility(View.INVISIBLE);
            }
            binding.imgBoost.setOnClickListener(NearbyViewHolder::openBoost);
        }

        /**
         * Unlike the hot list, the analytics event is logged only when a top activity exists. The
         * activity branch adds the shared-element options on imgCover and an album that falls back
         * to the real photo when getAlbum is null.
         */
        private void openProfile(String transitionName,NearbyUser user, View v) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity!=null) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "nearby_profile");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.imgCover, transitionName);
                String[] album = user.getAlbum();
                if (album == null) {
                    album = new String[]{user.getRealPic()};
                }
                DetailsActivity.start(activity, user.getUserId(), getAdapterPosition(), user.getDistance(), options, album, 1001);
            }else {
                // Without an activity, only the user id, position, distance and 1001 are passed,
                // with no album or transition.
                DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), getAdapterPosition(), user.getDistance(), 1001);
            }

        }

        /**
         * Follows the same flow as the hot list's say-hi, but posts an IMUserEvent, which carries
         * no page value, and reports 1001.
         */
        private void onSayHiClick(NearbyUser user, boolean isSupportBoost, View v) {
            if (user.getIsSayHi()==1){
                IMChatActivity.startChat(SocialApplication.getAppContext(), user.getUserId(),MessageConverter.toChatMessage(user));
            }else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(),"nearby_sayhi");
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_say_hi", 1001, user.getUserId());
                CallManager.getInstance().sendSayHi(user.getUserId(), MessageConverter.toChatMessage(user));
                EventBus.getDefault().post(new IMUserEvent(getAdapterPosition(),user.getUserId(),MessageConverter.toChatMessage(user)));
                playHiAnimation(isSupportBoost);
            }

        }

        private static void openBoost(View v) {
            BoostLauncher.openBoost();
        }

        /**
         * Hides the hi icon while hi.svga, or boost_hi.svga for boost users, plays once;
         * onFinished shows icon_side_hi_s, the icon bind uses once getIsSayHi is 1.
         */
        private void playHiAnimation(boolean isSupportBoost) {
            binding.imgHi.setVisibility(View.INVISIBLE);
            SvgaUtils.playSvgaFromAssets(isSupportBoost?"boost_hi.svga":"hi.svga", binding.svgHi);
            binding.svgHi.setLoops(1);
            binding.svgHi.setCallback(new SVGACallback() {

                @Override
                public void onStep(int frame, double percentage) {

                }

                @Override
                public void onFinished() {
                    binding.imgHi.setImageResource(R.drawable.icon_side_hi_s);
                    binding.imgHi.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRepeat() {

                }
            });
        }
    }
}
