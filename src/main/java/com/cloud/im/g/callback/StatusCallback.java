/*
 * Reports connection progress; ImConnection.setState calls one method per state.
 */
package com.cloud.im.g.callback;

public interface StatusCallback {
    void onConnecting();                //连接中的回调

    void onConnectFailed(String desc);  //连接失败的回调

    void onConnectSuccess();            //连接成功的回调
}
