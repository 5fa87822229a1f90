package com.cloud.im;

import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message2.PaymentInfo;
import com.cloud.im.model.message2.SysNotifyContent;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;

import java.util.List;

/**
 * IM 数据更新监听
 */
public interface ChatDataListener {
    /**
     * 消息列表更新
     */
    void onMessagesReceived(List<Message2> messages);

    /**
     * 通话连接信息更新
     */
    void onCallConnectInfo(List<IMMediaCallConnectInfo> callInfo);

    /**
     * 会话列表更新
     */
    void onConversationsUpdated(List<SysNotifyContent> conversations);

    /**
     * 会话列表移除
     */
    void onConversationsRemoved(List<SysNotifyContent> conversations);

    /**
     * 成员列表更新
     */
    void onMembersChanged(List<PaymentInfo> members);
}
