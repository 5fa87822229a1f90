/*
 * Binds AnchorInfo rows into a BaseQuickAdapter grid and turns each row's three buttons into
 * actions: the hi button either opens a chat or sends a greeting, and the two call buttons post an
 * IMCallEvent on EventBus. Binding and clicks both read the adapter-wide bonusMode, which adds
 * analytics events, the bonus label and the reward tag. Every hi click is reported through the
 * optional OnHiClickListener. A new greeting is also posted as a SquareImItem event, which
 * AnchorPlazaFragment's subscriber uses to set isSayHi to 1 and refresh the row. Meanwhile the
 * holder plays a scale animation that swaps the icon and blocks further hi clicks until it ends.
 */
package com.drarivel.android.ui.anchor.adapter2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.ItemAnchorBinding;
import com.drarivel.android.firebase.FirebaseTracker;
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
 * Adapter for the anchor grid; each item offers say-hi, video call and voice call.
 */
public class AnchorListAdapter extends BaseQuickAdapter {
    /**
     * Optional; when null, hi clicks still act but no host is told about them.
     */
    private OnHiClickListener hiListener;
    /**
     * Read at bind time for the label and reward tag and at click time for analytics, so changing
     * it only updates visible rows as they are rebound.
     */
    private boolean bonusMode = false;

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createAnchorHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Both casts assume the data holds only AnchorInfo and that holders come from
        // createAnchorHolder; anything else throws ClassCastException.
        convertAnchor((AnchorViewHolder) holder, (AnchorInfo) item);
    }

    public AnchorListAdapter() {
        // Starts with no data, and no layout id is needed because onCreateDefViewHolder inflates
        // the binding itself.
        super(null);
    }

    /**
     * viewType is ignored; every row inflates ItemAnchorBinding without attaching it to the
     * parent, leaving that to the RecyclerView.
     */
    public AnchorViewHolder createAnchorHolder(ViewGroup parent, int viewType) {
        return new AnchorViewHolder(
                ItemAnchorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setBonusMode(boolean bonusMode) {
        this.bonusMode = bonusMode;
    }

    protected void convertAnchor(AnchorViewHolder holder, AnchorInfo portion) {
        holder.bind(portion);
    }

    public void setHiListener(OnHiClickListener listener) {
        hiListener = listener;
    }

    public interface OnHiClickListener {
        /**
         * isSayHi is the row's state when it was last bound, and position is the holder's adapter
         * position at click time.
         */
        void hiClick(View view, boolean isSayHi, int position);
    }

    public class AnchorViewHolder extends BindingViewHolder<AnchorInfo, ItemAnchorBinding> {

        /**
         * True from animation start to end; while it is set, hi clicks are ignored so a greeting
         * cannot be sent twice mid-animation. It belongs to the holder, not to the anchor, so it
         * follows the view when rows are recycled.
         */
        private boolean isAnimating;

        public AnchorViewHolder(ItemAnchorBinding itemBinding) {
            super(itemBinding);
        }

        @Override
        public void bind(AnchorInfo anchorInfo) {
            super.bind(anchorInfo);
            //头像
            Glide.with(binding.avatar).load(anchorInfo.getHeadPic())
                    .apply(new RequestOptions().transform(new TopCropTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.pla_home1)).into(binding.avatar);
            binding.ageText.setText(String.valueOf(anchorInfo.getAge()));
            binding.nameText.setText(anchorInfo.getUserName());
            if (anchorInfo.isOnLine()) {
                ResourceUtils.setLeftDrawable(binding.nameText, R.drawable.line_state_bg);
            } else {
                ResourceUtils.setLeftDrawable(binding.nameText, R.drawable.unline_state_bg);
            }
            // Only the value 1 counts as already greeted; any other value shows the hi icon. The
            // flag is captured here, so a click uses the state from this bind until the row is
            // rebound.
            boolean isSayHi = anchorInfo.getIsSayHi() == 1;
            if (isSayHi) {
                binding.hiButton.setImageResource(R.drawable.img_square_message);
                binding.hiRewardTag.setVisibility(View.INVISIBLE);
            } else {
                binding.hiButton.setImageResource(R.drawable.icon_anchor_hi);
                // The reward tag shows only for anchors not yet greeted, and only in bonus mode.
                if (bonusMode) {
                    binding.hiRewardTag.setVisibility(View.VISIBLE);
                } else {
                    binding.hiRewardTag.setVisibility(View.INVISIBLE);
                }
            }
            // The bonus label depends on bonusMode alone, not on the greeting state.
            if (bonusMode) {
                binding.bonusLabel.setVisibility(View.VISIBLE);
            } else {
                binding.bonusLabel.setVisibility(View.INVISIBLE);
            }

            // Listeners are replaced on every bind so they close over this row's anchor, not one
            // from an earlier use of the recycled view.
            binding.hiButton.setOnClickListener(v -> onHiClicked(isSayHi, anchorInfo, v));
            binding.videoCall.setOnClickListener(v -> onVideoCallClicked(anchorInfo, v));
            binding.voiceCall.setOnClickListener(v -> onVoiceCallClicked(anchorInfo, v));
        }

        /**
         * Hi点击事件
         */
        private void onHiClicked(boolean isSayHi, AnchorInfo anchorInfo, View v) {
            if (isAnimating) {
                return;
            }
            // The host hears of the click before the greeting is sent or the chat opened;
            // AnchorPlazaFragment uses this to show its rules dialog.
            if (hiListener != null) {
                hiListener.hiClick(v, isSayHi, getAdapterPosition());
            }
            // Already greeted: open the chat directly instead of sending another greeting.
            if (isSayHi) {
                if (bonusMode) {
                    MobclickAgent.onEvent(context, "bonus_tasks_chat");
                }
                IMChatActivity.startChat(SocialApplication.getAppContext(), anchorInfo.getUserId(),
                        MessageConverter.toChatMessage(anchorInfo));
            } else {
                FirebaseTracker.getInstance().logEvent("sayhi");
                CallManager.getInstance().sendSayHi(anchorInfo.getUserId(),
                        MessageConverter.toChatMessage(anchorInfo));
                // AnchorPlazaFragment's subscriber uses this position as the index of the row to
                // mark greeted, and then shows a follow-up dialog.
                EventBus.getDefault().post(new SquareImItem(getAdapterPosition(), anchorInfo.getUserId(),
                        MessageConverter.toChatMessage(anchorInfo)));
                // The animation swaps the icon itself, independent of when the row is rebound.
                playScaleAnimation();
            }
        }

        /**
         * 视频通话
         */
        private void onVideoCallClicked(AnchorInfo anchorInfo, View v) {
            if (bonusMode) {
                MobclickAgent.onEvent(context, "bonus_tasks_videocall");
            }
            // The video and voice handlers differ only in the analytics event and in the value
            // passed here: 2 for video, 1 for voice.
            EventBus.getDefault().post(new IMCallEvent(anchorInfo.getUserId(), 2,
                    MessageConverter.toChatMessage(anchorInfo)));
        }

        /**
         * 语音通话
         */
        private void onVoiceCallClicked(AnchorInfo anchorInfo, View v) {
            if (bonusMode) {
                MobclickAgent.onEvent(context, "bonus_tasks_voicecall");
            }
            EventBus.getDefault().post(new IMCallEvent(anchorInfo.getUserId(), 1,
                    MessageConverter.toChatMessage(anchorInfo)));
        }

        /**
         * 放大缩小动画
         */
        private void playScaleAnimation() {
            // These are four evenly spaced keyframes. The button shrinks to nothing over the first
            // third of the animated fraction, overshoots to 1.3 by two thirds, and settles back at
            // 1.0.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f, 1.3f, 1.0f);
            valueAnimator.addUpdateListener(this::onScaleUpdate);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Android also calls this after a cancel, so the click lock is released either
                    // way.
                    isAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isAnimating = true;
                }
            });
            // The animation lasts 700 ms in total. The default interpolator varies the pace, so
            // each third of the fraction is not an equal third of the time.
            valueAnimator.setDuration(700L);
            valueAnimator.start();
        }

        /**
         * 放大缩小动画效果
         */
        private void onScaleUpdate(ValueAnimator valueAnimator) {
            float scale = (float) valueAnimator.getAnimatedValue();
            binding.hiButton.setScaleX(scale);
            binding.hiButton.setScaleY(scale);
            // The 0.0 keyframe sits at one third of the animated fraction; any frame at or past
            // it swaps the icon, even if no frame lands exactly on zero.
            if (valueAnimator.getAnimatedFraction() >= 1f / 3f) {
                binding.hiButton.setImageResource(R.drawable.img_square_message);
                binding.hiRewardTag.setVisibility(View.INVISIBLE);
            }
        }
    }
}
