/*
 * Shows the seats of an audio room as empty, locked or taken by a user, with avatar, name, mic
 * icon, a talking animation, a one-off SVGA effect and, on the current user's own seat, a
 * countdown. Binding goes through bindWithPayloads rather than convert, since bindItem is empty. A
 * "payload" string payload only refreshes the talking animation, and anything else rebinds the
 * whole seat. The countdown runs on the shared RoomTimer singleton, which only one SeatHolder
 * drives at a time. Its ticks update the text, post an AudioTimedCount in the last minute, and
 * post the SeatInfo when time runs out.
 */
package com.drarivel.android.ui.audio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.BindingViewHolder;
import com.drarivel.android.databinding.ItemSeatBinding;
import com.drarivel.android.network.bean.SeatInfo;
import com.drarivel.android.network.bean.UserInfo;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.AudioTimedCount;
import com.drarivel.android.ui.audio.room.RoomTimer;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.SvgaUtils;
import com.cloud.im.call.ChatManager;
import com.opensource.svgaplayer.SVGACallback;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SeatAdapter extends BaseQuickAdapter<SeatInfo, BaseViewHolder> {

    public SeatAdapter() {
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, SeatInfo item) {
        bindItem((SeatHolder) holder, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindWithPayloads((SeatHolder) holder, position, payloads);
    }

    protected SeatHolder createHolder(ViewGroup parent, int viewType) {
        return new SeatHolder(ItemSeatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void bindWithPayloads(@NonNull SeatHolder holder, int position, @NonNull List<Object> payloads) {
        // The base call still runs, but bindItem is empty, so any convert it reaches changes
        // nothing; the branches below draw the seat.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() > 0) {
            Object payload = payloads.get(0);
            // Only the first payload is read. The string "payload" means a talking update, and any
            // other payload, or none, means a full bind.
            if (payload instanceof String) {
                if (TextUtils.equals("payload", (String) payload)) {
                    holder.updatePayload(getItem(position), payloads);
                } else {
                    holder.bind(getItem(position));
                }
            } else {
                holder.bind(getItem(position));
            }
        } else {
            holder.bind(getItem(position));
        }
    }


    protected void bindItem(SeatHolder holder, SeatInfo seat) {

    }

    static class SeatHolder extends BindingViewHolder<SeatInfo, ItemSeatBinding> {
        private long leftTime;
        /**
         * Formats a millisecond count as minutes and seconds; UTC keeps the local offset out, so
         * 65000 ms shows 01:05. The same Date is reset on each tick.
         */
        private SimpleDateFormat timeFormat;
        private Date date;

        SeatHolder(ItemSeatBinding binding) {
            super(binding);
            timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = new Date();
        }

        /**
         * Resets no other views; it only starts the talking animation, played once, when the seat
         * reports sound. bindWithPayloads always passes a non-empty list here.
         */
        public void updatePayload(SeatInfo seat, List<Object> payloads) {
            if (payloads == null) {
                super.bind(seat);
            } else {
                if (seat.isSoundMonitor()) {
                    binding.talkingSvga.setVisibility(View.VISIBLE);
                    SvgaUtils.playSvgaFromAssets("talking.svga", binding.talkingSvga);
                    binding.talkingSvga.setLoops(1);
                }
            }
        }

        @Override
        public void bind(SeatInfo seat) {
            super.bind(seat);
            Logger.error(TAG, "leftTime : " + "convert: " + seat.toString());
            // Every view first returns to the empty-seat look, because holders are reused and the
            // status cases below only switch parts back on.
            binding.supportMicIcon.setVisibility(View.INVISIBLE);
            binding.countdownText.setVisibility(View.INVISIBLE);
            binding.svgaEffect.setVisibility(View.INVISIBLE);
            binding.headImage.setImageResource(R.drawable.bg_room_seat);
            binding.icon.setVisibility(View.VISIBLE);

            binding.talkingSvga.setVisibility(View.INVISIBLE);
            binding.talkingSvga.stopAnimation();
            // Status 0 shows a plus icon and the seat number, 1 shows a lock icon and the seat
            // number, and 2 shows the occupant. Any other status keeps the reset views and
            // whatever label was last set.
            switch (seat.getStatus()) {
                case 0:
                    binding.icon.setImageResource(R.drawable.icon_jia);
                    binding.labelText.setText(String.valueOf(seat.getSeatId()));
                    break;
                case 1:
                    binding.icon.setImageResource(R.drawable.icon_suo);
                    binding.labelText.setText(String.valueOf(seat.getSeatId()));
                    break;
                case 2:
                    binding.icon.setVisibility(View.INVISIBLE);
                    UserInfo user = seat.getUserInfo();
                    if (user != null) {
                        startCountdown(seat);
                        binding.labelText.setText(user.getUserName());
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.pla_hp);
                        Glide.with(binding.headImage)
                                .load(user.getHeadPic())
                                .apply(options)
                                .into(binding.headImage);
                        // A supportMic of 0 shows the mic icon; other values leave it hidden by
                        // the reset above.
                        if (seat.getSupportMic() == 0) {
                            binding.supportMicIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!TextUtils.isEmpty(seat.getSvgUrl())) {
                        // ChatManager's per-seat emoji state marks an effect that is already
                        // playing. A rebind during play therefore only makes the view visible
                        // again after the reset, instead of restarting the effect.
                        if (!ChatManager.getInstance().getEmojiState(seat.getSeatId())) {
                            // 未播放过
                            ChatManager.getInstance().setEmojiState(seat.getSeatId(), true);
                            binding.svgaEffect.setVisibility(View.VISIBLE);
                            SvgaUtils.playSvgaFromAssets(seat.getSvgUrl(), binding.svgaEffect);
                            // Plays three times. onFinished then clears the seat's svgUrl so later
                            // binds skip the effect, clears the per-seat state, and tells
                            // ChatManager the effect ended.
                            binding.svgaEffect.setLoops(3);
                            binding.svgaEffect.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    seat.setSvgUrl(null);
                                    binding.svgaEffect.setVisibility(View.INVISIBLE);
                                    ChatManager.getInstance().setEmojiState(seat.getSeatId(), false);
                                    ChatManager.getInstance().notifyEmojiFinished(seat.getSeatId());
                                }

                                @Override
                                public void onStep(int i, double v) {

                                }

                                @Override
                                public void onRepeat() {

                                }
                            });
                        } else {
                            binding.svgaEffect.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
            }
            addChildClickListener(binding.headImage.getId());
        }

        private void startCountdown(SeatInfo seat) {
            // While any holder's countdown runs on the shared timer, further binds start nothing.
            if (RoomTimer.getInstance().isRunning()) {
                return;
            }
            // Only the current user's seat counts down. A remaining time left in the timer from an
            // earlier run wins over the seat's own leftTime, so a rebind resumes the countdown
            // rather than restarting it.
            if (seat.getUserId() == AppPrefs.getInstance().getUserInfo().getUserId()) {
                RoomTimer.getInstance().stop();
                if (RoomTimer.getInstance().getElapsed() > 0) {
                    leftTime = RoomTimer.getInstance().getElapsed();
                } else {
                    leftTime = seat.getLeftTime();
                }
                RoomTimer.getInstance().setElapsed(leftTime);
                // Nothing is subscribed when both sources give zero or less.
                if (RoomTimer.getInstance().getElapsed() > 0) {
                    subscribeCountdown(seat);
                }
            } else {
                binding.countdownText.setVisibility(View.INVISIBLE);
            }
        }

        private void subscribeCountdown(SeatInfo seat) {
            RoomTimer.getInstance().start(aLong -> onCountdownTick(seat, aLong));
        }

        private void onCountdownTick(SeatInfo seat, Long aLong) throws Exception {
            Logger.debug("leftTime : ", RoomTimer.getInstance().getElapsed());
            // The timer's value holds the remaining milliseconds and is checked before this tick's
            // decrement. At 1000 or less the text hides, the seat goes out on the EventBus, the
            // timer resets, and no text is drawn.
            if (RoomTimer.getInstance().getElapsed() <= 1000) {
                binding.countdownText.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(seat);
                RoomTimer.getInstance().reset();
                return;
            } else if (RoomTimer.getInstance().getElapsed() > 60000) {
                binding.countdownText.setVisibility(View.INVISIBLE);
            } else {
                // The started flag keeps AudioTimedCount from being posted on every tick of the
                // last minute.
                if (!RoomTimer.getInstance().isStarted()) {
                    EventBus.getDefault().post(new AudioTimedCount(seat.getRoomId(), seat.getSeatId()));
                    RoomTimer.getInstance().setStarted(true);
                }
                binding.countdownText.setVisibility(View.VISIBLE);

            }
            date.setTime(leftTime);
            binding.countdownText.setText(timeFormat.format(date));
            // Each tick takes 1000 ms off and writes the result back to the timer, so the shared
            // value and this holder's leftTime stay equal.
            leftTime = leftTime - 1000L;
            RoomTimer.getInstance().setElapsed(leftTime);
        }
    }
}
