/*
 * A gift picker for one chat user, passed in as a serialized IMUser. On view creation it fetches
 * the full gift list into the input view at a later point. It also fills the input view straight
 * away with the diamond balance, the selection callback and the target's avatar and name. Picking
 * a gift goes through a permission check, a local balance check and an optional confirmation
 * dialog before CallManager sends it. The balance field is then lowered locally, so later picks
 * are checked against what was already spent.
 */
package com.drarivel.android.ui.details.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.base.common.util.ResponseUtils;
import com.drarivel.android.databinding.DialogGiftBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.message.dialog.GiftConfirmDialog;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.cloud.im.call.CallManager;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.ui.widget.input.GiftEvents;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.util.CheckUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class GiftDialog extends BaseDialogFragment<DialogGiftBinding> {

    private IMUser imUser;
    private Disposable requestDisposable;

    private long userId;
    /**
     * Local copy of the user's diamond count. It is loaded in bindGiftView, lowered after each
     * send, and stays 0 when no user info is stored.
     */
    private int giftBalance;

    public static GiftDialog newInstance(FragmentManager fragmentManager, IMUser user) {
        final GiftDialog giftDialog = new GiftDialog();
        giftDialog.setFragmentManager(fragmentManager);
        final Bundle arg = new Bundle();
        arg.putSerializable("im_user", user);
        giftDialog.setArguments(arg);


        return giftDialog;
    }

    public GiftDialog showDialog() {
        showDialog(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arg = getArguments();
        if (arg != null) {
            // userId stays 0 when the arguments or the user are missing.
            imUser = (IMUser) arg.getSerializable("im_user");
            if (imUser != null) {
                userId = imUser.getUid();
            }
        }
        loadGiftList();
        bindGiftView();
    }

    private void loadGiftList() {
        requestDisposable = ApiClient.getApi().requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onGiftListLoaded, this::onGiftListError);
    }

    private void onGiftListLoaded(IBaseResponse response) throws Exception {
        if (ResponseUtils.isValid(response)) {
            // The data is cast to IMGiftList, and gifts are shown only when the response passes
            // ResponseUtils.isValid.
            binding.inputView.setGiftList(getChildFragmentManager(), ((IMGiftList) response.getData()).getGiftList());
        }

        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onGiftListError(Throwable e) throws Exception {
        // Failure only prints the stack trace, so the input view gets no gift list.
        e.printStackTrace();
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void bindGiftView() {
        binding.inputView.setGiftCallback(new GiftEvents.GiftSelectionListener() {
            @Override
            public void onRechargeClick(View view) {
                PayActivity.start(SocialApplication.getAppContext());
            }

            @Override
            public void onGiftSelected(int position, IMGiftBean gift, int count) {
                // Runs the send flow first, then records an analytics event holding the chosen
                // gift's id under the key giftItemId.
                GiftDialog.this.onGiftSelected(gift);

                HashMap<String,String> value = new HashMap<>();
                value.put("giftItemId", gift.getId());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_message_gift",value);
            }
        });
        if (CheckUtil.isNotNull(AppPrefs.getInstance().getUserInfo())) {
            giftBalance = AppPrefs.getInstance().getUserInfo().getDiamond();
            binding.inputView.setGiftBalance(giftBalance);
        }
        binding.inputView.setInputType(IMInputView.InputType.GIFT);
        binding.inputView.setGiftTitle(imUser.getAvatar(), imUser.getNickname());

    }

    /**
     * Checks run in order and stop at the first one that fails. Without permission it shows error
     * 1001 and opens the subscription screen at position 1. With too few diamonds it shows error
     * 1002 and opens the pay screen; for example, a balance of 20 against a gift costing 30 stops
     * here. When the gift-dialog preference is on, sending waits for the confirmation dialog's
     * confirm click.
     */
    private void onGiftSelected(IMGiftBean gift) {
        if (!canSendGift()) {
            DialogUtils.showErrorDialog(1001);
            SubscriptionActivity.startAtPosition(SocialApplication.getAppContext(), 1);
            return;
        }

        if (giftBalance < gift.getDiamond()) {
            DialogUtils.showErrorDialog(1002);
            PayActivity.start(SocialApplication.getAppContext());
            return;
        }

        if (AppPrefs.getInstance().isGiftDialog()) {
            final GiftConfirmDialog dialog = GiftConfirmDialog.newInstance(getChildFragmentManager(), gift.getImage(), gift.getDiamond());
            dialog.showDialog();
            dialog.setConfirmListener(view -> confirmSendGift(gift, dialog, view));
        } else {
            sendGift(gift);
        }
    }

    /**
     * Sends the gift first, then closes the confirmation dialog.
     */
    private void confirmSendGift(IMGiftBean gift,GiftConfirmDialog dialog, View view) {
        sendGift(gift);
        dialog.dismiss();
    }

    /**
     * Returns without sending or charging when CallManager has no user. Otherwise the cost comes
     * off the local balance: 50 minus a 30-diamond gift leaves 20, which the input view shows. A
     * result below zero leaves the shown balance as it was and posts the user-info update event
     * instead. The success message naming the receiver appears in both cases.
     */
    public void sendGift(IMGiftBean gift) {
        if (CallManager.getInstance().isUserNull()) {
            return;
        }

        CallManager.getInstance().sendGift(userId, imUser, gift,
                MessageScene.NORMAL);

        giftBalance = giftBalance - gift.getDiamond();
        if (giftBalance >= 0) {
            binding.inputView.setGiftBalance(giftBalance);
        } else {
            // Local balance is no longer reliable; ask for a user info refresh
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        }

        DialogUtils.showDialog(false,
                ResourceUtils.getFormattedString(R.string.tv_send_gift, imUser.getNickname()),
                R.drawable.icon_toast_gift);

    }

    /**
     * Returns true only when stored user info exists and either the current user's membership
     * value is 1 or the target's user type is 2.
     */
    private boolean canSendGift() {
        if (CheckUtil.isNull(AppPrefs.getInstance().getUserInfo())) {
            return false;
        }
        return AppPrefs.getInstance().getUserInfo().getMembership() == 1 || imUser.getUserType() == 2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops a pending gift-list request from touching the view after the dialog closes.
        RxUtils.disposeQuietly(requestDisposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift;
    }
}
