/*
 * Text form of a system notification, produced by SysNotifyItem.toContent with the body decoded to
 * a String. It is Serializable.
 */
package com.cloud.im.model.message2;

import java.io.Serializable;

public class SysNotifyContent implements Serializable {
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
    public String content;

    /**
     * 跳转链接
     */
    public String jumpLink;

}
