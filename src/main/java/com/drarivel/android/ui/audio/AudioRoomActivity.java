/*
 * Runs one voice room screen. It reads the room id and type from the intent, asks the presenter
 * for the room, and on the first valid answer joins the voice channel and message stream and
 * requests seats, online users and gifts. Presenter answers arrive through the RoomContract.View
 * callbacks, room messages through onLiveMsgReceived, and seat menu, timer and edit-screen events
 * through EventBus subscribers. All of these meet in a few shared fields: room, the seat adapter's
 * list, remainingMillis and gameId. The handler runs two repeating runnables, the room clock and
 * the game connect poll, and onDestroy removes both. The room is left by the close dialog, by an
 * END room action, or by onDestroy when the room is not kept floating.
 */
package com.drarivel.android.ui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.IMManager;
import com.cloud.im.LiveMsgListener;
import com.cloud.im.call.ChatManager;
import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.http.model.IMLiveGiftList;
import com.cloud.im.model.live.AtUser;
import com.cloud.im.model.live.AudioRoomAction;
import com.cloud.im.model.live.AudioRoomInfo;
import com.cloud.im.model.live.AudioRoomRenew;
import com.cloud.im.model.live.AudioRoomSeatAction;
import com.cloud.im.model.live.AudioRoomSwitch;
import com.cloud.im.model.live.EmojiInfo;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.InviteEnterSeat;
import com.cloud.im.model.live.RoomActionType;
import com.cloud.im.model.live.SeatActionType;
import com.cloud.im.model.live.SendGiftInfo;
import com.cloud.im.ui.widget.liveinput.IMLiveGiftPanel;
import com.cloud.im.ui.widget.liveinput.IMLiveInputView;
import com.cloud.im.ui.widget.livegift.IMLiveGiftCommonView;
import com.cloud.im.ui.widget.livegift.IMLiveGiftGlobalView;
import com.cloud.im.ui.a.FileCache;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.LiveRoomBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.OnlineUsersResponse;
import com.drarivel.android.network.bean.RoomCreateInfo;
import com.drarivel.android.network.bean.RoomInfo;
import com.drarivel.android.network.bean.SeatActionResponse;
import com.drarivel.android.network.bean.SeatInfo;
import com.drarivel.android.network.bean.SeatListResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.adapter.GiftCountAdapter;
import com.drarivel.android.ui.audio.adapter.SeatAdapter;
import com.drarivel.android.ui.audio.contract.RoomContract;
import com.drarivel.android.ui.audio.dialog.ContributionDialog;
import com.drarivel.android.ui.audio.dialog.GameInfoDialog;
import com.drarivel.android.ui.audio.dialog.KeepCloseDialog;
import com.drarivel.android.ui.audio.dialog.MusicSelectDialog;
import com.drarivel.android.ui.audio.dialog.OnlineUserDialog;
import com.drarivel.android.ui.audio.dialog.RecordsDialog;
import com.drarivel.android.ui.audio.dialog.RoomTimeDialog;
import com.drarivel.android.ui.audio.dialog.SeatConfirmDialog;
import com.drarivel.android.ui.audio.dialog.SeatInviteDialog;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;
import com.drarivel.android.ui.audio.dialog.SicBoRecordDialog;
import com.drarivel.android.ui.audio.dialog.TimeConfirmDialog;
import com.drarivel.android.ui.audio.dialog.UserDetailsDialog;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.floatview.FloatWindow;
import com.drarivel.android.ui.audio.game.GameSelectorDialog;
import com.drarivel.android.ui.audio.model.GameItem;
import com.drarivel.android.ui.audio.presenter.RoomPresenter;
import com.drarivel.android.ui.audio.room.RoomEntry;
import com.drarivel.android.ui.audio.room.RoomTimer;
import com.drarivel.android.ui.audio.room2.AudioRoomHelper;
import com.drarivel.android.ui.audio.seatmenu.RoomSeatPopup;
import com.drarivel.android.ui.audio.service.FloatingService;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.zego.engine.ZegoEngine;
import com.drarivel.android.zego.engine.ZegoPublisher;
import com.live.game.BitmapListener;
import com.live.game.GameCallback;
import com.live.game.GameInfo;
import com.live.game.UserRole;
import com.live.game.event.EventDispatcher;
import com.live.game.event.GameController;
import com.live.game.network.ErrorCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The voice room: the owner's seat and the seat grid, the room's chat, gifts, online users, room
 * time and the game the owner switches on. The user stays in the room while the screen is closed
 * to the floating window, and leaves it through the close dialog.
 */
public class AudioRoomActivity extends BaseActivity2<LiveRoomBinding, RoomContract.Presenter>
        implements RoomContract.View, LiveMsgListener, GameCallback {

    /**
     * Read once from the intent; 0 when the extra is absent.
     */
    private long roomId;
    private int roomType;
    /**
     * Null until the first successful showRoomInfo; isOwner, the owner picture clicks and
     * sendInvite treat null as no room yet.
     */
    private RoomInfo room;
    /**
     * Set by join and cleared by leave for this room. It stops a repeated showRoomInfo, as after
     * EVENT_UPDATE_ROOM_INFO, from joining twice, and tells onDestroy whether there is a room to
     * leave.
     */
    private boolean joined;
    /**
     * The game shown in the game panel, 0 for none; switchGame compares against it so an unchanged
     * id does nothing.
     */
    private int gameId;
    /**
     * Room time left as counted down locally by tick, one second per run; replaced whenever a new
     * value arrives through onRoomTime or showRoomInfo.
     */
    private long remainingMillis;
    /**
     * Its data list holds the seat state read by applySeat, findSeat, isSeated, firstFreeSeat and
     * sendEmoji; showUserList replaces it whole, applySeat one entry at a time.
     */
    private final SeatAdapter seatAdapter = new SeatAdapter();
    private final GiftCountAdapter onlineAdapter = new GiftCountAdapter();
    /**
     * Main-looper handler, so the clock and the game connect poll run on the UI thread and may
     * touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so removeCallbacks gets the same Runnable instance that was posted; a new
     * method reference each time would not match and would leave old ticks queued.
     */
    private final Runnable clock = this::tick;
    /** The user the gift panel sends to; the owner until a member card picks another. */
    private long giftReceiver;

    public static void start(Context context, long roomId, int roomType) {
        Intent intent = new Intent(context, AudioRoomActivity.class)
                .putExtra("room_id", roomId)
                .putExtra("room_type", roomType);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return new RoomPresenter();
    }

    @Override
    protected void readIntentExtras() {
        // Both values default to 0 when the screen is launched without the extras.
        roomId = getIntent().getLongExtra("room_id", 0);
        roomType = getIntent().getIntExtra("room_type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_room;
    }

    @Override
    protected void initView() {
        // A room still held by the floating window from an earlier visit. Only a different room is
        // left here, so that one room at a time is joined; the same room is not left.
        RoomInfo floating = FloatViewHelper.getInstance().getCurrentRoom();
        if (floating != null && floating.getRoomId() != roomId) {
            // one room at a time: the one kept in the floating window is left first
            leave(floating.getRoomId());
        }
        // Whichever room this is, it is now on screen, so the floating flag is cleared and the
        // window hidden; onDestroy reads that flag to decide whether to leave.
        FloatViewHelper.getInstance().setFloating(false);
        FloatWindow.getInstance().hide();

        // Four seats per row.
        binding.rvSeat.setLayoutManager(new GridLayoutManager(this, 4));
        seatAdapter.bindToRecyclerView(binding.rvSeat);
        // seats change in place (mic, emoji, time): no change animation swapping their views
        ((SimpleItemAnimator) binding.rvSeat.getItemAnimator()).setSupportsChangeAnimations(false);
        // Clicks on a seat item's child views reach onSeatClick with the item position, which is
        // resolved back to the SeatInfo there.
        seatAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> onSeatClick(view, position));
        binding.rvOnline.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        onlineAdapter.bindToRecyclerView(binding.rvOnline);
        // A tap on any avatar in the online strip opens the full list, not that user's card.
        onlineAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> showOnlineUsers());
        // The card, emoji, gift and game panels start hidden; the input view toggles emoji, the
        // gift buttons show the gift panel, and switchGame shows the game panel.
        binding.cardItem.getRoot().setVisibility(View.GONE);
        binding.emojiPanel.setVisibility(View.GONE);
        binding.giftPanel.setVisibility(View.GONE);
        binding.rlGame.setVisibility(View.GONE);

        binding.imgClose.setOnClickListener(v -> handleBackPressed());
        binding.tvTotalCount.setOnClickListener(v -> showOnlineUsers());
        binding.tvContributions.setOnClickListener(v -> ContributionDialog.newInstance(getSupportFragmentManager(), roomId).show());
        // Both owner pictures open the owner's card; before the room is loaded they pass 0, which
        // showUserCard ignores.
        binding.imgHeader.setOnClickListener(v -> showUserCard(room == null ? 0 : room.getUserId()));
        binding.imgMaster.setOnClickListener(v -> showUserCard(room == null ? 0 : room.getUserId()));
        binding.imgEdit.setOnClickListener(v -> RoomEntry.getInstance().enterRoom(getSupportFragmentManager(), roomId));
        binding.imgAddTime.setOnClickListener(v -> showAddTime());
        // The gift button aims the panel at the owner; a member card's gift action aims it at that
        // member instead.
        binding.tvGift.setOnClickListener(v -> showGiftPanel(room == null ? 0 : room.getUserId()));
        binding.callView.getRoot().setOnClickListener(v -> MusicSelectDialog.newInstance(getSupportFragmentManager()).show());
        // Seat id 0 makes sendInvite send a plain room invite instead of a seat invite.
        findViewById(R.id.tv_share).setOnClickListener(v -> showInvite(0));
        findViewById(R.id.tv_records).setOnClickListener(v -> RecordsDialog.newInstance(getSupportFragmentManager(), roomId).showDialog());
        findViewById(R.id.tv_game).setOnClickListener(v -> showGameSelector());

        binding.inputView.setListener(new IMLiveInputView.Listener() {
            @Override
            public void onSend(String text, List<AtUser> atUsers) {
                // Typed text goes straight to the room's chat together with the users picked for
                // @.
                ChatManager.getInstance().sendAtMessage(roomId, text, atUsers);
            }

            @Override
            public void onEmojiClick() {
                // The emoji button toggles the panel; sendEmoji hides it again after a pick.
                binding.emojiPanel.setVisibility(binding.emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        binding.emojiPanel.setListener(this::sendEmoji);
        binding.giftPanel.setListener(new IMLiveGiftPanel.Listener() {
            @Override
            public void onSendGift(IMLiveGiftBean gift, int count) {
                // Gift and receiver ids go as strings; the receiver is whatever showGiftPanel last
                // stored, so a panel opened from a member card sends to that member.
                presenter.sendGift(roomId, String.valueOf(gift.getId()), String.valueOf(giftReceiver), count);
                binding.giftPanel.setVisibility(View.GONE);
            }

            @Override
            public void onRecharge() {
                AudioRoomDiamondsActivity.start(AudioRoomActivity.this);
            }
        });
        // Everything else waits on this answer: showRoomInfo fills the header, starts the clock
        // and joins the room.
        presenter.queryRoom(roomId);
    }

    private long myId() {
        // Read from preferences on each call, so it follows the stored user rather than a copy
        // taken at start.
        return AppPrefs.getInstance().getUserInfo().getUserId();
    }

    private boolean isOwner() {
        // False until the room is loaded, so owner controls stay hidden and seat clicks take the
        // member path meanwhile.
        return room != null && room.getUserId() == myId();
    }

    @Override
    public void showRoomInfo(IBaseResponse<RoomCreateInfo> response) {
        // A missing room ends the screen. On the first call nothing is joined yet; on a later
        // refresh joined is true, so onDestroy leaves the room unless it floats.
        if (response.getCode() != 200 || response.getData() == null || response.getData().getRoomInfo() == null) {
            DialogUtils.showErrorDialog(1000);
            finish();
            return;
        }
        room = response.getData().getRoomInfo();
        binding.tvName.setText(room.getName());
        binding.tvTopic.setText(room.getTopicName());
        Glide.with(this).load(room.getHeadPic()).placeholder(R.drawable.pla_hp).into(binding.imgHeader);
        Glide.with(this).load(room.getHeadPic()).placeholder(R.drawable.pla_hp).into(binding.imgMaster);
        // Edit, add-time and game buttons are owner controls; this runs after room is set, so
        // isOwner compares with the new owner id.
        int ownerOnly = isOwner() ? View.VISIBLE : View.GONE;
        binding.imgEdit.setVisibility(ownerOnly);
        binding.imgAddTime.setVisibility(ownerOnly);
        findViewById(R.id.tv_game).setVisibility(ownerOnly);
        remainingMillis = room.getRemainingTime();
        // Any pending tick is removed before the countdown restarts; without this each refresh
        // would add another chain of posts and the clock would drop several seconds per second.
        handler.removeCallbacks(clock);
        tick();
        // Join runs once per activity; later room reads only update the header, the clock and the
        // game.
        if (!joined) {
            join();
        }
        // A game that is switched off maps to 0, which closes the panel; the same id as now is
        // ignored by switchGame.
        switchGame(room.getGameSwitch() == 1 ? room.getGameId() : 0);
    }

    /** Into the room's voice channel and its message stream, then its seats, users and gifts. */
    private void join() {
        joined = true;
        // Recorded as the current room so that initView of a later screen can find it and leave it
        // before another room opens.
        FloatViewHelper.getInstance().setCurrentRoom(room);
        AudioRoomHelper.joinRoom(AppPrefs.getInstance().getToken(), room);
        ChatManager.getInstance().initEmojiStates();
        // The listener is registered before entering the room so its messages reach
        // onLiveMsgReceived; onDestroy removes it.
        IMManager.getInstance().selectRoom(roomId);
        IMManager.getInstance().addRoomListener(this);
        ChatManager.getInstance().enterRoom(roomId, roomType);
        // the room heartbeat keeps the user in the room's messages, also after the connection comes back
        ChatManager.getInstance().startPermissionTimer(roomId, myId(), 5);
        // queryDetail reads the seat list, the same call onSeatOver uses to read the seats again;
        // the other requests fill the online strip and the gift panel through the view callbacks
        // below.
        presenter.queryDetail(roomId);
        presenter.cancelRoom(roomId);
        presenter.release();
        presenter.queryAll();
    }

    private void tick() {
        // Negative time shows as zero. Example: 3725000 ms gives 3725 s, shown as 01:02:05, from
        // 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5.
        long seconds = Math.max(remainingMillis, 0) / 1000;
        binding.tvTime.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        // Shows first, then counts down. Example: at 500 ms it shows 00:00:00, drops to -500 and
        // posts once more, shows 00:00:00 again and stops, so the clock ends by itself.
        if (remainingMillis > 0) {
            remainingMillis -= 1000;
            handler.postDelayed(clock, 1000);
        }
    }

    @Override
    public void showUserList(IBaseResponse<SeatListResponse> response) {
        // An answer without a list keeps the current seats; a new list resets RoomTimer before the
        // adapter rebinds, as onOwnSeatChanged and leave also do.
        if (response.getData() != null && response.getData().getSeatList() != null) {
            RoomTimer.getInstance().reset();
            seatAdapter.setNewData(response.getData().getSeatList());
        }
    }

    @Override
    public void showGiftList(IBaseResponse<OnlineUsersResponse> response) {
        // Any answer that carries data is shown, whatever its code.
        if (response.getData() != null) {
            onlineAdapter.setNewData(response.getData().getOnlineUsers());
            binding.tvTotalCount.setText(String.valueOf(response.getData().getTotal()));
        }
    }

    @Override
    public void showGifts(IBaseResponse<IMLiveGiftList> response) {
        if (response.getData() != null && response.getData().getList() != null) {
            binding.giftPanel.setGifts(response.getData().getList());
        }
    }

    @Override
    public void showSeats(List<Integer> counts) {
        binding.giftPanel.setCounts(counts);
    }

    /** The answer to a seat operation. */
    @Override
    public void showRank(IBaseResponse<SeatActionResponse> response) {
        // Anything other than code 200 with data, including 200 without data, goes to the
        // paid-request failure path.
        if (response.getCode() == 200 && response.getData() != null) {
            applySeat(response.getData());
        } else {
            onPaidRequestFailed(response.getCode());
        }
    }

    /** The answer to a gift sent. */
    @Override
    public void showText(IBaseResponse<String> response) {
        // A null answer and a non-200 code both lead to an error dialog; a 200 shows nothing here.
        if (response == null) {
            DialogUtils.showErrorDialog(1000);
        } else if (response.getCode() != 200) {
            onPaidRequestFailed(response.getCode());
        }
    }

    /** The answer to buying room time: the time left. */
    @Override
    public void showCount(IBaseResponse<Long> response) {
        // The data is taken as milliseconds left and restarts the local clock from that value.
        if (response.getCode() == 200 && response.getData() != null) {
            onRoomTime(response.getData());
        } else {
            onPaidRequestFailed(response.getCode());
        }
    }

    /** 1003: not enough gems, which the pay screen sells. */
    private void onPaidRequestFailed(int code) {
        // Error 1002 is shown and the pay screen opened; every other code gets the generic error
        // 1000.
        if (code == 1003) {
            DialogUtils.showErrorDialog(1002);
            PayActivity.start(this);
        } else {
            DialogUtils.showErrorDialog(1000);
        }
    }

    private void onRoomTime(long millis) {
        // Shared by the purchase answer, the edit-screen event and the RENEW message; the pending
        // tick is removed first so only one countdown chain runs.
        remainingMillis = millis;
        handler.removeCallbacks(clock);
        tick();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError() {
        DialogUtils.showErrorDialog(1000);
    }

    @Override
    public void setMuted(boolean update) {
    }

    /** A seat's new state, from the answer to an operation or from the room's message. */
    private void applySeat(SeatActionResponse change) {
        SeatInfo seat = change.getSeatInfo();
        // A change that carries no seat is ignored.
        if (seat == null) {
            return;
        }
        List<SeatInfo> seats = seatAdapter.getData();
        // Seats are matched by seat id, not by position; a seat id missing from the current list
        // is dropped until the next full seat read.
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getSeatId() == seat.getSeatId()) {
                SeatInfo old = seats.get(i);
                // Both the old and the new occupant are checked: sitting makes the user the new
                // one, standing up or being removed makes them the old one, and in either case the
                // own voice has to follow.
                if (old.getUserId() == myId() || seat.getUserId() == myId()) {
                    onOwnSeatChanged(seat, change.getActionType());
                }
                // The entry is replaced by the new object, so state kept only on the old SeatInfo,
                // such as an emoji path set by showEmoji, does not carry over.
                seats.set(i, seat);
                seatAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** Sitting starts the user's voice, leaving stops it; the seat countdown follows the new time. */
    private void onOwnSeatChanged(SeatInfo seat, int actionType) {
        RoomTimer.getInstance().reset();
        // Example: a CLOSE_MIC on the own seat keeps the user there, so neither branch runs and
        // publishing is left as is; a REMOVE puts another id or none on the seat, so publishing
        // stops.
        if ((actionType == SeatActionType.SIT_DOWN.getCode() || actionType == SeatActionType.GRAB.getCode())
                && seat.getUserId() == myId()) {
            // The stream id is the user's own id as text.
            ZegoPublisher.getInstance().startPublish(String.valueOf(myId()), room.getName(), 0);
        } else if (seat.getUserId() != myId()) {
            ZegoEngine.getInstance().stopPublishing();
        }
    }

    /**
     * First seat with this id in the current list, or null.
     */
    private SeatInfo findSeat(int seatId) {
        for (SeatInfo seat : seatAdapter.getData()) {
            if (seat.getSeatId() == seatId) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Status 2 is an occupied seat here, as in onSeatClick; this keeps a seated member from
     * sitting down on a second free seat.
     */
    private boolean isSeated() {
        for (SeatInfo seat : seatAdapter.getData()) {
            if (seat.getStatus() == 2 && seat.getUserId() == myId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The owner gets the seat menu; a member sits on a free seat, takes an occupied one, or opens
     * the menu of the own seat.
     */
    private void onSeatClick(View view, int position) {
        SeatInfo seat = seatAdapter.getItem(position);
        if (seat == null) {
            return;
        }
        // The owner gets the menu for every seat, a member only for the seat they occupy.
        boolean own = seat.getStatus() == 2 && seat.getUserId() == myId();
        if (isOwner() || own) {
            RoomSeatPopup popup = new RoomSeatPopup(this);
            popup.setRoomId(roomId);
            popup.setSeatIndex(seat.getSeatId());
            popup.setUserId(seat.getUserId());
            // The popup state comes from the seat: an occupied seat maps by its mic flag to 1000
            // or 1003, an unoccupied one to 1002 for status 1 and to 1001 otherwise.
            if (seat.getStatus() == 2) {
                popup.setSeatState(seat.getSupportMic() == 1 ? 1000 : 1003);
            } else {
                popup.setSeatState(seat.getStatus() == 1 ? 1002 : 1001);
            }
            popup.showAsDropDown(view);
        } else if (seat.getStatus() == 0 && !isSeated()) {
            confirmSeat(seat.getSeatId(), 1000);
        } else if (seat.getStatus() == 2) {
            confirmSeat(seat.getSeatId(), 1002);
        }
    }

    /** 1000 sit down, 1001 renew, 1002 take the seat; each costs what the dialog shows. */
    private void confirmSeat(int seatId, int type) {
        SeatConfirmDialog dialog = SeatConfirmDialog.newInstance(getSupportFragmentManager(), roomId, seatId, type);
        // The listener gets back the room, seat and type the dialog was opened with; type 1000
        // maps to SIT_DOWN, 1001 to RENEW, and any other value to GRAB.
        dialog.setDismissListener((confirmedRoom, confirmedSeat, confirmedType) -> {
            int action = confirmedType == 1000 ? SeatActionType.SIT_DOWN.getCode()
                    : confirmedType == 1001 ? SeatActionType.RENEW.getCode() : SeatActionType.GRAB.getCode();
            presenter.updateRoomTime(confirmedRoom, confirmedSeat, action);
            dialog.dismissAllowingStateLoss();
        });
        dialog.show();
    }

    /** A choice in the seat menu. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeatMenu(AudioSessionInfo info) {
        // As read here, the event's count is the seat id and, for mode 1000, its timestamp is the
        // user whose card opens; any other mode except 1001 is used as a seat action code.
        int seatId = info.getCount();
        if (info.getMode() == 1000) {
            showUserCard(info.getTimestamp());
        } else if (info.getMode() == 1001) {
            showInvite(seatId);
        } else {
            SeatInfo seat = findSeat(seatId);
            int action = info.getMode();
            // Removing the user from their own seat is sent as STAND_UP instead. Example: a member
            // opens the menu of their own seat and picks remove, and the server receives a
            // stand-up for that seat.
            if (action == SeatActionType.REMOVE.getCode() && seat != null && seat.getUserId() == myId()) {
                action = SeatActionType.STAND_UP.getCode();
            }
            presenter.updateRoomTime(roomId, seatId, action);
        }
    }

    /** The own seat enters its last minute: offer more time. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeatEnding(AudioTimedCount count) {
        // The event's count is the seat id, and the dialog opens in renew mode.
        confirmSeat(count.getCount(), 1001);
    }

    /** The own seat's time is over: the seats are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeatOver(SeatInfo seat) {
        // The seat in the event is not used; the whole list is read again instead of patching one
        // entry.
        presenter.queryDetail(roomId);
    }

    /** Room time bought from the edit screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomTimeBought(AudioIdHolder remaining) {
        // The holder's id is taken as the milliseconds left.
        onRoomTime(remaining.getId());
    }

    /** The song the room plays. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSong(AudioNameHolder song) {
        ((TextView) binding.callView.getRoot().findViewById(R.id.tv_music)).setText(song.getText());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // A room edit triggers a new room read, which refreshes the header, clock and game but
        // does not join again.
        if ("EVENT_UPDATE_ROOM_INFO".equals(event)) {
            presenter.queryRoom(roomId);
        } else if ("EVENT_EXCHANGE_SUCCESS".equals(event) && gameId != 0) {
            GameController.getInstance().requestScoreUpdate();
        }
    }

    private void showAddTime() {
        RoomTimeDialog dialog = RoomTimeDialog.newInstance(getSupportFragmentManager());
        // Two steps: choosing a price closes the first dialog and opens a confirmation, and only
        // confirming sends the request with the chosen item id.
        dialog.setDismissListener((RoomTimeDialog.PriceSelectListener) price -> {
            dialog.dismissAllowingStateLoss();
            TimeConfirmDialog confirm = TimeConfirmDialog.newInstance(getSupportFragmentManager(), price);
            confirm.setListener(item -> presenter.queryRoomTime(roomId, item.getId()));
            confirm.showDialog();
        });
        dialog.showDialog();
    }

    private void showOnlineUsers() {
        OnlineUserDialog dialog = OnlineUserDialog.newInstance(getSupportFragmentManager(), roomId);
        // Picking a user in the list opens that user's card.
        dialog.setDismissListener((onlineRoom, userId, info) -> showUserCard(userId));
        dialog.show();
    }

    /** The member card: chat, @, gift, and for the owner mute and remove. */
    private void showUserCard(long userId) {
        // 0 means no user, as passed by the owner pictures before the room is loaded.
        if (userId == 0) {
            return;
        }
        UserDetailsDialog dialog = UserDetailsDialog.newInstance(getSupportFragmentManager(), roomId, userId);
        dialog.setDismissListener(new UserDetailsDialog.Listener() {
            @Override
            public void onClose(long userId) {
            }

            @Override
            public void onInvite(long userId, int seatIndex) {
                // The seat index from the card is not used; the invite goes to the first free
                // seat, and nothing is sent when every seat is taken.
                SeatInfo seat = firstFreeSeat();
                if (seat != null) {
                    sendInvite(userList(userId), seat.getSeatId());
                }
            }

            @Override
            public void onAt(long userId, String nickName) {
                binding.inputView.addAtUser(userId, nickName);
            }

            @Override
            public void onGift(long userId, String nickName, String icon) {
                showGiftPanel(userId);
            }

            @Override
            public void onMute(long userId, int seatIndex) {
                // Mute and remove act on the seat index the card reports, not on the user id.
                presenter.updateRoomTime(roomId, seatIndex, SeatActionType.CLOSE_MIC.getCode());
            }

            @Override
            public void onKick(long userId, int seatIndex) {
                presenter.updateRoomTime(roomId, seatIndex, SeatActionType.REMOVE.getCode());
            }
        });
        dialog.showDialog();
    }

    /**
     * A one-element list in the form sendInvite takes.
     */
    private static List<Long> userList(long userId) {
        List<Long> list = new ArrayList<>();
        list.add(userId);
        return list;
    }

    /**
     * The first seat in list order with status 0, or null when all are taken.
     */
    private SeatInfo firstFreeSeat() {
        for (SeatInfo seat : seatAdapter.getData()) {
            if (seat.getStatus() == 0) {
                return seat;
            }
        }
        return null;
    }

    private void showGiftPanel(long receiver) {
        // Stored before the panel opens; onSendGift reads it when the user sends.
        giftReceiver = receiver;
        binding.giftPanel.setVisibility(View.VISIBLE);
    }

    /** Friends chosen in the picker get an invite to the room, or to the seat when one is given. */
    private void showInvite(int seatId) {
        ShareSelectDialog dialog = ShareSelectDialog.newInstance(getSupportFragmentManager());
        dialog.setSendClickListener(v -> {
            // The selected ids are reached through a static method, so they are copied before
            // sending and cleared afterwards; the clear does not change the sent list, and the
            // next picker starts empty.
            sendInvite(new ArrayList<>(ShareSelectDialog.getSelectedUserIds()), seatId);
            ShareSelectDialog.getSelectedUserIds().clear();
            dialog.dismissAllowingStateLoss();
        });
        dialog.show();
    }

    private void sendInvite(List<Long> userIds, int seatId) {
        // Nothing is sent before the room is loaded, because the invite carries the room's name
        // and game.
        if (room == null) {
            return;
        }
        AudioRoomInfo info = new AudioRoomInfo();
        info.roomId = roomId;
        info.roomType = roomType;
        info.name = room.getName();
        info.gameType = room.getGameId();
        info.userInfo = IMManager.getInstance().getCurrentUser();
        // A positive seat id makes this a seat invite; 0 from the share button makes it a plain
        // room invite.
        if (seatId > 0) {
            ChatManager.getInstance().sendMessageToUsersWithType(info, userIds, seatId);
        } else {
            ChatManager.getInstance().sendMessageToUsers(info, userIds);
        }
    }

    /** The sender's seat shows the emoji; ids are seats, 0 being the owner's. */
    private void sendEmoji(String localPath) {
        binding.emojiPanel.setVisibility(View.GONE);
        // -1 remains when the user is neither the owner nor seated; isValidEmoji then decides
        // whether anything is sent for it.
        int seatId = -1;
        if (isOwner()) {
            seatId = 0;
        } else {
            // The loop does not stop at the first match, so if the user appears on several seats
            // the last one wins.
            for (SeatInfo seat : seatAdapter.getData()) {
                if (seat.getStatus() == 2 && seat.getUserId() == myId()) {
                    seatId = seat.getSeatId();
                }
            }
        }
        if (ChatManager.getInstance().isValidEmoji(seatId)) {
            ChatManager.getInstance().sendEmojiMessage(roomId, localPath, seatId);
        }
    }

    @Override
    public void onLiveMsgReceived(IMLiveMessage message) {
        // Messages without a type are dropped before the switch.
        if (message.msgType == null) {
            return;
        }
        switch (message.msgType) {
            case TEXT:
                binding.msgList.addMessage(message);
                break;
            case LIVE_EMOJI:
                // The type of extData follows msgType, and each case casts it to the matching
                // model.
                showEmoji((EmojiInfo) message.extData);
                break;
            case LIVE_GIFT:
                showGift(message);
                break;
            case LIVE_AUDIO_ROOM_ACTION:
                // An END action leaves the room and closes the screen; any other room action calls
                // presenter.cancelRoom, as join and showGift also do.
                if (((AudioRoomAction) message.extData).roomActionType == RoomActionType.END) {
                    leave(roomId);
                    finish();
                } else {
                    presenter.cancelRoom(roomId);
                }
                break;
            case LIVE_AUDIO_ROOM_SEAT_ACTION:
                // Seat messages are converted to the response shape so they share applySeat with
                // the answers to the user's own operations, including the own voice start and
                // stop.
                applySeat(SeatActionResponse.fromSeatEvent(message, (AudioRoomSeatAction) message.extData));
                break;
            case LIVE_AUDIO_ROOM_RENEW:
                // The message gives an absolute expiry and the clock needs the time left. Example:
                // an expiry 90000 ms after now starts the clock at 00:01:30.
                onRoomTime(((AudioRoomRenew) message.extData).expireTime - System.currentTimeMillis());
                break;
            case LIVE_AUDIO_ROOM_SWITCH:
                AudioRoomSwitch change = (AudioRoomSwitch) message.extData;
                // Status 1 with a session opens that session's game type; any other combination
                // closes the game.
                switchGame(change.status == 1 && change.roomSession != null ? change.roomSession.type : 0);
                break;
            case LIVE_INVITE_ENTER_SEAT:
                // Only invites for this room sent by someone else open the dialog.
                if (message.roomId == roomId && message.fromUin != myId()) {
                    SeatInviteDialog invite = SeatInviteDialog.newInstance(getSupportFragmentManager(), message);
                    invite.setClickListener(v -> {
                        invite.dismissAllowingStateLoss();
                        // Accepting sends a sit-down for the seat named in the invite.
                        presenter.updateRoomTime(roomId, ((InviteEnterSeat) message.extData).seatId, SeatActionType.SIT_DOWN.getCode());
                    });
                    invite.dismissOnClick();
                }
                break;
            default:
                break;
        }
    }

    private void showEmoji(EmojiInfo emoji) {
        // Seat 0 is the owner, whose emoji plays over the header; other seats store the path on
        // the seat and rebind its row.
        if (emoji.seatId == 0) {
            SvgaUtils.playSvgaFromAssets(emoji.localPath, binding.svgEmoji);
            return;
        }
        SeatInfo seat = findSeat(emoji.seatId);
        if (seat != null) {
            seat.setSvgUrl(emoji.localPath);
            // indexOf finds the same object, since findSeat returned an element of this list.
            seatAdapter.notifyItemChanged(seatAdapter.getData().indexOf(seat));
        }
    }

    /** A gift sent in the room: its banner, the effect of a gift that has one, the new ranks. */
    private void showGift(IMLiveMessage message) {
        SendGiftInfo gift = (SendGiftInfo) message.extData;
        // Global gifts use the wide banner, others the common one, given 4000 ms.
        if (gift.giftInfo != null && gift.giftInfo.isGlobal) {
            IMLiveGiftGlobalView.create(binding.globalGift, () -> { }).bind(message).play();
        } else {
            IMLiveGiftCommonView.create(binding.commonGift, () -> { }).bind(message, 4000).play();
        }
        // The effect file is fetched through the cache and played from its local path; a failed
        // fetch only skips the effect.
        if (gift.giftInfo != null && gift.giftInfo.effect != null && !gift.giftInfo.effect.isEmpty()) {
            FileCache.getInstance().fetch(gift.giftInfo.effect, new IMHttpCallback<String>() {
                @Override
                public void onSuccess(IMHttpEntity<String> response) {
                    SvgaUtils.playSvgaFromFile(response.bean, binding.bigGift);
                }

                @Override
                public void onFailed(int errorCode, String message, String tag) {
                }
            });
        }
        presenter.cancelRoom(roomId);
    }

    private void showGameSelector() {
        GameSelectorDialog dialog = GameSelectorDialog.newInstance(getSupportFragmentManager());
        dialog.setItemClickListener((adapter, view, position) -> {
            GameItem item = (GameItem) adapter.getData().get(position);
            // Asks to turn the game on with status 1 and the chosen id; switchGame is not called
            // here, so the panel follows the room's switch message or a room read.
            presenter.updateGiftCount(roomId, 1, item.getGameId());
            dialog.dismissAllowingStateLoss();
        });
        dialog.showDialog();
    }

    /** The room's game in the game panel; 0 closes it. */
    private void switchGame(int newGameId) {
        if (newGameId == gameId) {
            return;
        }
        // The running game is released and its pending connect poll dropped before the new one is
        // attached, so only one game holds the panel.
        if (gameId != 0) {
            handler.removeCallbacks(gameConnect);
            GameController.getInstance().release();
        }
        gameId = newGameId;
        binding.rlGame.setVisibility(gameId == 0 ? View.GONE : View.VISIBLE);
        if (gameId == 0) {
            return;
        }
        GameInfo info = new GameInfo();
        // The game gets the user's id, token, name and avatar from preferences.
        info.userId = myId();
        info.token = AppPrefs.getInstance().getToken();
        info.nickname = AppPrefs.getInstance().getUserInfo().getUserName();
        info.avatarUrl = AppPrefs.getInstance().getUserInfo().getHeadPic();
        GameController controller = GameController.getInstance();
        controller.attach(this, binding.rlGame);
        controller.applyGameInfo(info);
        controller.setCallback(this);
        controller.setReady(true);
        // The owner plays as Anchor, everyone else as Audience.
        int role = isOwner() ? UserRole.Anchor.code : UserRole.Audience.code;
        controller.setGameData(gameId, role, System.currentTimeMillis(), roomId, 0, "");
        // When isRunning is already true, no poll is posted.
        if (!isRunning()) {
            handler.postDelayed(gameConnect, 1000);
        }
    }

    /** A game started while the IM was connecting waits for RECONNECT to enter its table. */
    private final Runnable gameConnect = new Runnable() {
        @Override
        public void run() {
            // Polls once a second until the IM is connected, then dispatches RECONNECT once and
            // stops posting.
            if (isRunning()) {
                EventDispatcher.dispatch("RECONNECT");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void registerListener(String icon, BitmapListener bitmapListener) {
        // Loads the icon as a bitmap and hands it back under the same name; a cleared load tells
        // the game nothing.
        Glide.with(this).asBitmap().load(icon).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                bitmapListener.onNamedBitmapLoaded(icon, bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void exchangeSilverCoin(long roomId) {
        // The room id passed in is not used; the diamonds screen opens the same way from anywhere.
        AudioRoomDiamondsActivity.start(this);
    }

    /** The dice of the last rounds, each as 1000 + the three dice as digits. */
    @Override
    public void submitSelections(long roomId, int index, List<Integer> keys) {
        SicBoRecordDialog dialog = SicBoRecordDialog.newInstance(getSupportFragmentManager());
        // The round keys are passed to the dialog as given.
        dialog.setUserIds(keys);
        dialog.show();
    }

    /** A game's error code, or the id of a player tapped in the game. */
    @Override
    public void sendMessage(long roomId, int code, String payload) {
        // Server and connection errors show the generic error, codes above GameConnectionFailure
        // are taken as a user id and open that card, and all other codes are ignored.
        if (code == ErrorCode.GameServerError.code || code == ErrorCode.GameConnectionFailure.code) {
            DialogUtils.showErrorDialog(1000);
        } else if (code > ErrorCode.GameConnectionFailure.code) {
            showUserCard(code);
        }
    }

    /** A bet the player's silver coins do not cover leads to the exchange. */
    @Override
    public void placeBet(long roomId, int index, long score, int count) {
        // The count argument carries the error code here; other values do nothing.
        if (count == ErrorCode.NotEnoughCoin.code) {
            AudioRoomDiamondsActivity.start(this);
        }
    }

    @Override
    public void placeBetItem(long roomId, long betId, long score, com.live.game.GameItem item) {
    }

    @Override
    public void clearBets(long roomId) {
    }

    /** The game's rules button. */
    @Override
    public void setBetLevel(int index) {
        GameInfoDialog.newInstance(getSupportFragmentManager(), index).display();
    }

    @Override
    public void cancelBet(long id) {
    }

    @Override
    public void setAutoBetting(boolean enabled) {
    }

    @Override
    public boolean isRunning() {
        // The game counts as running while the IM connection is up; switchGame and gameConnect
        // check this to decide whether to wait.
        return IMManager.getInstance().isConnected();
    }

    /** The owner closes the game for the room. */
    @Override
    public void settle() {
        // Status 0 switches off the current game; as when it is turned on, the panel only closes
        // once switchGame runs on the following room update.
        presenter.updateGiftCount(roomId, 0, gameId);
    }

    /** Closing asks whether to keep the room in the floating window or to leave it. */
    @Override
    public void handleBackPressed() {
        KeepCloseDialog dialog = KeepCloseDialog.newInstance(getSupportFragmentManager());
        dialog.setConfirmListener(v -> {
            dialog.dismissAllowingStateLoss();
            // Floating is flagged before finish, so onDestroy keeps the room joined while the
            // service shows the window.
            FloatViewHelper.getInstance().setFloating(true);
            startService(new Intent(this, FloatingService.class).putExtra("action", "show"));
            finish();
        });
        dialog.setCancelListener(v -> {
            dialog.dismissAllowingStateLoss();
            // leave clears joined first, so onDestroy does not leave a second time.
            leave(roomId);
            finish();
        });
        dialog.confirm();
    }

    /** Out of the room: voice and messages stop, and the server is told. */
    private void leave(long leftRoomId) {
        // Stops every stream AudioRoomHelper holds, whichever room it belongs to.
        AudioRoomHelper.leaveRoom(AudioRoomHelper.streamIds);
        FloatViewHelper.getInstance().dismiss(false);
        RoomTimer.getInstance().reset();
        // joined only tracks this activity's room; leaving another room from initView does not
        // change it.
        if (leftRoomId == roomId) {
            joined = false;
        }
        // Each exit request carries a new UUID and the current time; its answer is ignored and
        // errors only go to the log.
        ApiClient.getInstance().exitRoom(UUID.randomUUID().toString(), System.currentTimeMillis(), leftRoomId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // Both runnables are removed so no tick or poll runs after the screen is gone.
        handler.removeCallbacks(clock);
        handler.removeCallbacks(gameConnect);
        IMManager.getInstance().removeRoomListener(this);
        if (gameId != 0) {
            GameController.getInstance().release();
        }
        // A floating room stays joined; otherwise a room still joined is left here, as after a
        // failed room refresh or a plain finish.
        if (!FloatViewHelper.getInstance().isFloating() && joined) {
            leave(roomId);
        }
        super.onDestroy();
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
