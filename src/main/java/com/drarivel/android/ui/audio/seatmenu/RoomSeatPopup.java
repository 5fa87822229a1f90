/*
 * Shows a three-entry menu for one seat in an audio room and turns each tap into an
 * AudioSessionInfo event posted on the default EventBus. setSeatState chooses the labels, the
 * visibility of the third entry and the click handlers from a state code. Each handler posts an
 * event built from the stored room id and seat index, plus the user id for two of the actions,
 * then dismisses the popup. The setters must run before a tap, since events read the fields when
 * the tap happens.
 */
package com.drarivel.android.ui.audio.seatmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.drarivel.android.R;
import com.drarivel.android.databinding.ImageTextBinding;
import com.drarivel.android.ui.audio.AudioSessionInfo;

import org.greenrobot.eventbus.EventBus;

public class RoomSeatPopup extends PopupWindow {

    /**
     * Inflated once in the constructor from popup_room_seat with no parent and used as the popup's
     * whole content.
     */
    private ImageTextBinding binding;
    private long roomId;
    private int index;
    private long userId;

    public RoomSeatPopup(Context context) {
        this(context, null);
    }

    public RoomSeatPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSeatPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.popup_room_seat, null, false);
        setContentView(binding.getRoot());
        // Making the popup focusable lets it take key focus, so a back press dismisses it.
        setFocusable(true);
    }

    /**
     * Codes other than 1000 to 1003 leave the labels and listeners as they were and only call
     * update.
     */
    public void setSeatState(int state) {
        if (null == binding) {
            return;
        }
        switch (state) {
            // occupied seat, mic on
            case 1000:
                // Both occupied states set all three labels and listeners and make tv3 visible,
                // undoing a hide from 1001 or 1002.
                binding.tv1.setText(R.string.tv_profile);
                binding.tv2.setText(R.string.tv_close_the_mic);
                binding.tv3.setText(R.string.tv_remove_user);
                binding.tv3.setVisibility(View.VISIBLE);
                binding.tv1.setOnClickListener(this::onProfileClicked);
                binding.tv2.setOnClickListener(this::onCloseMicClicked);
                binding.tv3.setOnClickListener(this::onRemoveUserClicked);
                break;
            // empty, unlocked seat
            case 1001:
                binding.tv1.setText(R.string.tv_invite_friends);
                binding.tv2.setText(R.string.tv_lock_seat);
                // The 1000 and 1003 states make tv3 visible again, so hiding it here does not
                // carry over to a later occupied state on the same popup.
                binding.tv3.setVisibility(View.GONE);
                binding.tv1.setOnClickListener(this::onInviteFriendsClicked);
                binding.tv2.setOnClickListener(this::onLockSeatClicked);
                break;
            // locked seat
            case 1002:
                // In the locked state tv1 keeps the invite label, and its handler posts the same
                // invite event as state 1001, while tv2 posts the unlock event.
                binding.tv1.setText(R.string.tv_invite_friends);
                binding.tv2.setText(R.string.tv_unlock_seat);
                binding.tv1.setOnClickListener(this::onUnlockSeatClicked);
                binding.tv2.setOnClickListener(this::onUnlockFromMenuClicked);
                // Any listener set on tv3 by an earlier state stays attached while it is hidden.
                binding.tv3.setVisibility(View.GONE);
                break;
            // occupied seat, mic off
            case 1003:
                binding.tv1.setText(R.string.tv_profile);
                binding.tv2.setText(R.string.tv_turn_on_the_mic);
                binding.tv3.setText(R.string.tv_remove_user);
                binding.tv3.setVisibility(View.VISIBLE);
                binding.tv1.setOnClickListener(this::onProfileTapped);
                binding.tv2.setOnClickListener(this::onMicOnClicked);
                binding.tv3.setOnClickListener(this::onRemoveTapped);
                break;
        }
        // update applies the new content to a popup that is already showing, so the state can be
        // switched while it is visible.
        update();
    }

    private void onProfileClicked(View view) {
        sendProfileEvent();
    }

    private void onCloseMicClicked(View view) {
        sendCloseMicEvent();
    }

    private void onRemoveUserClicked(View view) {
        sendRemoveUserEvent();
    }

    private void onInviteFriendsClicked(View view) {
        sendInviteEvent();
    }

    private void onLockSeatClicked(View view) {
        sendLockEvent();
    }

    private void onUnlockSeatClicked(View view) {
        sendInviteEvent();
    }

    private void onUnlockFromMenuClicked(View view) {
        sendUnlockEvent();
    }

    private void onProfileTapped(View view) {
        sendProfileEvent();
    }

    private void onMicOnClicked(View view) {
        sendMicOnEvent();
    }

    private void onRemoveTapped(View view) {
        sendRemoveUserEvent();
    }

    /**
     * Only this event and the invite event carry userId; the mic, remove, lock and unlock events
     * use the three-argument constructor.
     */
    private void sendProfileEvent() {
        EventBus.getDefault().post(new AudioSessionInfo(roomId, index, 1000, userId));
        dismiss();
    }

    private void sendCloseMicEvent() {
        EventBus.getDefault().post(new AudioSessionInfo(roomId, index, 4));
        dismiss();
    }

    private void sendMicOnEvent() {
        EventBus.getDefault().post(new AudioSessionInfo(roomId, index, 5));
        dismiss();
    }

    private void sendRemoveUserEvent() {
        EventBus.getDefault().post(new AudioSessionInfo(roomId, index, 3));
        dismiss();
    }

    /**
     * Used by the invite entry of both 1001 and 1002; it passes code 1001 with userId, which still
     * holds the value from an earlier seat unless setUserId is called again.
     */
    private void sendInviteEvent() {
        EventBus.getDefault().post(new AudioSessionInfo(roomId, index, 1001, userId));
        dismiss();
    }

    private void sendLockEvent() {
        EventBus.getDefault().post(new AudioSessionInfo(roomId, index, 1));
        dismiss();
    }

    private void sendUnlockEvent() {
        EventBus.getDefault().post(new AudioSessionInfo(roomId, index, 2));
        dismiss();
    }

    /**
     * These values persist across setSeatState calls and showings, so a reused popup keeps the
     * last room, seat and user until they are set again.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSeatIndex(int index) {
        this.index = index;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
