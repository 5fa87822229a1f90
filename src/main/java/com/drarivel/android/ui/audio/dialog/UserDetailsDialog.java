/*
 * Shows one room user's profile in a dialog. It reads the room and user ids from its arguments,
 * fetches the user's details on an IO thread and binds them on the main thread. It then chooses
 * which action buttons show from the user's role, whether the user is the current user, friendship
 * and VIP state. Taps on hi, like and more act here, while close, invite, mute, kick, @ and gift
 * hand data to the Listener and dismiss when one is set. The fetched role is kept in roleType,
 * which isRoomHost reads to pick analytics event names.
 */
package com.drarivel.android.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.DialogUserDetailsBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.RoomUserInfo;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.LikeEvent;
import com.drarivel.android.ui.message.IMChatActivity;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.SvgaUtils;
import com.cloud.im.call.CallManager;
import com.opensource.svgaplayer.SVGACallback;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserDetailsDialog extends BaseDialogFragment<DialogUserDetailsBinding> {

    /**
     * Seeded from the fetched data and set to true by the first hi tap, so later taps open the
     * chat instead of sending another hi.
     */
    private boolean hasSaidHi;
    /**
     * Like state as currently shown; each like tap posts a LikeEvent with the old value and then
     * flips it.
     */
    private boolean liked;

    /**
     * Role of the shown user, copied in bindUser; it stays 0 until details arrive, so isRoomHost
     * is false before then.
     */
    private int roleType;
    private long userId;
    private long roomId;

    /**
     * Close, invite, mute, kick, @ and gift only call it and dismiss when it is set.
     */
    private Listener listener;
    /**
     * The details request; disposed when its result arrives and again on dismiss.
     */
    private Disposable disposable;

    /**
     * Must be set before the user taps an action for that action to reach the host or close the
     * dialog.
     */
    public void setDismissListener(Listener mlistener) {
        this.listener = mlistener;
    }

    /**
     * Keeps the manager for showDialog() and puts both ids in the arguments under the keys
     * onViewCreated reads back.
     */
    public static UserDetailsDialog newInstance(FragmentManager manager, long roomId, long userId) {
        UserDetailsDialog dialog = new UserDetailsDialog();
        dialog.setFragmentManager(manager);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_room_id", roomId);
        bundle.putLong("intent_user_id", userId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Shows on the manager given to newInstance and returns this so calls can be chained.
     */
    public UserDetailsDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_details;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both ids stay 0 and the request still goes out with those values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getLong("intent_room_id");
            userId = bundle.getLong("intent_user_id");
        }
        binding.btnClose.setOnClickListener(this::onCloseClick);
        // The request starts each time the view is created.
        loadDetails();
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose(userId);
            dismissAllowingStateLoss();
        }
    }

    private void loadDetails() {
        // Each call sends a fresh random request id and the current time in milliseconds along
        // with the user and room ids.
        disposable = ApiClient.getInstance().getDetailsInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), userId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailsLoaded, this::onDetailsError);
    }

    /**
     * A null response or null data shows the error dialog instead of binding; in both cases the
     * finished request is disposed.
     */
    private void onDetailsLoaded(IBaseResponse<RoomUserInfo> response) throws Exception {
        if (ObjectUtils.isNonNull(response) && ObjectUtils.isNonNull(response.getData())) {
            bindUser(response.getData());
        } else {
            showErrorToast();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Any failure of the request shows the same error dialog as an empty response.
     */
    private void onDetailsError(Throwable throwable) throws Exception {
        showErrorToast();
        RxUtils.disposeQuietly(disposable);
    }

    private void showErrorToast() {
        int toastText = 1000;
        DialogUtils.showErrorDialog(toastText);
    }

    /**
     * Fills in the avatar, cover, nickname and the charm value shown in the level badge, then sets
     * button visibility in three ordered steps. The role/self/friend branch runs first, the VIP
     * check then hides self action and invite whatever that branch set, and roles 1 and 2 finally
     * hide or show kick. Every action listener captures this roomUserInfo, so seat index, nickname
     * and avatar come from this fetch.
     */
    private void bindUser(RoomUserInfo roomUserInfo) {
        if (roomUserInfo == null) {
            return;
        }
        roleType = roomUserInfo.getRoleType();
        // The avatar shows the placeholder until it loads; the cover gets 2 dp rounded corners,
        // converted to pixels for the device.
        Glide.with(this).load(roomUserInfo.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp)).into(binding.ivAvatar);
        Glide.with(this).load(roomUserInfo.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(2))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.ivCover);
        binding.tvNickname.setText(roomUserInfo.getNickname());
        binding.tvLevel.setText(String.valueOf(roomUserInfo.getCharmValue()));
        binding.ivVip.setVisibility(roomUserInfo.isVip() ? View.VISIBLE : View.GONE);

        // Level type 5 uses the charm badge drawables; every other value falls back to the wealth
        // ones.
        if (roomUserInfo.getLevelType() == 5) {
            binding.tvLevel.setBackgroundResource(R.drawable.bg_charm);
            binding.ivLevelIcon.setImageResource(R.drawable.icon_meili);
        } else {
            binding.tvLevel.setBackgroundResource(R.drawable.bg_wealth);
            binding.ivLevelIcon.setImageResource(R.drawable.icon_wealth);
        }

        // Role 0 is checked before the self check, so a current user with role 0 still gets close
        // and the action row, with invite hidden.
        boolean isNone = roomUserInfo.getRoleType() == 0;
        // Compared with the logged-in user stored in AppPrefs.
        boolean isSelf = roomUserInfo.getUserId() == AppPrefs.getInstance().getUserInfo().getUserId();
        if (isNone) {
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnInvite.setVisibility(View.INVISIBLE);
            binding.layoutActions.setVisibility(View.VISIBLE);
        } else if (isSelf) {
            // 自己
            if (roomUserInfo.isFriend()) {
                binding.btnSelfAction.setVisibility(View.VISIBLE);
            }
            binding.ivLike.setVisibility(View.INVISIBLE);
        } else {
            // Another user with a non-zero role: invite shows only for friends, while close and
            // the action row always show.
            if (roomUserInfo.isFriend()) {
                binding.btnInvite.setVisibility(View.VISIBLE);
            }
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.layoutActions.setVisibility(View.VISIBLE);
        }
        // vip
        if (roomUserInfo.isVip()) {
            // Runs after the branches, so for example a VIP friend with role 1 first gets invite
            // shown in the else branch and then hidden here.
            binding.btnSelfAction.setVisibility(View.GONE);
            binding.btnInvite.setVisibility(View.INVISIBLE);
        }

        binding.btnMore.setOnClickListener(v -> onMoreClick(roomUserInfo, v));

        // The hi icon reflects whether a hi was already sent before this dialog opened.
        hasSaidHi = roomUserInfo.hasSaidHi();
        if (hasSaidHi) {
            binding.ivHi.setImageResource(R.drawable.icon_room_hihi);
        } else {
            binding.ivHi.setImageResource(R.drawable.icon_room_hi);
        }
        binding.ivHi.setOnClickListener(v -> onHiClick(roomUserInfo, v));

        liked = roomUserInfo.isLiked();
        binding.ivLike.setOnClickListener(v -> onLikeClick(roomUserInfo, v));

        // Roles other than 1 and 2 leave kick in whatever state the layout gives it.
        int roleTypeValue = roomUserInfo.getRoleType();
        if (roleTypeValue == 1) {
            binding.btnKick.setVisibility(View.GONE);
        }
        if (roleTypeValue == 2) {
            binding.btnKick.setVisibility(View.VISIBLE);
        }

        binding.ivLike.setImageResource(liked ? R.drawable.icon_room_like : R.drawable.icon_room_unlike);

        binding.btnInvite.setOnClickListener(v -> onInviteClick(roomUserInfo, v));
        binding.btnMute.setOnClickListener(v -> onMuteClick(roomUserInfo, v));
        binding.btnKick.setOnClickListener(v -> onKickClick(roomUserInfo, v));

        binding.btnAt.setOnClickListener(v -> onAtClick(roomUserInfo, v));
        binding.btnGift.setOnClickListener(v -> onGiftClick(roomUserInfo, v));
    }

    /**
     * Logs the host or user event depending on roleType, then opens the full profile for this user
     * with -1 as the last argument.
     */
    private void onMoreClick(RoomUserInfo roomUserInfo, View view) {
        if (isRoomHost()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_viewmore");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_viewmore");
        }
        DetailsActivity.start(SocialApplication.getAppContext(), roomUserInfo.getUserId(), -1);
    }

    /**
     * The first tap says hi, offers to start a chat and marks hi as sent; later taps
     * go straight to the chat screen.
     */
    private void onHiClick(RoomUserInfo roomUserInfo, View view1) {
        if (hasSaidHi) {
            IMChatActivity.startChat(SocialApplication.getAppContext(), roomUserInfo.getUserId(), MessageConverter.toChatMessage(roomUserInfo));
            if (isRoomHost()) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_im");
            } else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_im");
            }
        } else {
            // The hi is sent before the dialog appears; the dialog's confirm action opens the chat
            // through onSayHiConfirmed.
            CallManager.getInstance().sendSayHi(roomUserInfo.getUserId(), MessageConverter.toChatMessage(roomUserInfo));
            DialogUtils.showDialog(true,
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi1),
                    ResourceUtils.getResources2().getString(R.string.toast_say_hi2),
                    R.drawable.icon_new_hi,
                    v -> onSayHiConfirmed(roomUserInfo, v));

            // The icon and flag change right away, without waiting for the send to finish, so a
            // second tap opens the chat.
            binding.ivHi.setImageResource(R.drawable.icon_room_hihi);
            hasSaidHi = true;
            if (isRoomHost()) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_hi");
            } else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_hi");
            }

        }
    }

    private void onSayHiConfirmed(RoomUserInfo roomUserInfo, View v) {
        // Opens the chat with the user id taken from the dialog's arguments.
        IMChatActivity.startChat(SocialApplication.getAppContext(), userId, MessageConverter.toChatMessage(roomUserInfo));
    }

    /**
     * Unliking restores the unliked icon at once. Liking hides the icon, plays the animation once
     * and shows the liked icon when it finishes. The posted event carries liked before the flip: a
     * first tap on an unliked user posts false and then sets liked to true.
     */
    private void onLikeClick(RoomUserInfo roomUserInfo, View view) {
        if (liked) {
            binding.svgaLike.setVisibility(View.INVISIBLE);
            binding.ivLike.setVisibility(View.VISIBLE);
            binding.ivLike.setImageResource(R.drawable.icon_room_unlike);
        } else {
            binding.ivLike.setVisibility(View.INVISIBLE);
            binding.svgaLike.setVisibility(View.VISIBLE);
            SvgaUtils.playSvgaFromAssets("guanzhu.svga", binding.svgaLike);
            binding.svgaLike.setLoops(1);
            binding.svgaLike.setCallback(new SVGACallback() {
                @Override
                public void onStep(int currentFrame, double percentage) {

                }

                @Override
                public void onFinished() {
                    binding.svgaLike.setVisibility(View.INVISIBLE);
                    binding.ivLike.setVisibility(View.VISIBLE);
                    binding.ivLike.setImageResource(R.drawable.icon_room_like);
                }

                @Override
                public void onRepeat() {

                }
            });
        }
        EventBus.getDefault().post(new LikeEvent(0, liked, roomUserInfo.getUserId(), true));
        liked = !liked;
    }


    /**
     * Hands the seat index from the fetched data to the host; without a listener the tap does
     * nothing.
     */
    private void onInviteClick(RoomUserInfo roomUserInfo, View view) {
        if (listener != null) {
            listener.onInvite(userId, roomUserInfo.getSeatIndex());
            dismissAllowingStateLoss();
        }
    }

    private void onMuteClick(RoomUserInfo roomUserInfo, View view) {
        if (listener != null) {
            listener.onMute(userId, roomUserInfo.getSeatIndex());
            dismissAllowingStateLoss();
        }
    }

    private void onKickClick(RoomUserInfo roomUserInfo, View view) {
        if (listener != null) {
            listener.onKick(userId, roomUserInfo.getSeatIndex());
            dismissAllowingStateLoss();
        }
    }

    /**
     * The analytics event fires even when no listener is set, unlike the callback and the dismiss.
     */
    private void onAtClick(RoomUserInfo roomUserInfo, View view) {
        if (listener != null) {
            listener.onAt(userId, roomUserInfo.getNickname());
            dismissAllowingStateLoss();
        }
        if (isRoomHost()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_at");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_at");
        }
    }

    /**
     * Passes the nickname and avatar URL from the fetched data so the host can address the gift.
     */
    private void onGiftClick(RoomUserInfo roomUserInfo, View view1) {
        if (listener != null) {
            listener.onGift(userId, roomUserInfo.getNickname(), roomUserInfo.getAvatar());
            dismissAllowingStateLoss();
        }
        if (isRoomHost()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_gift");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_gift");
        }
    }

    /**
     * Disposing stops a pending details request, so its callback does not bind into a dismissed
     * dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Role 5 counts as host; this only chooses which analytics event names are logged.
     */
    private boolean isRoomHost() {
        return roleType == 5;
    }

    /**
     * Callbacks through which the host screen carries out room actions; every one receives the
     * user id read from the dialog's arguments.
     */
    public interface Listener {

        void onClose(long userId);

        void onInvite(long userId, int seatIndex);

        void onAt(long userId, String nickName);

        void onGift(long userId, String nickName, String icon);

        void onMute(long userId, int seatIndex);

        void onKick(long userId, int seatIndex);

    }
}
