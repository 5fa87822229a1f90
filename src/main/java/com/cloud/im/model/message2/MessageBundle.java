/*
 * Groups the results sorted out of a batch of incoming packets by kind. Each list starts empty and
 * non-null, so readers can iterate over it without null checks.
 */
package com.cloud.im.model.message2;

import com.cloud.im.model.message.Message2;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageBundle {
    public List<Message2> messages = new ArrayList<>();

    public List<IMMediaCallConnectInfo> connectInfos = new ArrayList<>();

    public List<SysNotifyContent> sysNotifies = new ArrayList<>();

    public List<SysNotifyContent> pendingSysNotifies = new ArrayList<>();

    public List<PaymentInfo> payments = new ArrayList<>();
}
