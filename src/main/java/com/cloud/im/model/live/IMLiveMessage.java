/*
 * Envelope for a live-room message: message id and type, sender, sequence, room, timestamp, plain
 * text content, and a typed payload in extData whose class extends ExtData.
 */
package com.cloud.im.model.live;

import java.io.Serializable;

public class IMLiveMessage<T extends ExtData> implements Serializable {
  /**
   * Starts true on each new message; set it to false to mark a message as not for the message
   * list.
   */
  public boolean needAddToList = true; // 是否需要添加到消息列表

  public String msgId; // 消息ID
  public MessageType msgType; // 消息类型
  public long fromUin; // 发送方ID
  public int fromUserType; // 发送方用户类型
  public String fromNick;
  public String fromAvatar;
  public long seq; // 消息的seq
  public long roomId;
  public long timestamp; // 发送消息时间戳
  public String content; // 文本消息使用
  public T extData; // 拓展字段


  /**
   * Includes every field; extData is added through its own toString and prints as null when
   * absent.
   */
  @Override
  public String toString() {
    return "IMLiveMessage{" +
        "msgId='" + msgId + '\'' +
        ", msgType=" + msgType +
        ", fromUin=" + fromUin +
        ", fromUserType=" + fromUserType +
        ", fromNick='" + fromNick + '\'' +
        ", fromAvatar='" + fromAvatar + '\'' +
        ", seq=" + seq +
        ", roomId=" + roomId +
        ", timestamp=" + timestamp +
        ", content='" + content + '\'' +
        ", extData=" + extData +
        ", needAddToList=" + needAddToList +
        '}';
  }
}
