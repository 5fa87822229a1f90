/*
 * Renders square list rows from SquareResponse items and turns taps on each row's buttons into
 * chat launches, say-hi sends and EventBus posts. The adapter starts with no data and builds each
 * holder by inflating SquareItemBinding itself, and BaseQuickAdapter's convert hands each item to
 * the holder's bind. bind fills in the avatar, name with age, online dot, flag, country and
 * diamond count, then sets three click listeners that close over the item. A say-hi tap sends
 * through CallManager, posts a SquareImItem so the hosting fragment can mark the row and show a
 * dialog, and plays a scale animation that blocks further taps on that button while it runs.
 */
package com.drarivel.android.ui.square.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.SquareItemBinding;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.square.SquareImItem;
import com.cloud.im.call.CallManager;
import org.greenrobot.eventbus.EventBus;

public class SquareAdapter extends BaseQuickAdapter<SquareResponse, SquareAdapter.SquareViewHolder> {

    @Override
    public SquareViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    protected void convert(SquareViewHolder helper, SquareResponse item) {
        bindViewHolder(helper,item);
    }

    /**
     * Passes null as the initial data, so the list starts empty until the fragment calls
     * setNewData or addData.
     */
    public SquareAdapter(){
        super(null);
    }

    /**
     * Used by onCreateDefViewHolder for every view type; inflating with attachToParent false
     * leaves attaching the row to RecyclerView.
     */
    public SquareViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SquareViewHolder(SquareItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    protected void bindViewHolder(SquareViewHolder holder, SquareResponse item) {
        holder.bind(item);
    }

    /**
     * The holder keeps the animating flag across binds, so a recycled holder that is still
     * mid-animation ignores action taps until its animator ends.
     */
    public class SquareViewHolder extends BindingViewHolder<SquareResponse, SquareItemBinding> {

        // blocks clicks on the action button while the say-hi animation runs
        private boolean animating;

        public SquareViewHolder(SquareItemBinding binding) {
            super(binding);


        }


        @Override
        public void bind(SquareResponse item) {
            super.bind(item);
            Glide.with(binding.avatar)
                    .load(item.getHeadPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.avatar);
            // Joins name and age with a comma and no space, so userName "x" with age 24 shows as
            // "x,24".
            String name = item.getUserName() + "," + item.getAge();
            binding.textOne.setText(name);
            if (item.isOnLine()) {
                binding.imageOne.setImageResource(R.drawable.bg_status_online);
            } else {
                binding.imageOne.setImageResource(R.drawable.unline_state_bg);
            }
            Glide.with(binding.imageThree)
                    .load(item.getNationalFlag())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(binding.imageThree);
            binding.textTwo.setText(item.getCountry());
            // The diamond count is shown only when positive and is cast to int before
            // String.valueOf, so any part an int can't hold is dropped from the text.
            if (item.getDiamond() > 0) {
                binding.textThree.setVisibility(View.VISIBLE);
                binding.textThree.setText(String.valueOf((int) item.getDiamond()));
            } else binding.textThree.setVisibility(View.GONE);

            // The flag is read once per bind and captured by the action listener, so the click
            // branch follows the flag as it was at the last bind; the fragment's notifyItemChanged
            // after a say-hi is what rebinds the row with the new value.
            final boolean isSayHi = item.getIsSayHi() == 1;
            if (isSayHi) binding.imageTwo.setImageResource(R.drawable.img_square_message);
            else binding.imageTwo.setImageResource(R.drawable.img_square_hi);

            // Listeners are replaced on every bind, so a recycled holder never keeps listeners
            // that hold a previous row's item.
            binding.imageTwo.setOnClickListener((it) -> onActionClick(isSayHi, item, it));
            binding.imageFour.setOnClickListener((it) -> postMessageEvent(item, it));
            binding.imageFive.setOnClickListener((it) -> postHiEvent(item, it));
        }

        /**
         * Does nothing while the animation runs. An already-greeted row opens the chat; otherwise
         * the hi is sent, a SquareImItem is posted with the holder's adapter position taken at
         * click time, the user id and the converted chat message, and the animation starts. The
         * fragment uses that position as the index of the row to mark.
         */
        private void onActionClick(boolean isHi, SquareResponse item, @NonNull View it) {
            if (animating) return;
            if (isHi) {
                IMChatActivity.startChat(SocialApplication.getAppContext(), item.getUserId(), MessageConverter.toChatMessage(item));
            } else {
                CallManager.getInstance().sendSayHi(item.getUserId(), MessageConverter.toChatMessage(item));
                EventBus.getDefault().post(new SquareImItem(getAdapterPosition(), item.getUserId(), MessageConverter.toChatMessage(item)));
                playSayHiAnimation();
            }
        }

        /**
         * Posts an IMCallEvent with 2 as its middle argument and leaves all handling to
         * subscribers; postHiEvent differs only in passing 1.
         */
        private static void postMessageEvent(SquareResponse response, @NonNull View view) {
            EventBus.getDefault().post(new IMCallEvent(response.getUserId(), 2, MessageConverter.toChatMessage(response)));
        }

        private static void postHiEvent(SquareResponse response, @NonNull View view) {
            EventBus.getDefault().post(new IMCallEvent(response.getUserId(), 1, MessageConverter.toChatMessage(response)));
        }

        /**
         * Keyframes 1, 0, 1.3, 1 split the 700 ms run into three equal fraction segments: shrink
         * to 0 by 1/3, overshoot to 1.3 by 2/3, settle at 1 by the end. animating turns true in
         * onAnimationStart and false in onAnimationEnd, which ValueAnimator also calls after a
         * cancel.
         */
        private void playSayHiAnimation() {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0, 1.3f, 1);
            animator.addUpdateListener(this::applyScale);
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


        private void applyScale(ValueAnimator animator) {
            // For an ofFloat animator getAnimatedValue returns a Float, which the cast unboxes; X
            // and Y get the same value so the icon scales evenly.
            float scale = (float) animator.getAnimatedValue();
            binding.imageTwo.setScaleX(scale);
            binding.imageTwo.setScaleY(scale);
            // swap to the message icon once the button has shrunk to nothing
            if (animator.getAnimatedFraction() >= 1f / 3f) binding.imageTwo.setImageResource(R.drawable.img_square_message);
        }
    }
}
