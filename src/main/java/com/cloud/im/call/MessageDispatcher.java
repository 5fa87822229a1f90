/*
 * Routes incoming IM frames for live chat messages, offline message pages, conversation pages,
 * media call signalling, system notifications and typing to the local stores and the registered
 * listeners. Database and network follow-up work runs on a single-thread executor, so tasks run
 * one at a time in submission order, and every listener callback is posted to the main looper. A
 * received message passes a fixed chain of checks: already stored, sender in knownUserIds, special
 * type, then end-of-call handling; only after that is it saved as contact and message, folded into
 * its conversation and counted as unread. Call frames are dropped when their command id is already
 * in frameCache or their room id is in finishedRoomIds, which handleMediaCallEnd fills.
 * currentConvId, set through setSequence, decides whether an arriving message counts as unread.
 */
package com.cloud.im.call;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.cloud.im.ChatDataListener;
import com.cloud.im.IMManager;
import com.cloud.im.ImConfig;
import com.cloud.im.ImMessageListener;
import com.cloud.im.ImReceiveListener;
import com.cloud.im.MediaCallListener;
import com.cloud.im.MessageListener;
import com.cloud.im.StatusListener;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.db.manager.BlackListManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.db.manager.MessageManager;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.ClientContext;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.g.callback.ClientApi;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.callback.FrameSender;
import com.cloud.im.model.BlackUser;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.MediaCallEntity;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PrivacyVideoEntity;
import com.cloud.im.model.message.TypingEntity;
import com.cloud.im.model.message2.MessageBundle;
import com.cloud.im.model.message2.SysNotifyBatch;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.packet.MessageParser;
import com.cloud.im.packet.NotifyParser;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.proto.PbSysNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single shared dispatcher; the other IM classes call it through FrameSender, and all of its
 * mutable state lives in this one object until clearPending discards the singleton.
 */
public class MessageDispatcher implements FrameSender {

    /**
     * Holds one worker thread; set to null by clearPending and rebuilt on demand by runOnExecutor.
     */
    private ExecutorService executor;
    private MessageManager messageStore = MessageManager.getInstance();            // 消息存储
    private ConversationManager conversationStore = ConversationManager.getInstance();       // 会话存储
    /**
     * Despite the field name this is the contact store; every path that saves a message first
     * saves the sender or peer here so the conversation has a user to show.
     */
    private ContactManager conversationCache = ContactManager.getInstance();       // 会话缓存

    /**
     * The constructor replaces these with CopyOnWriteArrayList so listeners can be added or
     * removed while a worker thread iterates them without a ConcurrentModificationException.
     */
    private List<MessageListener> messageListeners = new ArrayList<>();               // 数据监听
    private List<ImReceiveListener> conversationListeners = new ArrayList<>();          // 单个会话监听
    private CopyOnWriteArrayList<UnreadCountListener> unreadListeners = new CopyOnWriteArrayList<>(); // 未读数监听
    private List<MediaCallListener> mediaCallListeners;            // 音视频通话监听
    private List<ChatDataListener> sysNotifyListeners;            // 系统通知监听
    private List<StatusListener> typingListeners;              // typing监听
    /**
     * Besides gift results, this list also receives video preload entities and media-call gift
     * updates from isSpecialMessage.
     */
    private List<ImMessageListener> giftListeners;              // 礼物监听

    // 已完成的重复请求
    private LruCache<String, PbFrame.Frame> frameCache = new LruCache<>(64);
    // 已经结束的房间号的
    private Set<String> finishedRoomIds = new HashSet<>();
    // 免打扰的id列表
    private Set<Long> knownUserIds = new HashSet<>();

    /**
     * Used to send follow-up offline-message and conversation-page requests and to supply the
     * session those requests carry.
     */
    private ConnectionManager imClient;

    private Handler mainHandler;
    /**
     * Id of the conversation the user has open; -1 until setSequence is called. A message whose
     * convId differs counts as unread and has its typing state cleared.
     */
    private long currentConvId = -1;
    // 会话状态参数
    private int unreadCount = 0;
    /**
     * Page counter for conversation-list requests; nextPage increments before returning, so the
     * first follow-up asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * User of the last incoming call whose ringing screen was opened; handed to
     * CallManager.setPendingMessage once the accept acknowledgement succeeds.
     */
    private IMUser callSession;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile MessageDispatcher instance;

    /**
     * The client argument is used only when the instance is first created; later calls return the
     * existing dispatcher and ignore it until clearPending resets instance.
     */
    public static MessageDispatcher getInstance(ConnectionManager client) {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher(client);
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: the listener lists and handler exist before any executor task can post to
     * them, and the known-id set is handed to IMManager before loadKnownUsers starts filling it.
     */
    private MessageDispatcher(ConnectionManager client) {
        messageListeners = new CopyOnWriteArrayList<>();
        conversationListeners = new CopyOnWriteArrayList<>();
        unreadListeners = new CopyOnWriteArrayList<>();
        mediaCallListeners = new CopyOnWriteArrayList<>();
        sysNotifyListeners = new CopyOnWriteArrayList<>();
        typingListeners = new CopyOnWriteArrayList<>();
        giftListeners = new CopyOnWriteArrayList<>();

        mainHandler = new Handler(Looper.getMainLooper());
        imClient = client;
        // initExecutor calls clearPending first, but executor is still null here, so nothing is
        // shut down and instance is not cleared during construction.
        initExecutor();
        IMManager.getInstance().setUidFilter(knownUserIds);
        loadKnownUsers();
    }

    /**
     * Fills knownUserIds from two sources: the locally stored blacklist, read on the executor, and
     * a remote fetch for the current user whose result is also written back to the local store.
     */
    private void loadKnownUsers() {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                List<BlackUser> users = BlackListManager.getInstance().getBlackUsers();
                // A null result from the store leaves the set as it is rather than clearing it.
                if (CheckUtil.notNull(users)) {
                    for (BlackUser user: users) {
                        knownUserIds.add(user.userId);
                    }
                }
            }
        });

        ImConfig.ChatHelper.fetchBlackList(IMManager.getInstance().getCurrentUid(), new ClientApi.UserIdsCallback() {
            @Override
            public void onUserIds(List<Long> ids) {
                // A null id list leaves both the set and the stored blacklist untouched; a
                // non-null one adds every id and replaces the stored list with exactly those ids.
                if (CheckUtil.notNull(ids)) {
                    List<BlackUser> users = new ArrayList<>();
                    for (Long uid: ids) {
                        users.add(new BlackUser(uid));
                        knownUserIds.add(uid);
                    }

                    BlackListManager.getInstance().replaceBlackUsers(users);
                }
            }
        });
    }

    /**
     * Handles only command values 1286 and 1298; any other command is ignored. Both branches do
     * their work on the executor, so messages are stored and counted in the order frames arrive.
     */
    @Override
    public void sendFrame(final PbFrame.Frame frame) {
        if (1286 == frame.getCmd()) {
            // 收到普通的消息
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    Message2 message = MessageParser.parseChatMessageFrame(frame);

                    // A frame that fails to parse, or a message the store already holds, stops
                    // here with no callback, so a redelivered message is neither stored nor
                    // counted twice.
                    if (message == null || isStored(message)) {
                        return;
                    }

                    // Messages whose convId is one of the known user ids are dropped silently.
                    if (isHiddenConversation(message)) {
                        return;
                    }

                    // Only VIDEO_PRELOAD messages stop here; media-call gifts are reported to gift
                    // listeners but still continue down the normal path.
                    if(isSpecialMessage(message)){
                        return;
                    }

                    // handleMediaCallEnd returns true only when a message for the same call room
                    // is already stored; otherwise it may post finish callbacks but returns false,
                    // so the end message is still stored and shown.
                    if ((message.msgType == MessageType.MEDIA_CALL_CANCEL
                        || message.msgType == MessageType.MEDIA_CALL_DECLINE
                        || message.msgType == MessageType.MEDIA_CALL_END) && handleMediaCallEnd(message)){
                        return;
                    }

                    // Typing state is kept only for the conversation the user has open, so a
                    // message in another conversation never shows a typing indicator later.
                    if (message.convId != currentConvId) {
                        message.typing = false;
                        message.typingTime = 0;
                    }

                    // The typing text extension carries its own typingTime, which is zeroed
                    // separately from the message field for the same reason.
                    if (message.msgType == MessageType.TYPING_TEXT && message.convId != currentConvId
                            && message.extensionData instanceof TypingEntity){
                        TypingEntity entity = (TypingEntity)message.extensionData;
                        entity.typingTime = 0;
                    }

                    // 缓存
                    conversationCache.saveContact(IMUser.fromMessage(message));
                    // 数据库
                    messageStore.saveMessage(message);

                    // Example: with currentConvId 7, a text message in conversation 42 gives 1;
                    // the same message as MEDIA_CALL_END gives 0, and any message in conversation
                    // 7 gives 0.
                    final int unreceipt = (message.convId != currentConvId && message.msgType != MessageType.MEDIA_CALL_END) ? 1 : 0;

                    // The unread increment is handed to the conversation store; a null result
                    // means no conversation listener is told.
                    final Conversation conversation = conversationStore.createConversation(message, unreceipt);

                    // One list shared by every posted listener callback and by the tracking call
                    // below.
                    final List<Message2> messages = new ArrayList<>();
                    messages.add(message);
                    for (final MessageListener listener : messageListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onMessagesLoaded(messages);
                            }
                        });
                    }

                    if (conversation != null) {
                        sendRequest(conversation);
                    }

                    // Adds to the running total; setWindow with receiptCount 0 only stores the new
                    // total and broadcasts it.
                    if (unreceipt > 0) {
                        unreadCount += unreceipt;
                        setWindow(unreadCount, 0);
                    }
                    trackReceivedMessages(messages);
                }
            });
        } else if (1298 == frame.getCmd()) {
            // 离线消息回复
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    // Offline page handling: parse, filter, sort by seq, store, update one
                    // conversation from the newest message, then ask for the next page.
                    PbOffline.S2COfflineMsgRsp rsp = MessageParser.parseOfflineMsgRsp(frame);
                    if (rsp != null) {
                        List<Message2> messages = MessageParser.parseChatMessages(rsp.getMsgListList());
                        if (CheckUtil.isNotEmpty(messages)) {
                            // Filters run in this order: hidden senders, then special types, then
                            // already stored messages; an empty result ends processing, so no
                            // further page is requested for that conversation.
                            messages = filterSpecial(filterHidden(messages));
                            messages = filterStored(messages);
                            List<Message2> msgs = messages;
                            if (CheckUtil.isNotEmpty(msgs)) {
                                for (Message2 message: msgs) {
                                    // Unlike the live path, typing flags are cleared on every
                                    // offline message regardless of which conversation is open.
                                    if (message.typing) {
                                        message.typing = false;
                                        message.typingTime = 0;
                                    }

                                    if (message.msgType == MessageType.TYPING_TEXT && message.convId != currentConvId
                                            && message.extensionData instanceof TypingEntity){
                                        TypingEntity entity = (TypingEntity)message.extensionData;
                                        entity.typingTime = 0;
                                    }
                                }

                                // 排序
                                Collections.sort(msgs, new Comparator(){
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareBySeq((Message2) o1, (Message2) o2);
                                    }

                                    // Sorts ascending by seq and treats a null entry as equal.
                                    // Example: seq 10 against seq 12 yields -2, so seq 10 comes
                                    // first and the last element is the newest.
                                    public int compareBySeq(Message2 msgA, Message2 msgB) {
                                        if (msgA == null || msgB == null) {
                                            return 0;
                                        }

                                        return (int) (msgA.seq - msgB.seq);
                                    }
                                });

                                // 保存到数据库
                                messageStore.saveMessages(msgs);
                                // After sorting this is the highest seq, used both as the
                                // conversation summary and as the cursor for the next page.
                                Message2 lastedMessage = msgs.get(msgs.size() - 1);
                                conversationCache.saveContact(IMUser.fromMessage(lastedMessage));

                                // The whole batch counts as unread unless the newest message
                                // belongs to the open conversation. Example: 3 messages for
                                // conversation 42 while 7 is open give 3.
                                final int unreceipt = (lastedMessage.convId == currentConvId) ? 0 : msgs.size();
                                final Conversation conversation = conversationStore.createConversation(lastedMessage, unreceipt);
                                for (final MessageListener listener : messageListeners) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onMessagesLoaded(msgs);
                                        }
                                    });
                                }

                                if (conversation != null) {
                                    sendRequest(conversation);
                                }

                                if (unreceipt > 0) {
                                    unreadCount += unreceipt;
                                    setWindow(unreadCount, 0);
                                }

                                // The next request starts from this page's highest seq and is
                                // keyed by conv id; the chain keeps going only while replies
                                // contain new, visible messages.
                                LogUtils.info("message dispatcher", "请求离线消息列表 convId: " + lastedMessage.convId);
                                // 还需要继续请求离线消息
                                imClient.sendMessage(FrameFactory.buildOfflineMsgReq(imClient.getSession(), lastedMessage.convId, lastedMessage.talkType.getCode(), lastedMessage.seq),
                                        "kQueryMyOfflineMsgReq" + lastedMessage.convId);

                                trackReceivedMessages(msgs);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared with the system-notification path: same filtering, storing, conversation and unread
     * updates as an offline page, but no sorting, no typing reset, no follow-up request and no
     * tracking.
     */
    private void dispatchMessages(List<Message2> messages){
        if (CheckUtil.isNotEmpty(messages)) {
            final List<Message2> msgs = messageStore.filterNewMessages(filterSpecial(filterHidden(messages)));
            if (CheckUtil.isNotEmpty(msgs)) {
                messageStore.saveMessages(msgs);
                Message2 lastedMessage = msgs.get(msgs.size() - 1);
                conversationCache.saveContact(IMUser.fromMessage(lastedMessage));

                final int unreceipt = (lastedMessage.convId == currentConvId) ? 0 : msgs.size();
                final Conversation conversation = conversationStore.createConversation(lastedMessage, unreceipt);
                for (final MessageListener listener : messageListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessagesLoaded(msgs);
                        }
                    });
                }

                if (conversation != null) {
                    sendRequest(conversation);
                }

                if (unreceipt > 0) {
                    unreadCount += unreceipt;
                    setWindow(unreadCount, 0);
                }
            }
        }
    }

    /**
     * Sends two events per message plus two more when fromUserType is 4. Example: a batch of 3
     * messages with one of type 4 yields 8 events.
     */
    private void trackReceivedMessages(List<Message2> msgs) {
        for (Message2 message: msgs) {
            ImConfig.ChatHelper.trackEvent("umeng", "receive_all_messgae", null);
            ImConfig.ChatHelper.trackEvent("fb", "receive_all_messgae", null);
            if (message.fromUserType == 4) {
                ImConfig.ChatHelper.trackEvent("umeng", "receive_b_message", null);
                ImConfig.ChatHelper.trackEvent("fb", "receive_b_message", null);
            }
        }
    }

    /**
     * Handles a conversation-list page. Parsing and the result-code check happen on the calling
     * thread; the follow-up requests are sent from the executor. A non-zero code is only logged.
     */
    @Override
    public void handleFrame(final PbFrame.Frame frame) {
        final PbOffline.S2CConversationRsp rsp = MessageParser.parseConversationRsp(frame);
        if (CheckUtil.notNull(rsp) && CheckUtil.notNull(rsp.getRspHead())) {
            PbCommon.RspHead rspHead = rsp.getRspHead();
            if (rspHead.getCode() == 0) {
                runOnExecutor(new Runnable() {
                    @Override
                    public void run() {
                        List<PbOffline.Conversation> conversations = rsp.getConvListList();
                        if (conversations != null && conversations.size() > 0) {
                            // Each listed conversation gets an offline-message request starting at
                            // its min seq, keyed by its chat id.
                            for (PbOffline.Conversation conversation : conversations) {
                                LogUtils.info("message dispatcher", "请求离线消息列表 convId: " + conversation.getChatUin());
                                // 还需要继续请求离线消息
                                imClient.sendMessage(FrameFactory.buildOfflineMsgReq(imClient.getSession(), conversation.getChatUin(), conversation.getTalkType(), conversation.getMinSeq()),
                                        "kQueryMyOfflineMsgReq" + conversation.getChatUin());
                            }

                            // Another page is requested only when this page was non-empty, so an
                            // empty page ends the paging.
                            int curPage = nextPage();
                            LogUtils.info("message dispatcher", "发送离线会话列表请求 curPage: " + curPage);
                            imClient.sendMessage(FrameFactory.buildConversationListReq(imClient.getSession(), curPage), "kQueryConversationMsgReq");
                        }
                    }
                });
            } else {
                LogUtils.error("message dispatcher", "收到离线会话出错, code: " + rspHead.getCode() + " desc: " + rspHead.getDesc());
            }
        }
    }

    /**
     * Handles four call command values on the calling thread and posts all UI and CallManager work
     * to the main thread. Each branch uses the same guard order: finished room, command id already
     * in frameCache, then remember the frame. frameCache keeps 64 entries, so only recent command
     * ids are recognised as repeats.
     */
    @Override
    public void handleMediaCallFrame(final PbFrame.Frame frame) {
        if (CheckUtil.isCmd(frame, 1793)) {    // rsp
            final PbMediaCall.S2CMediaCallRsp rsp = MessageParser.parseMediaCallRsp(frame);
            if (CheckUtil.notNull(rsp) && CheckUtil.notNull(rsp.getRspHead())) {
                LogUtils.info("media call", "MediaCallRsp roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())){
                    return;
                }

                // A second frame with the same command id is ignored after the first one has been
                // handled.
                if (CheckUtil.notNull(frameCache.get(rsp.getCommandId()))) {
                    return;
                }

                // 添加缓存待
                frameCache.put(rsp.getCommandId(), frame);

                // frameCache is updated before the result code is read, so a repeat of a failed
                // reply is ignored as well.
                PbCommon.RspHead rspHead = rsp.getRspHead();
                if (rspHead.getCode() == 0) {
                    // The pending call is looked up by command id; when none matches, a successful
                    // reply triggers no callbacks and no timer.
                    final IMUser user = CallManager.getInstance().removePendingCall(rsp.getCommandId());
                    if (user != null) {
                        // onPrepared posts go ahead of the calling-timer post, so listeners see
                        // the prepared info before the outgoing timer starts.
                        final IMMediaCallPreparedInfo preparedInfo = IMMediaCallPreparedInfo.fromProto(rsp, user);
                        for (final MediaCallListener listener : mediaCallListeners) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onPrepared(preparedInfo);
                                }
                            });
                        }
                    
                        // 音视频请求回复
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 拨打电话
                                CallManager.getInstance().startCallingTimer(rsp.getToUin(), user, MediaType2.fromCode(rsp.getMediaType()), true, rsp.getRoomId());
                            }
                        });
                    }
                } else {
                    // The pending entry is removed on failure too; user may be null here and is
                    // passed as it is.
                    final IMUser user = CallManager.getInstance().removePendingCall(rsp.getCommandId());
                
                    // Result code 7 goes to busyMediaCall, any other non-zero code to
                    // failedMediaCall; both are then reported through onMediaCallError.
                    if (rspHead.getCode() == 7) {
                        CallManager.getInstance().busyMediaCall(rsp.getFromUin(), user, MediaType2.fromCode(rsp.getMediaType()), rsp.getRoomId());
                    } else {
                        CallManager.getInstance().failedMediaCall(rsp.getFromUin(), user, MediaType2.fromCode(rsp.getMediaType()), rsp.getRoomId());
                    }

                    onMediaCallError(IMMediaCallErrorInfo.fromProto(rspHead));
                }
            }
        } else if (CheckUtil.isCmd(frame, 1794)) {    //通知
            final PbMediaCall.S2CMediaCallNotify notify = MessageParser.parseMediaCallNotify(frame);
            if (CheckUtil.notNull(notify)) {
                LogUtils.info("media call", "MediaCallNotify roomId=" + notify.getRoomId() + " isCaller=" + notify.getIsCaller() );
                // Calls from known user ids are dropped before the cache check, so their frames
                // are never remembered.
                if (knownUserIds.contains(notify.getFromUin())) {
                    return;
                }

                if (isCallFinished(notify.getRoomId())){
                    return;
                }

                if (CheckUtil.notNull(frameCache.get(notify.getCommandId()))) {
                    return;
                }
            
                // 添加缓存待
                frameCache.put(notify.getCommandId(), frame);

                final IMMediaCallConnectInfo connectInfo = IMMediaCallConnectInfo.fromProto(notify);
                final IMUser user = IMUser.fromNotify(notify);
            
                // On the caller side the calling timer is swapped for the permission timer. On the
                // callee side a busy device only logs, otherwise the ringing timer starts and the
                // caller is remembered in callSession; the callee acknowledges the notify in both
                // cases.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notify.getIsCaller()) {
                            // 主动呼叫
                            CallManager.getInstance().stopCallingTimer();
                            CallManager.getInstance().startPermissionTimer(notify.getRoomId(), MediaType2.fromCode(notify.getMediaType()));
                        } else {
                            // 被动接听
                            if (ImConfig.ChatHelper.isBusy() || CallManager.getInstance().isCalling()) {
                                LogUtils.info("media call", "call is running: " + connectInfo.roomId);
                            } else {
                                // 打开来电界面
                                CallManager.getInstance().startCallingTimer(connectInfo.fromUin, user, MediaType2.fromCode(notify.getMediaType()), false, notify.getRoomId());
                                callSession = user;
                            }
                            // 回复通知
                            String clientId = ClientContext.newId();
                            PbFrame.Frame ackFrame = FrameFactory.buildMediaCallNotifyRsp(notify.getToUin(), notify.getFromUin(), clientId, notify.getRoomId(), notify.getMediaType());
                            IMManager.getInstance().sendFrame(ackFrame, null);
                        }
                    }
                });

                // These posts run after the one above on the main thread. Each listener checks the
                // busy and calling state again when it runs; one that passes calls
                // setCalling(true) and saves the caller as a contact before onConnect.
                for (final MediaCallListener listener: mediaCallListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (notify.getIsCaller()) {
                                // 主动呼叫
                                listener.onReconnect(connectInfo);
                            } else if (!ImConfig.ChatHelper.isBusy() && !CallManager.getInstance().isCalling()) {
                                // 被动接听, 打开来电界面
                                CallManager.getInstance().setCalling(true);
                                conversationCache.saveContact(user);
                                listener.onConnect(connectInfo);
                            }
                        }
                    });
                }
            }
        } else if (CheckUtil.isCmd(frame, 1796)) {   // 通知响应回复
            // Reply to the callee's acknowledgement; on success the call moves from ringing to the
            // permission stage.
            final PbMediaCall.S2CMediaCallNtyAckRsp rsp = MessageParser.parseMediaCallNtyAckRsp(frame);
            if (CheckUtil.notNull(rsp)) {
                LogUtils.info("media call", "MediaCallNtyAckRsp roomId=" + rsp.getRoomId() );
                if (isCallFinished(rsp.getRoomId())){
                    return;
                }

                if (CheckUtil.notNull(frameCache.get(rsp.getCommandId()))) {
                    return;
                }

                // 添加缓存待
                frameCache.put(rsp.getCommandId(), frame);

                PbCommon.RspHead rspHead = rsp.getRspHead();
                if (rspHead.getCode() == 0) {
                    final IMMediaCallAcceptedInfo acceptedInfo = IMMediaCallAcceptedInfo.fromProto(rsp);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 主线程处理 停止计时器和更新界面
                            CallManager.getInstance().stopCallingTimer();
                            CallManager.getInstance().startPermissionTimer(rsp.getRoomId(), MediaType2.fromCode(rsp.getMediaType()));
                            // CallManager is given the user remembered when the incoming call was
                            // shown; handleMediaCallEnd later compares it with the sender of an
                            // end message.
                            CallManager.getInstance().setPendingMessage(callSession);
                        }
                    });

                    for (final MediaCallListener listener: mediaCallListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAccepted(acceptedInfo);
                            }
                        });
                    }
                } else {
                    onMediaCallError(IMMediaCallErrorInfo.fromProto(rspHead));
                }
            }
        } else if (CheckUtil.isCmd(frame, 1798)) {   // 权限回复
            // The permission status is reset before parsing, so even a frame that fails to parse,
            // or is dropped as finished or repeated, still resets it.
            CallManager.getInstance().setPermissionStatus(0);
            final PbMediaCall.S2CMediaCallPermissionRsp rsp = MessageParser.parseMediaCallPermissionRsp(frame);
            if (CheckUtil.notNull(rsp)) {
                LogUtils.info("media call", "ediaCallPermissionRsp roomId=" + rsp.getRoomId());
                if (isCallFinished(rsp.getRoomId())){
                    return;
                }

                if (CheckUtil.notNull(frameCache.get(rsp.getCommandId()))) {
                    return;
                }

                // 添加缓存待
                frameCache.put(rsp.getCommandId(), frame);

                for (final MediaCallListener listener: mediaCallListeners) {
                    // A separate info object is built for each listener.
                    final IMMediaCallPermissionInfo permissionInfo = IMMediaCallPermissionInfo.fromProto(rsp);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPermission(permissionInfo);
                        }
                    });
                }
            }

        }
    }

    /**
     * A null or empty room id never counts as finished, so frames without a room id always pass
     * this check.
     */
    private boolean isCallFinished(String roomId) {
        boolean finished = (CheckUtil.isNotEmpty(roomId) && finishedRoomIds.contains(roomId));
        if (finished) {
            LogUtils.info("media call", "call finished: " + roomId);
        }
        return finished;
    }

    /**
     * Only the two no-answer types produce callbacks; every other finish type is ignored. Each
     * listener gets its own info with fromId replaced by the conversation id.
     */
    @Override
    public void sendCallRequest(@NonNull Message2 message, @NonNull final MediaCallFinishType type) {
        if (type == MediaCallFinishType.NOT_ANSWER_BY || type == MediaCallFinishType.NOT_ANSWER) {
            for (final MediaCallListener listener : mediaCallListeners) {
                final IMMediaCallFinishInfo finishInfo = IMMediaCallFinishInfo.fromMessage(message);
                // the call screens take finishes from their peer: here the other side of this user's own message
                finishInfo.fromId = message.convId;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.info("message dispatcher", "音视频通话连接超时, mediaCallMsgType: " + type.name());
                        listener.onFinish(finishInfo);
                    }
                });
            }
        }
    }


    /**
     * Returns true only when a message for the same room is already stored, which tells the caller
     * to drop it. When a pending call user exists and is not the sender, it returns false without
     * touching call state. Otherwise it posts the state reset and finish callbacks and still
     * returns false, so the end message is stored.
     */
    private boolean handleMediaCallEnd(Message2 message){
        if (isDuplicateRoomMessage(message)) {
            return true;
        }

        final IMUser pending = CallManager.getInstance().getPendingMessage();
        if (pending != null && pending.getUserId() != message.fromId) {
            return false;
        }

        final IMMediaCallFinishInfo finishInfo = IMMediaCallFinishInfo.fromMessage(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 停止计时器和更新界面
                CallManager.getInstance().setCalling(false);
                CallManager.getInstance().stopCallingTimer();
                CallManager.getInstance().stopPermissionTimer();
                if (CheckUtil.notNull(finishInfo.roomId)) {
                    finishedRoomIds.add(finishInfo.roomId);

                    LogUtils.info("media call", "通话结束===========\n" + finishInfo.toString());
                }
            }
        });

        for (final MediaCallListener listener : mediaCallListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.info("message dispatcher", "音视频通话结束, mediaCallMsgType: " + finishInfo.finishType.name());
                    listener.onFinish(finishInfo);
                }
            });
        }

        return false;
    }

    /**
     * Scans every stored message of the conversation for a call extension with the same room id. A
     * null room id is compared as an empty string, so it matches only a stored entry whose room id
     * is exactly empty, never a stored null.
     */
    private boolean isDuplicateRoomMessage(Message2 message){
        if (message.extensionData instanceof MediaCallEntity) {
            MediaCallEntity entity = (MediaCallEntity) message.extensionData;
            String roomId = entity.roomId == null ? "" : entity.roomId;
            List<Message2> messages = MessageManager.getInstance().getMessagesByConvId(message.convId);
            for (Message2 item: messages) {
                if (item.extensionData instanceof MediaCallEntity &&
                        roomId.equals(((MediaCallEntity) item.extensionData).roomId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Public so other call code can report errors the same way; listeners are notified first, then
     * the code and description are logged.
     */
    public void onMediaCallError(@NonNull final IMMediaCallErrorInfo info) {
        for (final MediaCallListener listener : mediaCallListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(info);
                }
            });
        }

        LogUtils.error("message dispatcher", "收到音视频请求回复出错或者其它错误, code: " + info.errorCode.getCode() + " desc: " + info.errorDesc);
    }

    /**
     * Calls with a null msgId or status are ignored. Otherwise the stored row is updated on the
     * executor before listeners are told, always with true as the third argument.
     */
    @Override
    public void updateMessageStatus(final String msgId, final long time, final MessageStatus status) {
        if (CheckUtil.notNull(msgId) && CheckUtil.notNull(status)){
            runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    messageStore.updateMessageExtra(msgId, time, status);

                    for (final MessageListener listener : messageListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatusChanged(msgId, status, true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * A text notification is parsed into a frame and then handled exactly like a binary one; an
     * empty string does nothing.
     */
    @Override
    public void sendText(String notify) {
        if (CheckUtil.isNotEmpty(notify)) {
            onFrameReply(NotifyParser.parseFrame(notify));
        }
    }

    /**
     * Only command value 1316 is handled. This runs on the calling thread, and dispatchMessages
     * does its store work synchronously here rather than on the executor.
     */
    @Override
    public void onFrameReply(PbFrame.Frame frame) {
        if (CheckUtil.isCmd(frame, 1316)) {
            PbSysNotify.S2CSysNotify sysNotify = MessageParser.parseSysNotify(frame);
            if (CheckUtil.notNull(sysNotify)) {
                final MessageBundle data = NotifyParser.convertNotify(SysNotifyBatch.fromProto(sysNotify));
                if (CheckUtil.isNull(data)) {
                    return;
                }
                List<Message2> messages = null;
                // messages stays null when the bundle has none, and the posted task below then
                // skips onMessagesReceived.
                if (CheckUtil.isNotEmpty(data.messages)) {
                    messages = data.messages;
                    messages = messageStore.filterNewMessages(messages);
                    dispatchMessages(messages);
                }
                for (final ChatDataListener listener : sysNotifyListeners) {
                    // System-notification listeners get the list after filterNewMessages but
                    // before the hidden and special filters applied inside dispatchMessages.
                    final List<Message2> msgs = messages;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (CheckUtil.isNotEmpty(msgs)) {
                                listener.onMessagesReceived(msgs);
                            }
                            if (CheckUtil.isNotEmpty(data.connectInfos)) {
                                listener.onCallConnectInfo(data.connectInfos);
                            }
                            if (CheckUtil.isNotEmpty(data.sysNotifies)) {
                                listener.onConversationsUpdated(data.sysNotifies);
                            }
                            if (CheckUtil.isNotEmpty(data.pendingSysNotifies)) {
                                listener.onConversationsRemoved(data.pendingSysNotifies);
                            }
                            if (CheckUtil.isNotEmpty(data.payments)) {
                                listener.onMembersChanged(data.payments);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setSequence(long sequence) {
        // Stores the id of the open conversation; every unread and typing decision reads it, and
        // nextSeq returns it unchanged.
        currentConvId = sequence;
    }

    @Override
    public long nextSeq() {
        return currentConvId;
    }

    /**
     * A negative totalCount keeps the current total; a positive receiptCount is subtracted; the
     * result never goes below 0. Example: setWindow(5, 2) gives 3, and setWindow(-1, 2) with a
     * current total of 1 gives 0.
     */
    @Override
    public void setWindow(int totalCount, int receiptCount) {
        if (totalCount >= 0) {
            unreadCount = totalCount;
        }

        if (receiptCount > 0) {
            unreadCount = unreadCount - receiptCount;
        }

        if (unreadCount < 0) {
            unreadCount = 0;
        }

        for (final UnreadCountListener listener : unreadListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The posted task reads unreadCount when it runs on the main thread, so
                    // listeners get the value current at that moment.
                    listener.onTotalUnreadCountChanged(unreadCount);
                }
            });
        }
    }

    /**
     * Only posts onReceive with the given conversation to every conversation listener; nothing is
     * sent over the network here.
     */
    @Override
    public void sendRequest(final Conversation conversation) {
        for (final ImReceiveListener listener : conversationListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceive(conversation);
                }
            });
        }
    }

    /**
     * A String is treated as a message id and looked up on the executor; success is reported only
     * when the stored message is a gift, otherwise nothing is posted. Any other data, including
     * null, is passed to listeners unchanged.
     */
    @Override
    public void notifyGiftResult(final GiftResult result, final Object data) {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                // A sent gift comes as its message id; the stored message must itself be a gift,
                // not just the response content type, before success is reported.
                final Object found = data instanceof String ? MessageManager.getInstance().getMessageByMsgId((String) data) : data;
                if (data instanceof String && !(found instanceof Message2 && ((Message2) found).msgType == MessageType.GIFT)) {
                    return;
                }
                for (final ImMessageListener listener : giftListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessageResult(result, found);
                        }
                    });
                }
            }
        });
    }

    /**
     * Records a message sent by this user: call-end types for a room that already has a stored
     * message are dropped, nothing is counted as unread, and the conversation is built with the
     * given contact.
     */
    @Override
    public void sendToSession(final Message2 message, final IMUser convEntity) {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                if ((message.msgType == MessageType.MEDIA_CALL_CANCEL
                        || message.msgType == MessageType.MEDIA_CALL_DECLINE
                        || message.msgType == MessageType.MEDIA_CALL_END) && isDuplicateRoomMessage(message)) {
                    return;
                }

                conversationCache.saveContact(convEntity);
                messageStore.saveMessage(message);

                for (final MessageListener listener : messageListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<Message2> message2s = new ArrayList<>();
                            message2s.add(message);
                            listener.onMessagesLoaded(message2s);
                        }
                    });
                }

                Conversation conversation = conversationStore.createConversationWithContact(message, convEntity);
                if (conversation != null) {
                    for (final ImReceiveListener listener : conversationListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onReceive(conversation);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same store and message callbacks as sendToSession, but with no duplicate-room check and no
     * conversation update.
     */
    @Override
    public void notifyLocalMessage(final Message2 message, final IMUser convEntity) {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                conversationCache.saveContact(convEntity);
                messageStore.saveMessage(message);

                for (final MessageListener listener : messageListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<Message2> message2s = new ArrayList<>();
                            message2s.add(message);
                            listener.onMessagesLoaded(message2s);
                        }
                    });
                }
            }
        });
    }

    /**
     * Typing frames are handled on the calling thread and reported only when the sender is the
     * open conversation; listeners get no payload.
     */
    @Override
    public void onTypingFrame(PbFrame.Frame frame) {
        PbMessage.MsgTypeTypingReq req = MessageParser.parseTypingReq(frame);
        if (CheckUtil.notNull(req) && req.getFromUin() == currentConvId) {
            for (final StatusListener listener : typingListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStatusChanged();
                    }
                });
            }
        }
    }

    private boolean isStored(Message2 message) {
        return messageStore.hasMessage(message);
    }

    private List<Message2> filterStored(List<Message2> messages) {
        return messageStore.filterNewMessages(messages);
    }

    /**
     * Compares the conversation id, not fromId, with the known user ids.
     */
    private boolean isHiddenConversation(Message2 message){
        return knownUserIds.contains(message.convId);
    }

    private List<Message2> filterHidden(List<Message2> messages) {
        List<Message2> filteredMessages = new ArrayList<>();
        for (Message2 message: messages) {
            if (!isHiddenConversation(message)) {
                filteredMessages.add(message);
            }
        }
        return filteredMessages;
    }

    /**
     * Has side effects: every call may post callbacks. VIDEO_PRELOAD always returns true, even
     * when its extension is not a PrivacyVideoEntity and nothing is posted. A gift in the
     * media-call scene notifies onMessageUpdate but returns false, so it is still stored and shown
     * like any other message.
     */
    private boolean isSpecialMessage(@NonNull final Message2 message){
        if (message.msgType == MessageType.VIDEO_PRELOAD){
            if ( message.extensionData instanceof  PrivacyVideoEntity ){
                final PrivacyVideoEntity entity = (PrivacyVideoEntity) message.extensionData;
                for (final ImMessageListener listener: giftListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                                listener.onMessageReceived(entity);
                        }
                    });
                }
            }
            return true;
        }

        if(message.msgType == MessageType.GIFT){
            if ( message.extensionData instanceof  GiftExtension){
                final GiftExtension gift = (GiftExtension) message.extensionData;

                if (gift.scene == MessageScene.MEDIA_CALL ){
                    for (final ImMessageListener listener: giftListeners) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onMessageUpdate(message, gift);
                            }
                        });
                    }
                }
            }
        }

        return false;
    }

    /**
     * Drops VIDEO_PRELOAD messages and keeps the rest in their original order.
     */
    private List<Message2> filterSpecial(List<Message2> messages){
        List<Message2> dialogMessages = new ArrayList<>();
        for (Message2 message: messages) {
            if (!isSpecialMessage(message)){
                dialogMessages.add(message);
            }
        }
        return dialogMessages;
    }

    // 线程安全 获取下一页页码
    private synchronized int nextPage(){
        // synchronized so two executors, one before and one after clearPending, cannot hand out
        // the same page. Example: starting from 1, the first call returns 2 and the second returns
        // 3.
        pageIndex++;
        return pageIndex;
    }

    /**
     * No duplicate check: a listener registered twice gets every callback twice, and one
     * unregister removes only one copy. The same holds for every register and unregister pair
     * below.
     */
    @Override
    public void registerNoticeListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void unregisterNoticeListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    @Override
    public void registerSessionListener(ImReceiveListener listener) {
        conversationListeners.add(listener);
    }

    @Override
    public void unregisterSessionListener(ImReceiveListener listener) {
        conversationListeners.remove(listener);
    }

    @Override
    public void registerReceiptListener(UnreadCountListener listener) {
        unreadListeners.add(listener);
    }

    @Override
    public void unregisterReceiptListener(UnreadCountListener listener) {
        unreadListeners.remove(listener);
    }

    @Override
    public void registerStatusListener(MediaCallListener listener) {
        mediaCallListeners.add(listener);
    }

    @Override
    public void unregisterStatusListener(MediaCallListener listener) {
        mediaCallListeners.remove(listener);
    }

    @Override
    public void registerPushListener(ChatDataListener listener) {
        sysNotifyListeners.add(listener);
    }

    @Override
    public void unregisterPushListener(ChatDataListener listener) {
        sysNotifyListeners.remove(listener);
    }

    @Override
    public void registerAckListener(ImMessageListener listener) {
        giftListeners.add(listener);
    }

    @Override
    public void unregisterAckListener(ImMessageListener listener) {
        giftListeners.remove(listener);
    }

    @Override
    public void registerTypingListener(StatusListener listener) {
        typingListeners.add(listener);
    }

    @Override
    public void unregisterTypingListener(StatusListener listener) {
        typingListeners.remove(listener);
    }

    /**
     * clearPending runs first so an existing executor is shut down before it is replaced; only one
     * thread is ever created.
     */
    private void initExecutor() {
        clearPending();
        this.executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Recreates the executor lazily after clearPending, so tasks submitted later still run one at
     * a time.
     */
    private void runOnExecutor(Runnable task) {
        if (executor == null) {
            initExecutor();
        }
        executor.execute(task);
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones. Clearing instance makes the
     * next getInstance build a new dispatcher with empty state, while this object keeps working
     * through runOnExecutor.
     */
    @Override
    public void clearPending() {
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                executor = null;
                instance = null;
            }
        }
    }
}
