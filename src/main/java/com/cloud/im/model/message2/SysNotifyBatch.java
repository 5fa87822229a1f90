/*
 * Converts a server system-notification packet into its sequence, id, timestamp and passthrough
 * flag, with one SysNotifyItem for each entry.
 */
package com.cloud.im.model.message2;

import com.cloud.im.util.CheckUtil;
import com.cloud.im.proto.PbSysNotify;

import java.util.ArrayList;
import java.util.List;

public class SysNotifyBatch {
    public long seq;

    /**
     * 消息id
     */
    public String notifyId;

    /**
     * 发送时间戳
     */
    public long timestamp;

    /**
     * 是否透传消息
     */
    public boolean passthrough;

    //通知消息内容
    public List<SysNotifyItem> notifyList;

    public static SysNotifyBatch fromProto(PbSysNotify.S2CSysNotify proto) {
        SysNotifyBatch batch = new SysNotifyBatch();
        batch.seq = proto.getSeq();
        batch.notifyId = proto.getNotifyId();
        batch.timestamp = proto.getTimestamp();
        batch.passthrough = proto.getPassthrough();
        // 处理通知消息列表
        batch.notifyList = new ArrayList<>();
        if (CheckUtil.isNotEmpty(proto.getNotifyListList())) {
            // Converts the entries by index, keeping their order from the proto.
            for (int i = 0; i < proto.getNotifyListCount(); ++i) {
                SysNotifyItem item = SysNotifyItem.fromProto(proto.getNotifyList(i));
                batch.notifyList.add(item);
            }
        }
        return batch;
    }
}
