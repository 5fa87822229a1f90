/*
 * Holds one system-notification entry copied from its proto, keeping the body as raw bytes.
 * toContent turns it into the text form, SysNotifyContent.
 */
package com.cloud.im.model.message2;

import com.cloud.im.proto.PbSysNotify;
import com.google.protobuf.ByteString;

public class SysNotifyItem {
    /**
     * 通知分类
     */
    public int classify;

    /**
     * 标题
     */
    public String title;

    /**
     * 图片URL
     */
    public String img;

    /**
     * 内容
     */
    public ByteString content;

    /**
     * 跳转链接
     */
    public String jumpLink;

    public static SysNotifyItem fromProto(PbSysNotify.SingleSysNotify proto) {
        SysNotifyItem item = new SysNotifyItem();
        item.classify = proto.getClassify();
        item.title = proto.getTitle();
        item.img = proto.getImg();
        // Stored undecoded; decoding happens only in toContent.
        item.content = proto.getContent();
        item.jumpLink = proto.getJumpLink();
        return item;
    }

    public SysNotifyContent toContent() {
        SysNotifyContent content = new SysNotifyContent();
        content.classify = classify;
        content.title = title;
        content.img = img;
        // The bytes are decoded as UTF-8, and a null body becomes an empty string.
        content.content = this.content != null ? this.content.toStringUtf8() : "";
        content.jumpLink = jumpLink;
        return content;
    }
}
