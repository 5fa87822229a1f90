/*
 * Renders feed users as cards with a photo, a name with online marker, an age, and like, say-hi,
 * video call and boost controls. Holders are created and bound as in the other home adapters:
 * onCreateDefViewHolder builds a HotListViewHolder from HomeDefaultBinding and convert routes each
 * item to its bind. Actions leave the adapter through EventBus posts (IMCallEvent, LikeEvent,
 * CallEvent), analytics calls, CallManager.sendSayHi and starts of DetailsActivity or
 * IMChatActivity; the holder itself only swaps its icons and plays SVGA animations. The
 * AnalyticsReporter calls, the DetailsActivity starts and the CallEvent all pass 1000.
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
import com.drarivel.android.databinding.HomeDefaultBinding;
import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.ui.boost.BoostLauncher;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.CallEvent;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.home.LikeEvent;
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

public class HotListAdapter extends BaseQuickAdapter<FeedUserInfo, BaseViewHolder> {

    public HotListAdapter() {
            // Null initial data starts the list empty; no layout resource is given, hence the
            // onCreateDefViewHolder override.
            super( null);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder holder, FeedUserInfo item) {
            // The cast holds because onCreateDefViewHolder(ViewGroup, int) only creates HotListViewHolder instances.
            HotListViewHolder delegateHolder = (HotListViewHolder)holder;
            bindItem(delegateHolder, item);
        }

        protected HotListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new HotListViewHolder(HomeDefaultBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent, false));
        }

        protected void bindItem(HotListViewHolder holder, FeedUserInfo user) {
            holder.bind(user);
        }

        class HotListViewHolder extends BindingViewHolder<FeedUserInfo,HomeDefaultBinding> {
            public HotListViewHolder(HomeDefaultBinding viewBinding) {
                super(viewBinding);
            }

            @Override
            public void bind(FeedUserInfo user) {
                super.bind(user);
                    // The photo goes through TopCropTransformation, is cached on disk in all
                    // forms, and pla_home1 shows until the bitmap arrives.
                    RequestOptions options = new RequestOptions()
                            .transform(new TopCropTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.pla_home1);
                    Glide.with(binding.imgIcon)
                            .asBitmap()
                            .load(user.getRealPic())
                            .apply(options)
                            .into(binding.imgIcon);
                binding.tvName.setText(user.getUserName());
                if(user.isOnLine()){
                    ResourceUtils.setLeftDrawable(binding.tvName, R.drawable.line_state_bg);
                }else {
                    ResourceUtils.setLeftDrawable(binding.tvName, R.drawable.unline_state_bg);
                }
                binding.tvAge.setText(String.valueOf(user.getAge()));
                binding.imgVideo.setOnClickListener(v->{
                    onVideoCallClick(user,v);
                });
                // One name per adapter position, e.g. image_3; openProfile passes the same string
                // so the scene transition is tied to this imgIcon.
                String transitionName = "image_" + getAdapterPosition();
                binding.imgIcon.setTransitionName(transitionName);
                itemView.setOnClickListener(v->{
                    openProfile(transitionName,user,v);
                });
                // Captured at bind time; onLikeClick gets this value and not a fresh read of
                // user.isLiked(), so its branch follows the state shown on screen.
                boolean isLiked = user.isLiked();
                if (isLiked){
                    binding.imgLike.setImageResource(R.drawable.icon_side_like_s);
                }else {
                    binding.imgLike.setImageResource(R.drawable.icon_side_unlike_s);
                }
                // Shown on every bind because onLikeClick hides it when tapped.
                binding.imgLike.setVisibility(View.VISIBLE);
                binding.imgLike.setOnClickListener(v->{
                    onLikeClick(isLiked,user,v);
                });
                // Only a supportBoost of exactly 1 counts; any other value gives the plain hi icon
                // and hides the boost button.
                boolean isSupportBoost = user.getSupportBoost()==1;
                // An already sent hi shows icon_side_hi_s whatever the boost state; otherwise the
                // icon depends on boost support.
                if (user.getIsSayHi()==1){
                    binding.imgHi.setImageResource(R.drawable.icon_side_hi_s);
                }else {
                    binding.imgHi.setImageResource(isSupportBoost? R.drawable.icon_boost_side_hi_s :R.drawable.icon_side_hi_n);
                }
                binding.imgHi.setOnClickListener(v->{
                    onSayHiClick(user,isSupportBoost,v);
                });
                // INVISIBLE keeps the boost button's space in the layout, so row layout does not
                // shift between users.
                if (isSupportBoost){
                    binding.imgBoost.setVisibility(View.VISIBLE);
                }else {
                    binding.imgBoost.setVisibility(View.INVISIBLE);
                }
                binding.imgBoost.setOnClickListener(HotListViewHolder::openBoost);

            }

            /**
             * Places no call itself: it logs two analytics events and posts an IMCallEvent with
             * the user id, the value 2 and a chat message built from the user.
             */
            private static void onVideoCallClick(FeedUserInfo user, View v) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(),"hot_list_video_call");
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_call_video", 1000, user.getUserId());
                EventBus.getDefault().post(new IMCallEvent(user.getUserId(), 2, MessageConverter.toChatMessage(user)));

            }

            /**
             * Needs an Activity for the shared-element transition, so it takes the top activity
             * from ActivityStackManager. With one, it passes an album (a one-entry album of the
             * real photo when getAlbum is null) and the transition options; without one, it starts
             * DetailsActivity from the application context with only the user id, position and
             * 1000.
             */
            private void openProfile(String transitionName,FeedUserInfo user, View v) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(),"hot_list_profile");
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity!=null) {
                    String[] album = user.getAlbum();
                    if (album == null) {
                        album = new String[]{user.getRealPic()};
                    }
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, binding.imgIcon, transitionName);
                    DetailsActivity.start(activity, user.getUserId(), getAdapterPosition(), options, album, 1000);
                }else {
                    DetailsActivity.start(SocialApplication.getAppContext(), user.getUserId(), getAdapterPosition(), 1000);
                }
            }

            /**
             * Hides the static heart and posts a LikeEvent with the position, the liked state
             * before the tap, the user id and true. Only when the user was not yet liked does it
             * also log analytics and play like.svga once in svgLike; onFinished then hides the
             * animation view and sets the liked heart image.
             */
            private void onLikeClick(boolean isLiked, FeedUserInfo user, View v) {
                binding.imgLike.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new LikeEvent(getAdapterPosition(), isLiked, user.getUserId(),true));
                if(!isLiked) {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(),"hot_list_like");
                    AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_like", 1000, user.getUserId());
                    binding.imgLike.setVisibility(View.INVISIBLE);
                    binding.svgLike.setVisibility(View.VISIBLE);
                    SvgaUtils.playSvgaFromAssets("like.svga", binding.svgLike);
                    // A single loop lets onFinished run after one play, which is where the liked
                    // icon is set.
                    binding.svgLike.setLoops(1);
                    binding.svgLike.setCallback(new SVGACallback() {
                        @Override
                        public void onStep(int frame, double percentage) {

                        }

                        @Override
                        public void onFinished() {
                            binding.svgLike.setVisibility(View.INVISIBLE);
                            binding.imgLike.setImageResource(R.drawable.icon_side_like_s);
                        }

                        @Override
                        public void onRepeat() {

                        }
                    });
                }
            }

            private void onSayHiClick(FeedUserInfo user,boolean isSupportBoost, View v) {
                // An already sent hi goes straight to chat; otherwise the hi is sent through
                // CallManager, a CallEvent is posted and the hi animation plays.
                if (user.getIsSayHi()==1){
                    IMChatActivity.startChat(SocialApplication.getAppContext(), user.getUserId(),MessageConverter.toChatMessage(user));
                }else {
                    MobclickAgent.onEvent(SocialApplication.getAppContext(),"hot_list_sayhi");
                    AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_say_hi", 1000, user.getUserId());
                    CallManager.getInstance().sendSayHi(user.getUserId(), MessageConverter.toChatMessage(user));
                    EventBus.getDefault().post(new CallEvent(getAdapterPosition(),user.getUserId(),MessageConverter.toChatMessage(user), 1000));
                    playHiAnimation(isSupportBoost);
                }

            }

            private static void openBoost(View v) {
                BoostLauncher.openBoost();
            }

            /**
             * Hides the hi icon while hi.svga, or boost_hi.svga for boost users, plays once in
             * svgHi. When it finishes, the icon returns as icon_side_hi_s, the same icon bind
             * shows once getIsSayHi is 1.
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
