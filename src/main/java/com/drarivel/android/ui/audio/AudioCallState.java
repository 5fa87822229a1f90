/*
 * Holds an audio call's enabled flag, the connected user and the call's connection data, all
 * exposed only through getters.
 */
package com.drarivel.android.ui.audio;

import com.drarivel.android.network.bean.FeedUserInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;

public class AudioCallState {
    private boolean enabled;
    private FeedUserInfo connectBean;
    //音频通话连接数据
    private IMMediaCallConnectInfo connectInfo;

    public IMMediaCallConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public FeedUserInfo getConnectBean() {
        return connectBean;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
