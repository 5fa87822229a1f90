/*
 * Reports once whether a connection attempt succeeded, or failed with an error code and message.
 */
package com.cloud.im.g.callback;

public interface ConnectionListener {
    void onConnected();                 //连接成功时的回调

    void onFailure(int errorCode, String errorMessage);    //失败时的回调
}
