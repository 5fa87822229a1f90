package com.drarivel.android.zego.ui;

import android.content.Context;

import com.cloud.im.mediacall.MediaCallEventAdapter;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.MediaType2;
import com.drarivel.android.network.bean.FeedUserInfo;

/**
 * Opens the call screen of an incoming call (the SDK's onConnect, for the callee) as the callee's
 * side of the call.
 */
public class IncomingCallListener extends MediaCallEventAdapter {

    private final Context context;

    public IncomingCallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConnect(IMMediaCallConnectInfo info) {
        FeedUserInfo caller = new FeedUserInfo();
        caller.setUserId(info.fromUin);
        caller.setUserName(info.fromNickname);
        caller.setRealPic(info.avatar);
        caller.setCountry(info.country);
        caller.setNationalFlag(info.countryIcon);
        caller.setRoomId(info.roomId);
        if (info.age != null && info.age.matches("\\d+")) {
            caller.setAge(Integer.parseInt(info.age));
        }
        if (info.mediaType == MediaType2.VOICE) {
            VoiceCallActivity.start(context, caller, true, info.duration);
        } else {
            VideoCallActivity.start(context, caller, true, info.duration);
        }
    }
}
