/*
 * Lists anchors as cards. Each row loads the head picture top-cropped with full disk caching, and
 * shows the name, the age, an online or offline marker beside the name and a video badge when a
 * video URL exists. The hi button works in one of two modes, fixed when the row binds: an anchor
 * already greeted opens chat, otherwise a greeting is sent, a SquareImItem with the row position
 * is posted and a scale animation plays. The video and voice buttons post an IMCallEvent for the
 * call, and each click is logged as an analytics event.
 */
package com.drarivel.android.ui.anchor.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.GodGirlLayoutBinding;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.square.SquareImItem;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.transform.TopCropTransformation;
import com.cloud.im.call.CallManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * @decrption: 女神adapter
 */
public class AnchorAdapter extends
        BaseQuickAdapter<AnchorInfo, AnchorAdapter.AnchorViewHolder> {

    public AnchorAdapter() {
        super(null);
    }

    @Override
    public AnchorViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AnchorViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AnchorViewHolder(GodGirlLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                false));
    }

    @Override
    protected void convert(AnchorViewHolder holder, AnchorInfo item) {
        bindItem(holder, item);
    }

    protected void bindItem(AnchorViewHolder holder, AnchorInfo item) {
        holder.bind(item);
    }

    public class AnchorViewHolder extends
            BindingViewHolder<AnchorInfo, GodGirlLayoutBinding> {

        /**
         * True while the hi animation runs; taps on the hi button are ignored until it ends.
         */
        private boolean animating;

        public AnchorViewHolder(GodGirlLayoutBinding binding) {
            super(binding);
        }

        @Override
        public void bind(AnchorInfo item) {
            super.bind(item);
            // The placeholder covers the image until the picture loads, so a recycled row does not
            // keep showing the previous anchor's picture.
            Glide.with(binding.imgIcon).asBitmap()
                    .load(item.getHeadPic())
                    .apply(new RequestOptions()
                            .transform(new TopCropTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.pla_home1)
                    ).into(binding.imgIcon);
            binding.tvName.setText(item.getUserName());
            binding.tvAge.setText(String.valueOf(item.getAge()));
            if (item.isOnLine()) {
                ResourceUtils.setLeftDrawable(binding.tvName, R.drawable.line_state_bg);
            } else {
                ResourceUtils.setLeftDrawable(binding.tvName, R.drawable.unline_state_bg);
            }
            if (TextUtils.isEmpty(item.getVideoUrl())) {
                binding.imgVideoIcon.setVisibility(View.GONE);
            } else {
                binding.imgVideoIcon.setVisibility(View.VISIBLE);
            }
            // isSayHi of 1 means already greeted, and any other value counts as not greeted; the
            // listener keeps this value from bind time, so the row switches to chat only after a
            // rebind with updated data.
            final boolean isSayHi = item.getIsSayHi() == 1;
            if (isSayHi) {
                binding.imgHi.setImageResource(R.drawable.icon_god_gril_hi_s);
            } else {
                binding.imgHi.setImageResource(R.drawable.icon_god_gril_hi_n);
            }
            // Listeners are set again on each bind, so a recycled row acts on its current item.
            binding.imgHi.setOnClickListener(v -> onStarClick(isSayHi, item, v));
            binding.imgVideo.setOnClickListener(v -> onVideoCallClick(item, v));
            binding.imgVoice.setOnClickListener(v -> onVoiceCallClick(item, v));
        }

        private void onStarClick(boolean isSayHi, AnchorInfo item, View v) {
            if (animating) return;
            if (isSayHi) {
                MobclickAgent.onEvent(context, "star_chat");
                IMChatActivity.startChat(SocialApplication.getAppContext(), item.getUserId(), MessageConverter.toChatMessage(item));
            } else {
                MobclickAgent.onEvent(context, "star_hi");
                CallManager.getInstance().sendSayHi(item.getUserId(), MessageConverter.toChatMessage(item));
                // The adapter position lets receivers tell which row was greeted; it is
                // RecyclerView.NO_POSITION (-1) if the row has left the adapter.
                EventBus.getDefault().post(new SquareImItem(getAdapterPosition(), item.getUserId(), MessageConverter.toChatMessage(item)));
                playHiAnimation();
            }
        }

        /**
         * Video calls post type 2, and onVoiceCallClick posts type 1 for voice.
         */
        private void onVideoCallClick(AnchorInfo item, View v) {
            MobclickAgent.onEvent(context, "star_video_call");
            EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 2, MessageConverter.toChatMessage(item)));
        }

        private void onVoiceCallClick(AnchorInfo item, View v) {
            MobclickAgent.onEvent(context, "star_voice_call");
            EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 1, MessageConverter.toChatMessage(item)));
        }

        /**
         * 播放hi动画
         */
        private void playHiAnimation() {
            // The scale goes from 1 to 0, out to 1.3 and back to 1 over 700 ms, so the icon
            // shrinks away, pops back oversized, then settles.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f, 1.3f, 1f);
            animator.addUpdateListener(this::onAnimationUpdate);
            // The flag is set when the animation starts and cleared when it ends, which blocks a
            // second greeting while it plays.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }
            });
            animator.setDuration(700);
            animator.start();
        }

        private void onAnimationUpdate(ValueAnimator animation) {
            float v = (float) animation.getAnimatedValue();
            binding.imgHi.setScaleX(v);
            binding.imgHi.setScaleY(v);
            // The four keyframes are evenly spaced, so the zero keyframe sits at one third of the
            // animation; every frame from there on shows the greeted icon.
            if (animation.getAnimatedFraction() >= 1f / 3f)
                binding.imgHi.setImageResource(R.drawable.icon_god_gril_hi_s);
        }
    }

}
