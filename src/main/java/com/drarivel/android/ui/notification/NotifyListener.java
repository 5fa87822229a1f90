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

    private static NotifyListener registered;

    /** Once the IM session is open (the SDK keeps its listeners until the process ends): once. */
    public static synchronized void register() {
        if (registered == null && IMManager.getInstance().getListenerHub() != null) {
            registered = new NotifyListener();
            IMManager.getInstance().addDataListener(registered);
        }
    }

    @Override
    public void onMessagesReceived(List<Message2> messages) {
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
