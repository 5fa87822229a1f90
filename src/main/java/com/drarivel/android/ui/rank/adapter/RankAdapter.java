/*
 * Shows a ranking list with a heart icon beside each score, using the same row layout and click
 * flow as CoinRankAdapter. Each item goes from convert to the holder's bind, which fills avatar,
 * rank, name, age and score and installs the video-call and greeting listeners. Compared with the
 * coin list, type 5 and members see the opposite layouts, the greeting is logged before it is
 * sent, and the greeting animation ends on the greeted icon. The holder's animating flag couples
 * playHiAnimation to onSayHiClick so taps during the animation are dropped.
 */
package com.drarivel.android.ui.rank.adapter;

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
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.RankItemBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.drarivel.android.ui.rank.bean2.SayHiEvent;
import com.drarivel.android.util.AnalyticsReporter;
import com.cloud.im.call.CallManager;

import org.greenrobot.eventbus.EventBus;

public class RankAdapter extends BaseQuickAdapter<RankResponse.RankItem, RankAdapter.RankViewHolder> {
    
    public RankAdapter() {
        super(null);
    }

    @Override
    public RankViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RankItemBinding binding = RankItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RankViewHolder(binding);
    }

    @Override
    protected void convert(RankViewHolder holder, RankResponse.RankItem item) {
        // All per-row work lives in the holder, so the base adapter's binding call just hands the
        // item over.
        holder.bind(item);
    }

    /**
     * A holder is reused for different items as the list scrolls, and bind reassigns every text,
     * image and listener each time.
     */
    class RankViewHolder extends BindingViewHolder<RankResponse.RankItem, RankItemBinding> {

        private boolean animating;

        public RankViewHolder(RankItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(RankResponse.RankItem item) {
            super.bind(item);
            Glide.with(binding.ivAvatar)
                    .load(item.getHeadPic())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.pla_hp)).into(binding.ivAvatar);
            binding.tvRank.setText(item.getRank() + "");
            binding.tvName.setText(item.getUserName());
            binding.tvAge.setText(", "+item.getAge());
            binding.tvScore.setText(item.getScore()+"");
            binding.tvScore2.setText(item.getScore()+"");
            // Both score icons get the heart drawable, the one visual difference from the coin
            // list's score column.
            binding.ivScoreIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_head_hart));
            binding.ivScoreIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.rank_head_hart));
            // Type 5 gets only the secondary layout, while type 3 and members (membership 1) get
            // the primary and extra layouts. A user matching no branch keeps the visibilities last
            // set on this row.
            if (AppPrefs.getInstance().getUserInfo().getType() == 5 ){
                binding.primaryLayout.setVisibility(View.GONE);
                binding.secondaryLayout.setVisibility(View.VISIBLE);
                binding.primaryExtraLayout.setVisibility(View.GONE);
            } else if (AppPrefs.getInstance().getUserInfo().getType() == 3) {
                binding.primaryLayout.setVisibility(View.VISIBLE);
                binding.secondaryLayout.setVisibility(View.GONE);
                binding.primaryExtraLayout.setVisibility(View.VISIBLE);
            } else if (AppPrefs.getInstance().getUserInfo().getType() != 5 && AppPrefs.getInstance().getUserInfo().getType() != 3&& AppPrefs.getInstance().getUserInfo().getMembership()  == 1) {
                binding.primaryLayout.setVisibility(View.VISIBLE);
                binding.secondaryLayout.setVisibility(View.GONE);
                binding.primaryExtraLayout.setVisibility(View.VISIBLE);
            }
            //视频请求
            binding.btnVideoCall.setOnClickListener((view) -> {
                callVideo(item, view);
            });
            //Hi
            boolean hiState = item.getIsSayHi() == 1;
            if (hiState) {
                binding.ivSayHi.setImageResource(R.drawable.rank_side_hi_s);
            } else {
                binding.ivSayHi.setImageResource(R.drawable.icon_god_gril_hi_n);
            }
            binding.ivSayHi.setOnClickListener(view -> onSayHiClick(hiState, item, view));
        }

        private void callVideo(RankResponse.RankItem item, View view) {
            AnalyticsReporter.getInstance().reportPageEvent(
                    "t_user_behavior",
                    "e_call_video",
                    1012,
                    item.getUserId());
            EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 2, MessageConverter.toChatMessage(item)));
        }

        /**
         * Greeted rows open the chat screen with the application context. Otherwise the tap is
         * logged first, then CallManager sends the greeting, a SayHiEvent carrying the row's
         * position at tap time is posted, and the animation starts.
         */
        private void onSayHiClick(boolean hiState, RankResponse.RankItem item, View view) {
            if (animating) return;
            if (hiState) {
                IMChatActivity.startChat(SocialApplication.getAppContext(),
                        item.getUserId(),
                        MessageConverter.toChatMessage(item));
            } else {
                AnalyticsReporter.getInstance().reportPageEvent(
                        "t_user_behavior",
                        "e_say_hi",
                        1012,
                        item.getUserId());
                CallManager.getInstance().sendSayHi(item.getUserId(), MessageConverter.toChatMessage(item));
                EventBus.getDefault().post(new SayHiEvent(
                        getAdapterPosition(),
                        item.getUserId(),
                        MessageConverter.toChatMessage(item)));
                playHiAnimation();
            }
        }

        private void playHiAnimation() {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0, 1.3f, 1);
            animator.addUpdateListener(animation -> {
                onHiAnimationUpdate(animation);
            });
            // A cancelled ValueAnimator also calls onAnimationEnd, so cancelling still clears the
            // flag and re-enables taps.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }
            });
            animator.setDuration(700);
            animator.start();
        }

        private void onHiAnimationUpdate(ValueAnimator animation) {
            // The same value goes to both axes, so the icon shrinks and grows evenly; at fraction
            // 1/3 it is 0 and invisible.
            float value = (float) animation.getAnimatedValue();
            binding.ivSayHi.setScaleX(value);
            binding.ivSayHi.setScaleY(value);
            // The four keyframes are evenly spaced, so the zero keyframe sits at one third of the
            // animation; every frame from there on shows the greeted icon.
            if (animation.getAnimatedFraction() >= 1f / 3f) {
                // This matches the icon bind shows for greeted rows, so the row already looks as
                // it will once rebound with isSayHi 1.
                binding.ivSayHi.setImageResource(R.drawable.rank_side_hi_s);
            }
        }
    }
}
