/*
 * Single shared listener that turns IM data callbacks into local notifications through
 * NotificationHelper. Received messages go as one batch, while call connection infos and system
 * notices get one notification each. Removals and member changes are ignored.
 */
package com.drarivel.android.ui.notification;

import com.cloud.im.ChatDataListener;
import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message2.PaymentInfo;
import com.cloud.im.model.message2.SysNotifyContent;

import java.util.List;

/**
 * Posts a local notification for each message, call and system notice the IM server pushes
 * (NotificationHelper).
 */
public class NotifyListener implements ChatDataListener {

    private static final NotifyListener INSTANCE = new NotifyListener();

    /** On the open IM session's dispatcher (each session has its own), once. */
    public static void register() {
        // Removing the shared instance first means calling register again leaves it attached once,
        // not twice.
        IMManager.getInstance().removeDataListener(INSTANCE);
        IMManager.getInstance().addDataListener(INSTANCE);
    }

    @Override
    public void onMessagesReceived(List<Message2> messages) {
        // Uses the application context, so notifications do not depend on any screen being alive.
        NotificationHelper.notifyMessages(IMSApplication.getInstance(), messages);
    }

    @Override
    public void onCallConnectInfo(List<IMMediaCallConnectInfo> callInfo) {
        for (IMMediaCallConnectInfo info : callInfo) {
            NotificationHelper.notifyMediaCall(IMSApplication.getInstance(), info);
        }
    }

    @Override
    public void onConversationsUpdated(List<SysNotifyContent> conversations) {
        for (SysNotifyContent notice : conversations) {
            NotificationHelper.notifySystemMessage(IMSApplication.getInstance(), notice);
        }
    }

    @Override
    public void onConversationsRemoved(List<SysNotifyContent> conversations) {
    }

    @Override
    public void onMembersChanged(List<PaymentInfo> members) {
    }
}
