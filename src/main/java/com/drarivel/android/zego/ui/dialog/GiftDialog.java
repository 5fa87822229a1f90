/*
 * Shows the gift picker for a chat peer during a media call. On creation it fetches the full gift
 * list from the server and fills the input view, along with the user's diamond balance and the
 * peer's name and avatar. Picking a gift checks membership or peer type, then the balance, and
 * optionally asks for confirmation before sending. Sending goes through CallManager, subtracts the
 * price from the local balance, asks other screens to refresh user info, closes the dialog and
 * logs an analytics event.
 */
package com.drarivel.android.zego.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.DialogGiftBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.message.dialog.GiftConfirmDialog;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.call.CallManager;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.GiftEvents;
import com.cloud.im.util.CheckUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class GiftDialog extends BaseDialogFragment<DialogGiftBinding> {
    /**
     * Read from the serialized arguments; initGiftView and the send path use its name, avatar and
     * user type.
     */
    private IMUser imUser;
    /**
     * Stays 0 when no user was passed in.
     */
    private long imUserId;
    /**
     * Local copy of the diamond count, read from stored user info and reduced on each send without
     * a new fetch.
     */
    private int userBalance;
    /**
     * Handle for the gift list request, disposed after it completes, on error, and on dismiss.
     */
    private Disposable disposable;

    public static GiftDialog newInstance(FragmentManager fragmentManager, IMUser imUser) {
        GiftDialog dialog = new GiftDialog();
        dialog.setFragmentManager(fragmentManager);
        Bundle args = new Bundle();
        args.putSerializable("im_user", imUser);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift;
    }

    public GiftDialog show() {
        showDialog(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The user must be Serializable, since newInstance stores it with putSerializable.
            this.imUser = (IMUser) arguments.getSerializable("im_user");
            if (imUser != null) {
                imUserId = imUser.getUserId();
            }
        }

        // The request runs while initGiftView sets up callbacks, balance and title; the list
        // arrives later on the main thread.
        loadGiftList();
        initGiftView();
    }

    //加载礼物列表
    private void loadGiftList() {
        // Sends a random UUID and the current time in milliseconds with the request.
        disposable = ApiClient.getService().requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onGiftListLoaded(response);
                }, e -> {
                    onError(e);
                });
    }

    /**
     * Fills the picker only when ObjectUtils.isValid accepts the response, then releases the
     * subscription.
     */
    private void onGiftListLoaded(IBaseResponse response) throws Exception {
        if (ObjectUtils.isValid(response)) {
            binding.inputView.setGiftList(getChildFragmentManager(), ((IMGiftList) response.getData()).getGiftList());
        }
        RxUtils.disposeQuietly(disposable);
    }

    private void onError(Throwable e) throws Exception {
        e.printStackTrace();
        RxUtils.disposeQuietly(disposable);
    }

    private void initGiftView() {
        //设置礼物选择的回调
        binding.inputView.setGiftCallback(new GiftEvents.GiftSelectionListener() {
            @Override
            public void onGiftSelected(int adapterPosition, IMGiftBean item, int index) {
                GiftDialog.this.onGiftSelected(item);
                //友盟埋点
                HashMap<String,String> map=new HashMap<>();
                map.put("giftItemId",item.getId());
                MobclickAgent.onEvent(SocialApplication.getAppContext(),"chat_message_gift",map);
            }

            @Override
            public void onRechargeClick(View view) {
            }
        });
        // Without stored user info the balance stays 0 and is not shown.
        if (CheckUtil.isNotNull(AppPrefs.getInstance().getUserInfo())) {
            userBalance = AppPrefs.getInstance().getUserInfo().getDiamond();
            //设置用户礼物余额
            binding.inputView.setGiftBalance(userBalance);
        }
        //设置礼物界面充值入口是否显示
        binding.inputView.setInputType(IMInputView.InputType.GIFT_UN_RECHARGE);
        //设置礼物界面consume展示的内容
        binding.inputView.setGiftTitle(imUser.getNickname(), imUser.getAvatar());
    }

    /**
     * Checks in order: permission to send, then balance against the gift price, e.g. balance 100
     * and price 30 passes; only then does it ask for confirmation or send directly.
     */
    private void onGiftSelected(IMGiftBean item) {
        if (canSendGift()) {
            if (userBalance >= item.getDiamond()) {
                if (AppPrefs.getInstance().isGiftDialog()) {
                    //送礼二次确认弹窗
                    GiftConfirmDialog confirmDialog = GiftConfirmDialog.newInstance(getChildFragmentManager(), item.getImage(), item.getDiamond());
                    confirmDialog.show();
                    // The listener is set after show(), and sends the gift then closes the
                    // confirmation.
                    confirmDialog.setOnConfirmListener((View.OnClickListener) view -> onSendConfirmed(item, confirmDialog, view));
                } else {
                    sendGift(item);
                }
            } else {
                //余额不足弹出充值提示框
                DialogUtils.showErrorDialog(1002);
            }
        } else {
            //免费用户弹出提示框
            DialogUtils.showErrorDialog(1001);
            //跳转订阅页
            SubscriptionActivity.startAtPosition(SocialApplication.getAppContext(), 1);
        }
    }

    /**
     * Sends first, then closes the confirmation dialog.
     */
    private void onSendConfirmed(IMGiftBean item, GiftConfirmDialog confirmDialog, View view) {
        sendGift(item);
        confirmDialog.dismissAllowingStateLoss();
    }

    /**
     * Allowed when stored user info exists and the user's membership is 1, or when the peer's user
     * type is 2.
     */
    private boolean canSendGift() {
        if (CheckUtil.isNull(AppPrefs.getInstance().getUserInfo())) {
            return false;
        }
        // Either the current user's membership value or the peer's type is enough.
        return AppPrefs.getInstance().getUserInfo().getMembership()==1 || imUser.getUserType()==2;
    }

    //发送一个礼物
    public void sendGift(IMGiftBean gift) {
        //没有登录的用户不能发送礼物
        if (CallManager.getInstance().isUserNull()) {
            return;
        }
        //发送一个礼物
        CallManager.getInstance().sendGift(imUserId, imUser, gift, MessageScene.MEDIA_CALL);
        //扣减用户礼物的余额数量
        userBalance = userBalance - gift.getDiamond();
        // sendGift does not check the balance itself, so a negative result is possible; in that
        // case the shown balance is left unchanged.
        if (userBalance >= 0) {
            binding.inputView.setGiftBalance(userBalance);
        }
        //更新用户出发的UI显示
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        // Closes the picker right after sending; the analytics event below is still logged after
        // this call.
        dismissAllowingStateLoss();
        // Records the gift price as a virtual-currency spend, with the value passed as text.
        Map<String, Object> params = new HashMap<>();
        params.put(FirebaseAnalytics.Param.ITEM_NAME, "gift");
        params.put(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "gem");
        params.put(FirebaseAnalytics.Param.VALUE, String.valueOf(gift.getDiamond()));
        FirebaseTracker.getInstance().logEventWithParams(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY,params);
    }

    /**
     * Disposing here stops a gift list reply from arriving after the dialog is gone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //释放订阅，避免内存泄漏
        RxUtils.disposeQuietly(disposable);
    }
}
