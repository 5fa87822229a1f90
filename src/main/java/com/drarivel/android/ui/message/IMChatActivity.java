/*
 * Runs the chat screen for one conversation: startChat packs the conversation id and peer into the
 * intent, and onCreate, or onNewIntent for a reused instance, reads them into convId and
 * targetUser. Input-view callbacks turn typed text, recordings, photos, gifts and quick answers
 * into outgoing messages through CallManager, while clicks on message rows come back as action
 * strings dispatched in onMessageItemClick. For a user of type 5 chatting with a peer of relation
 * type 1, a bonus task kept in chatTaskState is advanced by IM listener counts, a timer and server
 * status checks, and persisted through AnchorTaskManager. Spending paths check VIP state and a
 * locally held diamondBalance, which is lowered after each spend and re-read from AppPrefs on
 * refresh events. EventBus registration and the two IM listeners are set up in onCreate and torn
 * down in onDestroy.
 */
package com.drarivel.android.ui.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.common.util.ResponseUtils;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.TaskDialog;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.details.ReportDetailsActivity;
import com.drarivel.android.ui.details.dialog.BlockDialog;
import com.drarivel.android.ui.details.dialog.ReportDialog;
import com.drarivel.android.ui.home.IMCallEvent;
import com.drarivel.android.ui.message.bonus.AnchorTaskHelper;
import com.drarivel.android.ui.message.bonus.TimerCallback;
import com.drarivel.android.ui.message.dialog.PrivatePhotoDialog;
import com.drarivel.android.ui.message.dialog.UnlockPhotoDialog;
import com.drarivel.android.ui.message.dialog.GiftConfirmDialog;
import com.drarivel.android.ui.message.gift.GiftRequestDialog;
import com.drarivel.android.ui.notification.NotificationHelper;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.subscription.PaymentEvent;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.AnalyticsReporter;
import com.drarivel.android.util.AppUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.LocaleUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.transform.TopCropTransformation;
import com.drarivel.android.widget.AnchorTaskView;
import com.drarivel.android.widget.LinkOpener;
import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.ImMessageListener;
import com.cloud.im.MessageListener;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.listener.AbstractFullListener;
import com.cloud.im.db.manager.AnchorTaskManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.call.CallManager;
import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.limit.RateLimitState;
import com.cloud.im.model.message.AnswerInfo;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.GiftRequestExtension;
import com.cloud.im.model.message.GuideExtension;
import com.cloud.im.model.message.MediaCallEntity;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PictureEntity;
import com.cloud.im.model.message.PrivacyPicEntity;
import com.cloud.im.model.message.QuestionEntity;
import com.cloud.im.model.message.TypedContentEntity;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.SysNoticeType;
import com.cloud.im.ui.FinishAwareActivity;
import com.cloud.im.ui.c.Translator;
import com.cloud.im.ui.image.IMImagePagerActivity;
import com.cloud.im.ui.image.IMImagePagerActivity.ImageSize;
import com.cloud.im.ui.image.IMImagePreviewActivity;
import com.cloud.im.ui.voice.VoicePlayer;
import com.cloud.im.ui.widget.input.GiftEvents;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.IMInputView.InputType;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.github.jokar.multilanguages.library.MultiLanguage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * One instance serves one conversation at a time; because startChat launches with SINGLE_TOP and
 * CLEAR_TOP, a new chat can reuse this instance, and onNewIntent then swaps the conversation
 * fields in place.
 */
public class IMChatActivity extends FinishAwareActivity {
    /**
     * Also serves as the peer's uid: incoming messages are matched by fromId == convId, and the
     * online check, profile page and report page are all keyed by it. It is 0 when the intent
     * carries no "convId" extra.
     */
    private long convId;
    /**
     * The peer's relation type is set by startChat from stored messages before it arrives here; it
     * drives isVip, the online indicator, the hidden input view and bonus task eligibility.
     */
    private IMUser targetUser;

    private IMMessageList messageList;
    private IMInputView inputView;
    private Disposable requestDisposable;
    private MessageListener messageListener;
    private ImMessageListener imEventListener;
    /**
     * Local copy of the user's diamond count. It is lowered right after a gift, a photo unlock or
     * a translation purchase, and re-read from AppPrefs in setupInputView, onTranslateBuyOk and on
     * the "EVENT_USER_INFO_UPDATED" event, so between refreshes it is this screen's own running
     * total.
     */
    private int diamondBalance = AppPrefs.getInstance().getUserInfo().getDiamond();
    /**
     * Set by onCameraGranted just before the camera starts and read back in onActivityResult for
     * request 1000 to rebuild the photo's path.
     */
    private String photoFileName;

    private ImageView headView, statusView, enterGameView, requestGiftButton;
    private TextView nickView;
    /**
     * Null whenever no bonus task runs for the current conversation. Besides holding the counts,
     * its identity is compared in asynchronous callbacks to tell whether the conversation changed
     * meanwhile.
     */
    private RateLimitState chatTaskState;
    private AnchorTaskView taskView;
    /**
     * Copied from AppPrefs in startTaskIfEligible; the task methods read these fields rather than
     * the prefs, so they stay fixed for one task run.
     */
    private int taskDelay;
    private int taskThresholdA, taskThresholdB, taskBonus;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that resources and strings resolve in the language chosen
        // inside the app before anything is inflated.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the views exist; the @Subscribe methods below all run on the
        // main thread, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.im_chat_activity);
        // onNewIntent repeats these two reads when a reused instance gets a new conversation.
        convId = getIntent().getLongExtra("convId", 0);
        targetUser = (IMUser) getIntent().getSerializableExtra("targetUser");

        // initViews must come first because every later step uses inputView and messageList;
        // setupInputView precedes setupMessageList because messageList.open is handed the
        // configured inputView.
        initViews();
        setupInputView();
        requestGiftList();
        setupMessageList();

        // Start anchor task if eligible
        startTaskIfEligible();

        // Feeds the bonus task counters from IM events; both callbacks are no-ops while
        // chatTaskState is null.
        messageListener = new MessageListener() {
            @Override
            public void onMessagesLoaded(List<Message2> messages) {
                if (chatTaskState == null || !CheckUtil.isNotEmpty(messages)) {
                    return;
                }
                // Only the first message of a loaded batch is checked, and when it came from the
                // peer the whole batch is counted as replies, e.g. a batch of three whose first
                // item is from the peer adds 3 to recvCount.
                if (messages.get(0).direction == MessageDirection.RECV && messages.get(0).fromId == convId) {
                    chatTaskState.recvCount += messages.size();
                    taskView.setResponseProgress(chatTaskState.recvCount);
                    checkTaskCompletion();
                }
            }

            @Override
            public void onStatusChanged(String msgId, MessageStatus status, boolean updateUI) {
                Message2 message = messageList.findMessage(msgId);
                if (chatTaskState == null || message == null) {
                    return;
                }
                // An own IMAGE or VOICE message counts once its status becomes RECV_UNREADED, i.e.
                // when the peer has received it; other message types and statuses leave the
                // counters alone.
                if (message.direction == MessageDirection.SEND && message.fromId == IMManager.getInstance().getCurrentUid() && status == MessageStatus.RECV_UNREADED) {
                    if (message.msgType == MessageType.IMAGE) {
                        chatTaskState.imageCount++;
                        taskView.setImageProgress(chatTaskState.imageCount);
                        checkTaskCompletion();
                    } else if (message.msgType == MessageType.VOICE) {
                        chatTaskState.voiceCount++;
                        taskView.setVoiceProgress(chatTaskState.voiceCount);
                        checkTaskCompletion();
                    }
                }
            }
        };

        // Reacts to gift results reported by the IM layer: an INSUFFICIENT_BALANCE result shows
        // error dialog 1002 and opens the pay page, the same pair sendGift uses when the local
        // balance is too low.
        imEventListener = new AbstractFullListener() {
            @Override
            public void onMessageResult(GiftResult result, Object userData) {
                if (result == GiftResult.INSUFFICIENT_BALANCE) {
                    DialogUtils.showErrorDialog(1002);
                    PayActivity.start(IMChatActivity.this);
                }
            }
        };
        // Both listeners stay registered until onDestroy removes them.
        IMManager.getInstance().addStateListener(messageListener);

        IMManager.getInstance().addEventListener(imEventListener);
    }

    private void setupInputView() {
        inputView.setRecorderView(findViewById(R.id.recorderView));
        // The input view gets the VIP state once here; onEvent(PaymentEvent) later pushes a new
        // state only to the message list.
        inputView.setVip(isVip());
        inputView.setInputCallback(new GiftEvents.ResultListener() {
            @Override
            public void onTextSubmitted(String text) {
                // The emptiness check runs on the raw text; the trimmed text is what sendText
                // receives.
                if (CheckUtil.isNotEmpty(text)) {
                    sendText(text.trim());
                }
            }

            @Override
            public void onVoiceRecorded(String path, int seconds) {
                // Recordings with an empty path or a length of zero seconds are dropped without a
                // message.
                if (!TextUtils.isEmpty(path) && seconds > 0) {
                    sendVoice(path, seconds);
                }
            }

            @Override
            public void onTextChanged(String text) {
                // Every keystroke marks the conversation as read through CallManager.
                CallManager.getInstance().markRead(convId);
            }

            @Override
            public void onKeyboardVisibilityChanged(boolean shown) {
                if (shown) {
                    // The scroll is posted to run 200 ms later rather than at once, after this
                    // callback has returned.
                    new Handler().postDelayed(() -> scrollToBottom(), 200);
                }
            }

            private void scrollToBottom() {
                messageList.scrollToBottom();
            }
        });

        // Each menu action logs a Umeng event; the two call buttons also report page code 1013,
        // while avatar taps report 1014 from a list row and 1015 from the header.
        inputView.setMenuCallback(new GiftEvents.StateListener() {
            @Override
            public void onPhotoClick() {
                openGallery();
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_photo");
            }

            @Override
            public void onCameraClick() {
                openCamera();
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_camera");
            }

            @Override
            public void onVideoCallClick() {
                startMediaCall(MediaType2.VIDEO);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_call_video");
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_call_video", 1013, convId);
            }

            @Override
            public void onVoiceCallClick() {
                startMediaCall(MediaType2.VOICE);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_call_voice");
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_call_audio", 1013, convId);
            }

            @Override
            public void onGiftClick() {
                // This only opens the gift panel; the gift is sent when the panel reports a
                // selection through setGiftCallback.
                inputView.setInputType(InputType.GIFT);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_gift");
            }
        });

        // A blocked input opens the same subscription flow as the non-VIP spending paths.
        inputView.setBlockCallback(() -> openSubscription());

        // The answered flag lives in this one listener object, so after the first answer every
        // later selection is ignored for as long as the callback stays installed, whichever
        // question it belongs to.
        inputView.setAnswerCallback(new GiftEvents.ItemActionListener() {
            boolean answered = false;

            @Override
            public void onAnswerSelected(Message2 msg, String question, AnswerInfo answer) {
                if (answered) {
                    return;
                }
                // The panel is reset the same way as resetInputType: VIP users get the common
                // input, others the blocked state.
                if (isVip()) {
                    inputView.setInputType(InputType.COMMON);
                } else {
                    inputView.setBlock(MessageDirection.RECV);
                }
                // Only a successful report sends the answer text as an ordinary chat message and
                // persists the question as answered; a failed report leaves the question unchanged
                // and shows nothing.
                IMApiService.getInstance().requestQuestionReport(msg.convId, question, answer.answerId,
                        answer.scriptMessageId, new IMHttpCallback<Object>() {
                            @Override
                            public void onSuccess(IMHttpEntity<Object> imHttpEntity) {
                                if (msg.extensionData instanceof QuestionEntity) {
                                    sendText(answer.text);
                                    ((QuestionEntity) msg.extensionData).isAnswered = true;
                                    MessageManager.getInstance().updateMessage(msg);
                                }
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg, String detail) {
                            }
                        });
                // The flag is set as soon as the request is sent, before its result is known.
                answered = true;
            }
        });

        // Selections from the input panel go through sendGift, which checks the current input
        // type, so in the gift request panel a selection becomes a request instead of a paid gift.
        inputView.setGiftCallback(new GiftEvents.GiftSelectionListener() {
            @Override
            public void onGiftSelected(int tabIndex, IMGiftBean item, int count) {
                sendGift(item);
                HashMap<String, String> map = new HashMap<>();
                map.put("giftItemId", item.getId());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_message_gift", map);
            }

            @Override
            public void onRechargeClick(View view) {
                PayActivity.start(IMChatActivity.this);
            }
        });

        // Any layout change of the input view, such as a panel opening or closing, scrolls the
        // list to its last message; the layout values are passed on but not used.
        inputView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onChatLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        // 更新一下余额
        if (CheckUtil.isNotNull(AppPrefs.getInstance().getUserInfo())) {
            // Re-reads the balance after setup, guarded against missing user info, and shows it in
            // the gift panel.
            diamondBalance = AppPrefs.getInstance().getUserInfo().getDiamond();
            inputView.setGiftBalance(diamondBalance);
        }
    }

    /**
     * Error dialog 1001 followed by the subscription page at position 1 is the non-VIP response
     * used throughout this class.
     */
    private void openSubscription() {
        DialogUtils.showErrorDialog(1001);
        SubscriptionActivity.startAtPosition(this, 1);
    }

    private void onChatLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        messageList.scrollToBottom();
    }

    private void setupMessageList() {
        // The list receives inputView and the VIP state at open time. After a purchase,
        // onEvent(PaymentEvent) pushes the new VIP state.
        messageList.open(convId, targetUser, inputView, isVip());
        // Every row click arrives as an action string with the clicked view, message and adapter
        // position.
        messageList.setItemClickCallback((view, action, message, position) ->
                onMessageItemClick(view, action, message, position));

        // Gifts picked inside the list take the same sendGift path as the input panel; recharge
        // clicks from the list are ignored.
        messageList.setGiftCallback(new GiftEvents.GiftSelectionListener() {
            @Override
            public void onGiftSelected(int tabIndex, IMGiftBean item, int count) {
                sendGift(item);
            }

            @Override
            public void onRechargeClick(View view) {
            }
        });
    }

    /**
     * Dispatches on the action string; an action without a case falls through the switch and does
     * nothing.
     */
    private void onMessageItemClick(View view, String action, Message2 msg, int position) {
        switch (action) {
            // A tap on a row only closes an open gift panel, while the variant below also marks a
            // received message as read first.
            case "ACTION_CLICK_ITEM_ABS":
                resetInputType();
                break;
            case "ACTION_CLICK_ITEM":
                markMessageRead(msg);
                resetInputType();
                break;
            case "ACTION_CLICK_UPDATE":
                AppUtils.openUrl(this, AppPrefs.getInstance().getUpdateLink());
                break;
            case "ACTION_CLICK_HEAD":
                // Opens the peer's profile with convId as the user id and the avatar for display.
                DetailsActivity.start(IMChatActivity.this, convId, targetUser.getAvatar());
                AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1014, convId);
                break;
            case "ACTION_CLICK_STATUS":
                // Only own messages in SEND_FAIL react to a status tap; types other than IMAGE,
                // VOICE and PRIVACY_PIC are resent through IMManager with the peer as target.
                if (msg.direction == MessageDirection.SEND && msg.status == MessageStatus.SEND_FAIL) {
                    if (msg.msgType != MessageType.IMAGE && msg.msgType != MessageType.VOICE && msg.msgType != MessageType.PRIVACY_PIC) {
                        IMManager.getInstance().resendMessage(msg, targetUser);
                    } else {
                        msg.status = MessageStatus.SENDING;
                        messageList.notifyMessageChanged(position);
                    }
                }
                break;
            case "ACTION_CLICK_IMAGE":
                if (msg.extensionData instanceof PictureEntity) {
                    String fileId = ((PictureEntity) msg.extensionData).fileId;
                    // A missing file id becomes an empty string so the equals call below cannot
                    // throw.
                    if (fileId == null) {
                        fileId = "";
                    }
                    // The pager shows every picture summary of the conversation and opens at the
                    // clicked one; with no match the index stays 0, and with duplicate ids the
                    // last match wins, e.g. for summaries a, b, c a click on b opens at index 1.
                    List<PictureEntity> entitys = MessageManager.getInstance().getMessageSummaries(msg.convId);
                    // The tapped view's measured size is passed to the pager as the image size.
                    ImageSize info = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    int index = 0;
                    for (int i = 0; i < entitys.size(); i++) {
                        if (fileId.equals(entitys.get(i).fileId)) {
                            index = i;
                        }
                    }
                    IMImagePagerActivity.start(this, entitys, index, info);
                }
                break;
            case "ACTION_CLICK_PRIVACY_PIC":
                // The sender previews its own private photo directly; on the receiving side
                // nothing but a toast happens until the picture has loaded, and then the entity
                // status picks between unlocking, previewing and the expired dialog.
                if (msg.extensionData instanceof PrivacyPicEntity) {
                    PrivacyPicEntity entity = (PrivacyPicEntity) msg.extensionData;
                    if (msg.direction == MessageDirection.SEND) {
                        IMImagePreviewActivity.start(this, entity, new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                    } else {
                        if (entity.hasLoaded) {
                            if (entity.status == 0) {    // enable
                                confirmUnlockPic(entity, position, msg.msgId);
                            } else if (entity.status == 1) {  // done
                                IMImagePreviewActivity.start(this, entity, new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                            } else {    // disable
                                DialogUtils.showDialog(false, getString(R.string.private_photo_expired), R.drawable.icon_new_fault);
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.the_photo_is_loading), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case "ACTION_CLICK_VOICE":
                // Voice playback is ignored while the input view is recording; each tap creates a
                // new VoicePlayer bound to the row's voice icon.
                if (!IMInputView.recording) {
                    new VoicePlayer(IMChatActivity.this, msg,
                            view.findViewById(R.id.im_msg_voice_iv)).play();

                    // The first play of a received voice message hides its status dot in place,
                    // updates the list model without a redraw and stores RECV_READED in the
                    // database.
                    if (msg.direction == MessageDirection.RECV && msg.status != MessageStatus.RECV_READED) {
                        view.findViewById(R.id.im_msg_status).setVisibility(View.GONE);
                        //设置语音消息的状态为READED
                        messageList.onStatusChanged(msg.msgId, MessageStatus.RECV_READED, false);
                        MessageManager.getInstance().updateMessageExtra(msg.msgId, -1, MessageStatus.RECV_READED);
                    }
                }
                break;
            case "ACTION_CLICK_MEDIA_CALL":
                // A call message starts a new call of the same media type; the message is marked
                // read even when its extension is not a MediaCallEntity.
                if (msg.extensionData instanceof MediaCallEntity) {
                    startMediaCall(((MediaCallEntity) msg.extensionData).type);
                }
                markMessageRead(msg);
                break;
            case "ACTION_CLICK_GUIDE":
                if (msg.extensionData instanceof GuideExtension) {
                    LinkOpener.handleDeepLink(this, ((GuideExtension) msg.extensionData).link);
                }
                break;
            case "ACTION_CLICK_LIKE":
                LinkOpener.handleDeepLink(IMChatActivity.this, "demoapp://demoapp.example/im/like");
                break;

            case "ACTION_CLICK_GIFT":
                // The confirm dialog here gets no confirm listener, so it only displays the gift
                // image and price.
                if (msg.extensionData instanceof GiftExtension) {
                    GiftExtension extension = (GiftExtension) msg.extensionData;
                    GiftConfirmDialog.newInstance(getSupportFragmentManager(),
                            extension.image, extension.diamond).show();
                }
                break;
            case "ACTION_CLICK_GIFT_REQUEST":
                if (msg.extensionData instanceof GiftRequestExtension) {
                    GiftRequestExtension extension = (GiftRequestExtension) msg.extensionData;
                    // 0:msg.extensionData=用户选择礼物详情dialog; 1:msg.extensionData=接收礼物详情dialog.
                    int type = (msg.direction == MessageDirection.SEND) ? 0 : 1;
                    // The dialog type decides what its confirm button does in
                    // onGiftRequestConfirm.
                    GiftRequestDialog requestGift = GiftRequestDialog.newInstance(getSupportFragmentManager(), extension.image, extension.diamond, type).show();
                    requestGift.setConfirmListener((View.OnClickListener) v1 -> onGiftRequestConfirm(type, requestGift, extension, v1));
                }
                break;
            case "ACTION_CLICK_GIFT_REQUEST_SEND":
                if (msg.extensionData instanceof GiftRequestExtension) {
                    // Converts the request into a gift bean and sends it through sendGift, so the
                    // VIP and balance checks apply.
                    sendGift(IMGiftBean.fromMsgGiftRequest((GiftRequestExtension) msg.extensionData));
                }
                break;
            case "ACTION_CLICK_TRANSLATE":
                // tranlateState 1 marks the row as translating; both the success and failure paths
                // below set it to 2 and redraw the same adapter position.
                msg.tranlateState = 1;
                messageList.notifyMessageChanged(position);
                String country = "";
                String language = LocaleUtils.getSelectedLocale(SocialApplication.getAppContext()).getLanguage();
                if (!TextUtils.isEmpty(LocaleUtils.getSelectedLocale(SocialApplication.getAppContext()).getCountry())) {
                    country = "-" + LocaleUtils.getSelectedLocale(SocialApplication.getAppContext()).getCountry();
                }
                // The tag is the selected language, plus "-" and the country when one is set, e.g.
                // "pt" and "BR" give "pt-BR", while a locale without a country gives just "pt".
                language = language + country;
                LogUtils.log("translate", "language=" + language);

                HashMap<String, String> map = new HashMap<>();
                map.put("language", language);
                MobclickAgent.onEvent(IMChatActivity.this, "chat_translate", map);

                AnalyticsTracker.getInstance().trackEvent("chat_translate_client_try_times");
                // The client-side translator is tried first; only when it fails does the request
                // fall back to translateByApi, with its own try, success and failure counters.
                Translator.translateAuto(language, msg.getText(), new Translator.TranslateCallback() {
                    @Override
                    public void onTranslated(String translatedText) {
                        AnalyticsTracker.getInstance().trackEvent("chat_translate_client_succ_times");
                        msg.tranlateState = 2;
                        msg.tranlatedContent = translatedText;
                        messageList.notifyMessageChanged(position);
                    }

                    @Override
                    public void onFailed(String error) {
                        AnalyticsTracker.getInstance().trackEvent("chat_translate_client_fail_times");
                        AnalyticsTracker.getInstance().trackEvent("chat_translate_api_try_times");
                        ImConfig.ChatHelper.translateByApi(msg.getText(), msg.fromUserType, new ClientApi.ErrorCallback() {
                            // In this callback textContent carries the translated text, which is
                            // stored on the message.
                            @Override
                            public void onErrorMessage(String textContent) {// 翻译成功
                                AnalyticsTracker.getInstance().trackEvent("chat_translate_api_succ_times");
                                msg.tranlateState = 2;
                                msg.tranlatedContent = textContent;
                                messageList.notifyMessageChanged(position);

                                // An API translation is logged to Firebase as a virtual-currency
                                // spend priced at the translation price from AppPrefs.
                                Map<String, Object> params = new HashMap<>();
                                params.put(FirebaseAnalytics.Param.ITEM_NAME, "translate");
                                params.put(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "gem");
                                params.put(FirebaseAnalytics.Param.VALUE, String.valueOf(AppPrefs.getInstance().getTranslationPrice()));
                                FirebaseTracker.getInstance().logEventWithParams(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
                            }

                            @Override
                            public void onErrorCode(int errorCode) {// 翻译失败
                                AnalyticsTracker.getInstance().trackEvent("chat_translate_api_fail_times");
                                // A failed API translation still ends in state 2, with no
                                // translated content stored.
                                msg.tranlateState = 2;
                                messageList.notifyMessageChanged(position);
                                // Only a positive error code opens the purchase or VIP dialog, and
                                // that code is what showTranslateDialog shows as the cost.
                                if (errorCode > 0) {
                                    showTranslateDialog(errorCode);
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Type 1 dismisses the dialog and calls sendGiftNow directly, which skips the VIP and balance
     * checks in sendGift; type 0 only dismisses it.
     */
    private void onGiftRequestConfirm(int type, GiftRequestDialog requestGift, GiftRequestExtension extension, View v1) {
        if (type == 1) {
            requestGift.dismiss();
            sendGiftNow(IMGiftBean.fromMsgGiftRequest(extension));
        } else {
            requestGift.dismiss();
        }
    }

    /**
     * Each request carries a fresh random UUID and the current time; the network call runs on the
     * io scheduler and the handlers run on the main thread.
     */
    private void requestGiftList() {
        requestDisposable = ApiClient.getInstance()
                .requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGiftListResponse(response), error -> onGiftListError(error));
    }

    /**
     * A failed response leaves the gift panel empty; either way the subscription is disposed once
     * the result is handled.
     */
    private void onGiftListResponse(IBaseResponse response) throws Exception {
        if (ResponseUtils.isSuccess(response)) {
            inputView.setGiftList(getSupportFragmentManager(), ((IMGiftList) response.getData()).getGiftList());
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onGiftListError(Throwable error) throws Exception {
        error.printStackTrace();
        RxUtils.disposeQuietly(requestDisposable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LogUtils.log("chat", "IMChatActivity onNewIntent");
        convId = getIntent().getLongExtra("convId", 0);
        targetUser = (IMUser) getIntent().getSerializableExtra("targetUser");
        // The old task's timer is stopped and its view hidden before chatTaskState is cleared, so
        // no ticks from the previous conversation update the view.
        if (chatTaskState != null) {
            AnchorTaskHelper.getInstance().stopTimer();
            taskView.setVisibility(View.GONE);
        }
        chatTaskState = null;
        // restart true reopens the message list for the new conversation before a bonus task is
        // checked for it.
        refreshHeader(true);
        startTaskIfEligible();
    }

    /**
     * Shows the peer's avatar, nickname and online state; with restart true it also reopens the
     * message list, which initViews skips because setupMessageList opens it afterward.
     */
    private void refreshHeader(boolean restart) {
        if (targetUser != null) {
            // The avatar loads with Glide's automatic disk cache, a default head as placeholder
            // and a top-crop transform.
            Glide.with(this).load(targetUser.getAvatar())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.im_default_head)
                            .transform(new TopCropTransformation()))
                    .into(headView);
            nickView.setText(targetUser.getNick());
            inputView.setGiftTitle(targetUser.getAvatar(), targetUser.getNick());
        }

        //查询在线状态
        if (targetUser != null && targetUser.getRelationType() == 4) {
            // For relation type 4 the status is set as selected without asking the server.
            statusView.setSelected(true);
        } else {
            IMApiService.getInstance().requestIsOnline(convId, new IMHttpCallback<IMOnlineBean>() {
                @Override
                public void onSuccess(IMHttpEntity<IMOnlineBean> response) {
                    // The indicator is selected only when the response carries a bean reporting
                    // the peer online; a failed request leaves it as it was.
                    statusView.setSelected(response.bean != null && response.bean.isIsOnline());
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, String detail) {
                }
            });
        }

        if (restart) {
            messageList.open(convId, targetUser, inputView, isVip());
        }
    }

    /**
     * Acts only on received messages not yet read; the list is updated with a redraw and the
     * database gets the RECV_READED status, with -1 passed as the extra value.
     */
    private void markMessageRead(Message2 msg) {
        if (msg.direction == MessageDirection.RECV && msg.status != MessageStatus.RECV_READED) {
            messageList.onStatusChanged(msg.msgId, MessageStatus.RECV_READED, true);
            MessageManager.getInstance().updateMessageExtra(msg.msgId, -1, MessageStatus.RECV_READED);
        }
    }

    /**
     * Binds the views, wires the header and list listeners, then applies the visibility rules in
     * order: the request-gift button appears for a user of type 5, and a peer of relation type 2
     * hides it again together with the whole input view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        headView = (ImageView) findViewById(R.id.head);
        nickView = (TextView) findViewById(R.id.nick);
        statusView = (ImageView) findViewById(R.id.status);
        inputView = (IMInputView) findViewById(R.id.inputView);
        messageList = (IMMessageList) findViewById(R.id.msgList);
        requestGiftButton = findViewById(R.id.requestGift);
        enterGameView = findViewById(R.id.enterGame);
        taskView = findViewById(R.id.task);
        findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.head_layout).setOnClickListener(v -> onHeadClick(v));
        findViewById(R.id.more).setOnClickListener(v -> onMoreClick(v));
        findViewById(R.id.toolbar_layout).setOnClickListener(v -> onToolbarClick(v));
        messageList.setOnClickListener(v -> onMessageListClick(v));
        // Returning false leaves scrolling to the RecyclerView; a finger lift additionally fires
        // the list's click listener, which closes an open gift panel.
        messageList.getRecyclerView().setOnTouchListener((v, event) -> onListTouch(v, event));

        // only anchor show the button
        if (CheckUtil.isNotNull(AppPrefs.getInstance().getUserInfo()) &&
                AppPrefs.getInstance().getUserInfo().getType() == 5) {
            requestGiftButton.setVisibility(View.VISIBLE);
            requestGiftButton.setOnClickListener(v -> onRequestGiftClick(v));
        }

        if (targetUser != null && targetUser.getRelationType() == 2) {
            requestGiftButton.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
            // padding when no inputView.
            messageList.getRecyclerView().setPadding(0, 0, 0, ((int) DimenUtils.dpToPx(20)));
        }

        // restart false because setupMessageList opens the list after this.
        refreshHeader(false);

        taskView.setOnClickListener(v -> onTaskClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onHeadClick(View v) {
        // Same target as a head tap inside a list row, reported with page code 1015 instead of
        // 1014.
        DetailsActivity.start(IMChatActivity.this, convId, targetUser.getAvatar());
        AnalyticsReporter.getInstance().reportPageEvent("t_user_behavior", "e_view_profile", 1015, convId);
    }

    private void onMoreClick(View v) {
        showProfileDialog();
    }

    private void onToolbarClick(View v) {
        resetInputType();
    }

    private void onMessageListClick(View v) {
        resetInputType();
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            messageList.performClick();
        }
        return false;
    }

    private void onRequestGiftClick(View v) {
        // Opens the gift panel in request mode; sendGift then sends requests instead of gifts.
        inputView.setInputType(InputType.GIFT_REQUEST);
    }

    /**
     * The manual task dialog formats the reward from AppPrefs with English number rules and passes
     * true as the last argument, where the automatic one passes false.
     */
    private void onTaskClick(View v) {
        MobclickAgent.onEvent(IMChatActivity.this, "bonus_tasks_taskdetail_click");

        TaskDialog taskDialog = TaskDialog.newInstance(
                getSupportFragmentManager(),
                String.format(Locale.ENGLISH, getString(R.string.task_cont_bonus_content), String.valueOf(AppPrefs.getInstance().getBonusTaskReward())),
                getString(R.string.bonus_tasks),
                getString(R.string.chat_now),
                getString(R.string.dont_show_popup_text),
                true);
        taskDialog.show();
        taskDialog.setOkListener((View.OnClickListener) ok -> onTaskDialogOkClick(taskDialog, ok));
    }

    /**
     * The OK button of the manual dialog only closes it.
     */
    private static void onTaskDialogOkClick(TaskDialog dialog, View ok) {
        dialog.dismissAllowingStateLoss();
    }

    /**
     * A bonus task is checked only when the current user has type 5 and the peer has relation type
     * 1; the thresholds, delay and reward are copied to fields and the stored state for this
     * conversation is loaded before the server is asked.
     */
    private void startTaskIfEligible() {
        if (AppPrefs.getInstance().getUserInfo().getType() == 5 && targetUser != null && targetUser.getRelationType() == 1) {
            taskDelay = (int) AppPrefs.getInstance().getBonusTaskDelay();
            taskThresholdA = (int) AppPrefs.getInstance().getBonusTaskThresholdA();
            taskThresholdB = (int) AppPrefs.getInstance().getBonusTaskThresholdB();
            taskBonus = (int) AppPrefs.getInstance().getBonusTaskReward();
            chatTaskState = AnchorTaskManager.getInstance().getAnchorTask(convId);
            // The local copy is what the callback compares against chatTaskState.
            RateLimitState state = chatTaskState;
            // A result that arrives after onNewIntent switched the conversation is dropped.
            AnchorTaskHelper.getInstance().checkBonusTaskStatus(convId, (activate, resStatus) -> {
                if (state == chatTaskState) {
                    onTaskProgress(activate, resStatus);
                }
            });
        }
    }

    /**
     * Advances the task with the server result; tryAdvance's boolean decides whether counts are
     * refreshed, the view and timer started, the start event recorded and the automatic dialog
     * considered.
     */
    private void onTaskProgress(boolean activate, int resStatus) {
        boolean isFirstTask = chatTaskState.tryAdvance(activate, resStatus, taskDelay);
        if (isFirstTask) {
            chatTaskState.refreshCounts(taskDelay, taskThresholdA, taskThresholdB, taskBonus);
            // Status 3 hides the task view instead of starting a timer; recordTaskEvent treats
            // status 3 as success.
            if (chatTaskState.status != 3) {
                taskView.setVisibility(View.VISIBLE);
                taskView.setImageProgress(chatTaskState.imageCount);
                taskView.setVoiceProgress(chatTaskState.voiceCount);
                taskView.setResponseProgress(chatTaskState.recvCount);
                // Row 1 of the list is redrawn whenever the task view appears or the timer ends.
                messageList.notifyMessageChanged(1);
                AnchorTaskHelper.getInstance().startTimer(chatTaskState.remainingMillis(taskDelay),
                        new TimerCallback() {
                            @Override
                            public void onTick(long remainingTime) {
                                taskView.setRemainingSeconds((int) remainingTime);
                            }

                            @Override
                            public void onFinish() {
                                taskView.setVisibility(View.GONE);
                                messageList.notifyMessageChanged(1);
                                // When the countdown ends, the timeout check uses the delay minus
                                // 2000 ms, e.g. a 60000 ms delay is checked against 58000 ms.
                                handleTaskStep(taskDelay - 2000, false);
                            }
                        });
            } else {
                taskView.setVisibility(View.GONE);
            }
        }
        // These two calls run on every server result, whether or not tryAdvance returned true.
        scheduleTaskSave(isFirstTask);
        handleTaskStep(taskDelay, true);

        if (isFirstTask || chatTaskState.status == 3) {
            recordTaskEvent(chatTaskState.status);
        }

        // The automatic dialog appears when tryAdvance returned true and the status is 0, or it
        // moved from 2 to 1.
        if (isFirstTask && (chatTaskState.status == 0 || (chatTaskState.previousStatus == 2 && chatTaskState.status == 1))) {
            showAutoTaskDialog();
        }
        // startBonusTask is called only on a move into status 1 from any other status.
        if (chatTaskState.previousStatus != 1 && chatTaskState.status == 1) {
            AnchorTaskHelper.getInstance().startBonusTask(convId);
        }
    }

    /**
     * 显示任务提示对话框
     */
    private void showAutoTaskDialog() {
        // Skipped once the user has ticked the checkbox saved by onAutoTaskDialogOkClick.
        if (!AppPrefs.getInstance().isBonusMessageTaskDialog()) {
            MobclickAgent.onEvent(IMChatActivity.this, "bonus_tasks_taskdetail_show_auto");

            TaskDialog taskDialog = TaskDialog.newInstance(
                    getSupportFragmentManager(),
                    String.format(Locale.ENGLISH, getString(R.string.task_cont_bonus_content), String.valueOf(AppPrefs.getInstance().getBonusTaskReward())),
                    getString(R.string.bonus_tasks),
                    getString(R.string.chat_now),
                    getString(R.string.dont_show_popup_text),
                    false);
            taskDialog.show();
            taskDialog.setOkListener((View.OnClickListener) v -> onAutoTaskDialogOkClick(taskDialog, v));
        }
    }

    /**
     * 自动任务对话框确定按钮点击事件处理
     */
    private static void onAutoTaskDialogOkClick(TaskDialog taskDialog, View v) {
        // The checkbox's selected state becomes the stored preference that suppresses this dialog.
        ImageView checkBox = taskDialog.getCheckBox();
        AppPrefs.getInstance().setBonusMessageTaskDialog(checkBox.isSelected());
        taskDialog.dismissAllowingStateLoss();
    }

    /**
     * Records status 2 either when a reply-triggered step finds the previous status was 2, or when
     * markTimedOut reports a timeout for the given delay.
     */
    private void handleTaskStep(int delayTime, boolean tryReply) {
        if (tryReply && chatTaskState.previousStatus == 2) {
            recordTaskEvent(2);
        } else if (chatTaskState.markTimedOut(delayTime)) {
            recordTaskEvent(2);
        }
    }

    /**
     * Sends a tips message for a status change at most once per task window: status 0 is ignored,
     * and an existing matching tip suppresses the send and its Umeng event.
     */
    private void recordTaskEvent(int status) {
        if (status == 0) {
            return;
        }
        // Own TIPS messages between the task's window start and now are searched for a notice
        // whose code is the status plus 100, e.g. status 2 is matched against the notice type for
        // code 102.
        List<Message2> messages = MessageManager.getInstance().getMessagesByTypes(convId, MessageDirection.SEND,
                new MessageType[]{MessageType.TIPS}, chatTaskState.windowStart, System.currentTimeMillis());
        boolean recorded = false;
        for (Message2 msg : messages) {
            if (msg.extensionData instanceof TypedContentEntity && ((TypedContentEntity) msg.extensionData)
                    .type == SysNoticeType.fromCode(status + 100)) {
                recorded = true;
                break;
            }
        }

        if (status == 2 && !recorded) {
            // For status 2 the message returned by getMessageById for convId is checked for the
            // same notice as well.
            Message2 message = MessageManager.getInstance().getMessageById(convId);
            if (message != null && message.extensionData instanceof TypedContentEntity &&
                    ((TypedContentEntity) message.extensionData).type == SysNoticeType.fromCode(status + 100)) {
                recorded = true;
            }
        }

        if (!recorded) {
            CallManager.getInstance().sendTips(convId, targetUser, status);
            // The Umeng events are bonus_tasks_start for 1, bonus_tasks_fail for 2 and
            // bonus_tasks_succ for 3.
            if (status == 1) {
                MobclickAgent.onEvent(IMChatActivity.this, "bonus_tasks_start");
            } else if (status == 2) {
                MobclickAgent.onEvent(IMChatActivity.this, "bonus_tasks_fail");
            } else if (status == 3) {
                MobclickAgent.onEvent(IMChatActivity.this, "bonus_tasks_succ");
            }
        }
    }

    /**
     * Called after each counter change; once completeIfReady reports completion the timer stops,
     * the view hides, the status is recorded and the state is saved with its status kept.
     */
    private void checkTaskCompletion() {
        if (chatTaskState.completeIfReady(taskThresholdA, taskThresholdB, taskBonus)) {
            AnchorTaskHelper.getInstance().stopTimer();
            taskView.setVisibility(View.GONE);
            recordTaskEvent(chatTaskState.status);
            scheduleTaskSave(true);
        }
    }

    /**
     * Saves only a finished task; the state object is captured so the save applies to the task
     * that finished even if chatTaskState has been replaced before the report callback returns.
     */
    private void scheduleTaskSave(boolean checkDelivery) {
        if (chatTaskState.isDone()) {
            RateLimitState state = chatTaskState;
            AnchorTaskHelper.getInstance().reportBonusTaskComplete(convId, () ->
                    saveTaskState(state, checkDelivery));
        }
    }

    /**
     * With checkDelivery false the saved status is reset to 0; delivered is set in both cases.
     */
    private void saveTaskState(RateLimitState state, boolean checkDelivery) {
        state.delivered = true;
        state.status = checkDelivery ? state.status : 0;
        AnchorTaskManager.getInstance().saveAnchorTask(state);
    }

    /**
     * Acts only while the gift or gift request panel is open, leaving text and voice input
     * untouched.
     */
    private void resetInputType() {
        if (inputView.getInputType() == InputType.GIFT ||
                inputView.getInputType() == InputType.GIFT_REQUEST) {
            if (isVip()) {
                inputView.setInputType(InputType.COMMON);
            } else {
                inputView.setBlock(MessageDirection.RECV);
            }
        }
    }

    private void showProfileDialog() {
        // The block dialog is told whether this uid is currently allowed; its confirm button leads
        // on to the report dialog and then to the report details page.
        BlockDialog blockDialog = BlockDialog.newInstance(getSupportFragmentManager(), convId,
                IMManager.getInstance().isUidAllowed(convId));

        blockDialog.setConfirmListener((View.OnClickListener) v -> onProfileDialogClick(blockDialog, v));
        blockDialog.showDialog();
    }

    private void onProfileDialogClick(BlockDialog blockDialog, View v) {
        blockDialog.dismissAllowingStateLoss();
        showReportDialog();
    }

    private void showReportDialog() {
        ReportDialog reportDialog = ReportDialog.newInstance(getSupportFragmentManager(), convId);
        reportDialog.setConfirmListener((View.OnClickListener) v -> onReportDialogClick(reportDialog, v));
        reportDialog.showDialog();
    }

    private void onReportDialogClick(ReportDialog reportDialog, View v) {
        ReportDetailsActivity.start(this, convId);
        reportDialog.dismissAllowingStateLoss();
    }

    /**
     * Does nothing while CallManager has no current user; the same guard opens every send method
     * below.
     */
    public void sendText(String text) {
        if (CallManager.getInstance().isUserNull()) {
            return;
        }
        CallManager.getInstance().sendChatMessage(OutgoingMessageBuilder.create(convId).withText(text).build(), targetUser);
    }

    public void sendMediaFile(String imgFile) {
        // Files over 10 MiB (10485760 bytes) are refused with a toast before any message is built.
        if (FileUtils.getFileSize(imgFile) > 10 * 1024 * 1024) {
            Toast.makeText(IMSApplication.getInstance(), "Max 10M", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CallManager.getInstance().isUserNull()) {
            return;
        }

        // A user of type 5 sends photos as private pictures through a dialog; everyone else sends
        // a plain image at once.
        if (CheckUtil.isNotNull(AppPrefs.getInstance().getUserInfo()) && AppPrefs.getInstance().getUserInfo().getType()
                == 5) {
            AppConfig config = AppPrefs.getInstance().getServerConfig();
            // Without a server config the defaults are a price of 100, a diamond price of 50 and
            // an expiry of 15000.
            int price = (CheckUtil.isNotNull(config)) ? config.getViewPrivacyImagePrice() : 100;
            int priceDiamond = (CheckUtil.isNotNull(config)) ? config.getViewPrivacyImageCoinPrice() : 50;
            int expire = (CheckUtil.isNotNull(config)) ? config.getViewPrivacyImageExpire() : (15 * 1000);

            Message2 msg = OutgoingMessageBuilder.create(convId).withPrivacyPic(imgFile, price, expire).build();
            PrivatePhotoDialog dialog = PrivatePhotoDialog.newInstance(getSupportFragmentManager(), msg, priceDiamond).performSend();
            // The send listener sends the private picture with the same price and expiry, while
            // the view listener sends the file as a plain image instead.
            dialog.setSendListener((View.OnClickListener) v -> onSendTextConfirm(dialog, imgFile, price, expire, v));
            dialog.setViewListener(v -> onSendPlainConfirm(dialog, imgFile, v));
        } else {
            CallManager.getInstance().sendChatMessageWithOption(OutgoingMessageBuilder.create(convId).withImage(imgFile).build(),
                    targetUser, false);
        }
    }

    private void onSendTextConfirm(PrivatePhotoDialog dialog, String imgFile, int price, int
            expire, View v) {
        dialog.dismiss();
        CallManager.getInstance().sendChatMessageWithOption(OutgoingMessageBuilder.create(convId).withPrivacyPic(imgFile, price,
                expire).build(), targetUser, false);
    }

    private void onSendPlainConfirm(PrivatePhotoDialog dialog, String imgFile, View v) {
        dialog.dismiss();
        CallManager.getInstance().sendChatMessageWithOption(OutgoingMessageBuilder.create(convId).withImage(imgFile).build(),
                targetUser, false);
    }

    public void sendVoice(String mediaFile, int seconds) {
        if (CallManager.getInstance().isUserNull()) {
            return;
        }
        CallManager.getInstance().sendChatMessageWithOption(OutgoingMessageBuilder.create(convId).withVoice(mediaFile, seconds).build(),
                targetUser, false);
    }

    /**
     * Only posts an IMCallEvent with the media type's code; this class starts no call itself.
     */
    public void startMediaCall(MediaType2 type) {
        EventBus.getDefault().post(new IMCallEvent(convId, type.getCode(), targetUser));
    }

    /**
     * In gift request mode a request is sent with scene REQUEST and no balance check; otherwise a
     * VIP with enough diamonds sends, with or without a confirm dialog per AppPrefs, e.g. a
     * balance of 120 against a 150 gift opens the pay page, and non-VIP users get the subscription
     * flow.
     */
    public void sendGift(IMGiftBean gift) {
        if (inputView.getInputType() == InputType.GIFT_REQUEST) {
            if (CallManager.getInstance().isUserNull()) {
                return;
            }
            CallManager.getInstance().sendGiftRequest(convId, targetUser, gift, MessageScene.REQUEST);
            return;
        }
        if (isVip()) {
            if (diamondBalance >= gift.getDiamond()) {
                if (AppPrefs.getInstance().isGiftDialog()) {
                    GiftConfirmDialog dialog = GiftConfirmDialog.newInstance(getSupportFragmentManager(),
                            gift.getImage(), gift.getDiamond());
                    dialog.show();
                    dialog.setConfirmListener((View.OnClickListener) v -> onGiftConfirm(gift, dialog, v));
                } else {
                    sendGiftNow(gift);
                }
            } else {
                DialogUtils.showErrorDialog(1002);
                PayActivity.start(IMChatActivity.this);
            }
        } else {
            DialogUtils.showErrorDialog(1001);
            SubscriptionActivity.startAtPosition(IMChatActivity.this, 1);
        }
    }

    private void onGiftConfirm(IMGiftBean gift, GiftConfirmDialog dialog, View v) {
        sendGiftNow(gift);
        dialog.dismiss();
    }

    /**
     * Sends without any checks of its own, then lowers the local balance by the gift price: a
     * non-negative result is shown in the panel, while a negative one, e.g. 30 - 50 = -20, is not
     * shown and a user info refresh is posted instead.
     */
    public void sendGiftNow(IMGiftBean gift) {
        if (CallManager.getInstance().isUserNull()) {
            return;
        }
        CallManager.getInstance().sendGift(convId, targetUser, gift, MessageScene.NORMAL);
        diamondBalance -= gift.getDiamond();
        if (diamondBalance >= 0) {
            inputView.setGiftBalance(diamondBalance);
        } else {
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        }

        // Each gift is logged to Firebase as a virtual-currency spend of its diamond price.
        Map<String, Object> params = new HashMap<>();
        params.put(FirebaseAnalytics.Param.ITEM_NAME, "gift");
        params.put(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "gem");
        params.put(FirebaseAnalytics.Param.VALUE, String.valueOf(gift.getDiamond()));
        FirebaseTracker.getInstance().logEventWithParams(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
    }

    /**
     * Uses the same VIP and balance gates as sendGift; the AppPrefs flag decides whether a confirm
     * dialog comes before the unlock request.
     */
    public void confirmUnlockPic(PrivacyPicEntity entity, int position, String msgId) {
        if (isVip()) {
            if (diamondBalance >= entity.diamond) {
                if (AppPrefs.getInstance().isUnlockPhotoDialog()) {
                    UnlockPhotoDialog dialog = UnlockPhotoDialog.newInstance(getSupportFragmentManager(), entity.diamond);
                    dialog.performConfirm();
                    dialog.setConfirmListener((View.OnClickListener) v -> onUnlockConfirm(dialog, entity, position, msgId, v));
                } else {
                    // do not check.
                    unlockPic2(entity, position, msgId);
                }
            } else {
                DialogUtils.showErrorDialog(1002);
                PayActivity.start(IMChatActivity.this);
            }
        } else {
            DialogUtils.showErrorDialog(1001);
            SubscriptionActivity.startAtPosition(IMChatActivity.this, 1);
        }
    }

    private void onUnlockConfirm(UnlockPhotoDialog dialog, PrivacyPicEntity entity, int position, String msgId, View v) {
        dialog.dismiss();
        unlockPic2(entity, position, msgId);
    }

    /**
     * The unlock request carries a fresh UUID, the time, the conversation, the file id and the
     * message id; its subscription is not kept in a field.
     */
    public void unlockPic2(PrivacyPicEntity entity, int position, String msgId) {
        ApiClient.getInstance()
                .unlockPic(UUID.randomUUID().toString(), System.currentTimeMillis(), convId, entity.fileId, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnlockResponse(entity, position, response), error -> onUnlockError(error));
    }

    /**
     * Marks the picture unlocked with the current time, redraws its row, lowers the balance by its
     * price and logs the spend; the response body is not inspected here.
     */
    private void onUnlockResponse(PrivacyPicEntity entity, int position, IBaseResponse response) throws Exception {
        entity.status = 1;
        entity.unlockedTimestamp = System.currentTimeMillis();
        messageList.notifyMessageChanged(position);

        diamondBalance -= entity.diamond;
        inputView.setGiftBalance(diamondBalance);

        Map<String, Object> params = new HashMap<>();
        params.put(FirebaseAnalytics.Param.ITEM_NAME, "private_photo");
        params.put(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "gem");
        params.put(FirebaseAnalytics.Param.VALUE, String.valueOf(entity.diamond));
        FirebaseTracker.getInstance().logEventWithParams(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
    }

    private static void onUnlockError(Throwable error) throws Exception {
        error.printStackTrace();
        DialogUtils.showErrorDialog(1002);
    }

    /**
     * The cost is placed in the purchase text for VIP users; non-VIP users get a prompt leading to
     * the subscription flow.
     */
    public void showTranslateDialog(int cost) {
        if (isVip()) {
            ConfirmDialog2 translate = ConfirmDialog2.newInstance(getSupportFragmentManager(),
                    true, false,
                    getString(R.string.tips), String.format(getString(R.string.translate_buy), cost),
                    getString(R.string.unlock_now), getString(R.string.tv_cancel));
            translate.setupDialog();
            translate.setCancelListener(v -> onTranslateBuyCancel(translate, v));
            translate.setOkListener((View.OnClickListener) v -> onTranslateBuyOk(translate, cost, v));
        } else {
            ConfirmDialog2 noVip = ConfirmDialog2.newInstance(getSupportFragmentManager(),
                    true, false,
                    getString(R.string.tips), getString(R.string.translate_vip),
                    getString(R.string.get_vip), getString(R.string.tv_cancel));
            noVip.setupDialog();
            noVip.setCancelListener(v -> onVipDialogCancel(noVip, v));
            noVip.setOkListener((View.OnClickListener) v -> onVipDialogOk(noVip, v));
        }
    }

    /**
     * The balance is re-read from AppPrefs before the comparison, so the check uses the stored
     * value rather than the local running total.
     */
    private void onTranslateBuyOk(ConfirmDialog2 translate, int cost, View v) {
        translate.dismiss();

        if (CheckUtil.isNotNull(AppPrefs.getInstance().getUserInfo())) {
            diamondBalance = AppPrefs.getInstance().getUserInfo().getDiamond();
            inputView.setGiftBalance(diamondBalance);
        }

        if (diamondBalance >= cost) {
            ApiClient.getInstance().translateBuy(UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onTranslateBuyResponse(cost, response),
                            error -> onTranslateBuyError(error));
        } else {
            DialogUtils.showErrorDialog(1002);
            PayActivity.start(IMChatActivity.this);
        }
    }

    private static void onTranslateBuyCancel(ConfirmDialog2 translate, View v) {
        translate.dismiss();
    }

    private void onTranslateBuyResponse(int cost, IBaseResponse response) throws Exception {
        if (ResponseUtils.isSuccess(response)) {
            // The response data is cast to a boolean that says whether translation was unlocked;
            // only true lowers the balance by the cost and shows the success dialog.
            boolean unlocked = (boolean) response.getData();
            if (unlocked) {
                diamondBalance -= cost;
                inputView.setGiftBalance(diamondBalance);

                String translateCost = ResourceUtils.getResources2().getString(R.string.translate_unlocked);
                DialogUtils.showDialog(false, translateCost, R.drawable.icon_new_correct);
            } else {
                DialogUtils.showErrorDialog(1002);
            }
        } else {
            DialogUtils.showErrorDialog(1002);
        }
    }

    private static void onTranslateBuyError(Throwable error) throws Exception {
        error.printStackTrace();
        DialogUtils.showErrorDialog(1002);
    }

    private static void onVipDialogCancel(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
    }

    private void onVipDialogOk(ConfirmDialog2 dialog, View v) {
        dialog.dismiss();
        DialogUtils.showErrorDialog(1001);
        SubscriptionActivity.startAtPosition(IMChatActivity.this, 1);
    }

    /**
     * Asks for camera and storage permissions at runtime; only a grant opens the camera.
     */
    private void openCamera() {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(perms -> onCameraGranted(perms))
                .onDenied(perms -> onCameraDenied(perms)).start();
    }

    private static void onCameraDenied(List perms) {
        LogUtils.log("chat", "camera denied");
    }

    private void onCameraGranted(List perms) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
        // The photo is written to the image directory under the current time in milliseconds plus
        // ".jpg", and onActivityResult rebuilds the same path for request 1000.
        photoFileName = System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getImageDir(), photoFileName)));
        startActivityForResult(intent, 1000);
    }

    /**
     * Request code 1001 ties the gallery pick to its branch in onActivityResult; a denied
     * permission does nothing.
     */
    private void openGallery() {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(perms -> onGalleryGranted(perms))
                .onDenied(perms -> onGalleryDenied(perms)).start();
    }

    private static void onGalleryDenied(List perms) {
    }

    private void onGalleryGranted(List perms) {
        Intent startAlbum = new Intent(Intent.ACTION_PICK, null);
        startAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(startAlbum, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery returns here without sending anything.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 1000:
                String path = FileUtils.getImageDir();
                if (CheckUtil.isNotEmpty(path)) {
                    // The remembered file name is appended directly to the image directory string
                    // returned by FileUtils.
                    path += photoFileName;
                    LogUtils.log("chat", "select path = " + path);
                    sendMediaFile(path);
                }
                break;
            case 1001:
                if (data != null && data.getData() != null) {
                    // The picked content URI is resolved to a file path; an empty result sends
                    // nothing.
                    path = FileUtils.getPathFromUri(this, data.getData());
                    LogUtils.log("chat", "take path = " + path);
                    if (CheckUtil.isNotEmpty(path)) {
                        sendMediaFile(path);
                    }
                }
                break;
        }
    }

    /**
     * False when there is no stored user info; otherwise true for membership 1, and also for any
     * peer of relation type 2.
     */
    private boolean isVip() {
        if (CheckUtil.isNull(AppPrefs.getInstance().getUserInfo())) {
            return false;
        }
        return AppPrefs.getInstance().getUserInfo().getMembership() == 1 || targetUser.getRelationType() == 2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        if (event.isSuccess()) {
            inputView.setInputType(InputType.COMMON);
            messageList.setVip(isVip());
        }
    }

    /**
     * 更新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String blockState) {
        // update user info: diamond amounts
        if ("EVENT_USER_INFO_UPDATED".equals(blockState)) {
            if (CheckUtil.isNotNull(AppPrefs.getInstance().getUserInfo())) {
                diamondBalance = AppPrefs.getInstance().getUserInfo().getDiamond();
                inputView.setGiftBalance(diamondBalance);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMUser user) {
        if (CheckUtil.isNotNull(user)) {
            messageList.addMessage(user);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(getApplicationContext());
        IMManager.getInstance().reconnect();
    }

    @Override
    public void finish() {
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        EventBus.getDefault().post(new ConversationEvent(convId));
        inputView.hideKeyboard();
        if (VoicePlayer.current != null && VoicePlayer.playing) {
            VoicePlayer.current.stop();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        IMManager.getInstance().removeStateListener(messageListener);
        IMManager.getInstance().removeEventListener(imEventListener);
        EventBus.getDefault().unregister(this);
        if (VoicePlayer.current != null && VoicePlayer.playing) {
            VoicePlayer.current.stop();
        }
        super.onDestroy();
    }

    public static void startChat(Context context, long convId, @NonNull IMUser user) {
        LogUtils.log("chat", "start IMChatActivity");
        Intent intent = new Intent(context, IMChatActivity.class);
        // With SINGLE_TOP and CLEAR_TOP an existing chat screen is brought to the front and
        // receives onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK for startActivity to
        // succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("convId", convId);
        // The peer's relation to this user comes with his messages: the newest one he sent gives it.
        for (Message2 message : MessageManager.getInstance().getMessages(convId, 0)) {
            // Every received message overwrites the relation type, so the last received message in
            // the returned list decides; with no received messages the user's own value is kept.
            if (message.direction == MessageDirection.RECV) {
                user.setRelationType(message.relationType.getCode());
            }
        }
        intent.putExtra("targetUser", user);
        // The contact is saved and the conversation's unread notifications are cleared before the
        // screen opens.
        ContactManager.getInstance().saveContact(user);
        NotificationHelper.clearUnread(convId);
        context.startActivity(intent);
    }
}
