/*
 * Turns the IM SDK's connect event into a call screen. The caller's details are copied into a
 * FeedUserInfo, and the voice or video screen opens from the application context. register
 * attaches one listener per listener hub. It remembers the hub it last used, so repeated calls add
 * nothing until the hub changes.
 */
package com.drarivel.android.zego.ui;

import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.g.callback.FrameSender;
import com.cloud.im.mediacall.MediaCallEventAdapter;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.MediaType2;
import com.drarivel.android.network.bean.FeedUserInfo;

/**
 * Opens the call screen of an incoming call (the SDK's onConnect, for the callee) as the callee's
 * side of the call.
 */
public class IncomingCallListener extends MediaCallEventAdapter {

    /**
     * The hub the last listener was added for, compared by identity, not equals.
     */
    private static FrameSender registeredOn;

    /** Once the IM session is open: once a dispatcher, as the SDK makes a new one after a disconnect. */
    public static synchronized void register() {
        FrameSender hub = IMManager.getInstance().getListenerHub();
        // A null hub adds nothing and leaves registeredOn as it was, so a later call can still
        // register.
        if (hub != null && hub != registeredOn) {
            registeredOn = hub;
            // The listener is added to IMManager itself; the hub only decides whether a new one is
            // due.
            IMManager.getInstance().addGroupListener(new IncomingCallListener());
        }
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
        // Age is set only when the string is all digits; e.g. "31" gives 31, while "31y" or null
        // leaves it unset.
        if (info.age != null && info.age.matches("\\d+")) {
            caller.setAge(Integer.parseInt(info.age));
        }
        // Any media type other than VOICE opens the video screen.
        if (info.mediaType == MediaType2.VOICE) {
            VoiceCallActivity.start(IMSApplication.getInstance(), caller, true, info.duration);
        } else {
            VideoCallActivity.start(IMSApplication.getInstance(), caller, true, info.duration);
        }
    }
}
