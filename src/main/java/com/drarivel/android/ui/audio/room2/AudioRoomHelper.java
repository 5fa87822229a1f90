/*
 * Static helpers that tear down and set up an audio room session through the shared ZegoEngine
 * singleton. joinRoom installs an engine listener that logs login and video-call failures and
 * keeps the static streamIds list in step with streams as they appear and disappear, then logs in
 * to the room. leaveRoom takes a list of stream IDs and stops playing them. It then stops
 * publishing and sound-level monitoring, hands the floating window to FloatViewController before
 * FloatViewHelper removes it, and stops the chat permission timer.
 */
package com.drarivel.android.ui.audio.room2;

import com.drarivel.android.network.bean.RoomInfo;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.floatview.FloatViewController;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.zego.engine.ZegoEngine;
import com.drarivel.android.zego.log.ZegoLogger;
import com.cloud.im.call.ChatManager;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;

public class AudioRoomHelper {
    /**
     * Filled and emptied by the listener that joinRoom installs. An ID added twice appears twice,
     * and remove drops just the first match.
     */
    public static ArrayList<String> streamIds = new ArrayList<>();

    public static void leaveRoom(ArrayList<String> streamIds) {
        ZegoEngine.getInstance().stopPlayingStreams(streamIds);
        ZegoEngine.getInstance().stopPublishing();
        ZegoSoundLevelMonitor.getInstance().stop();

        // The window is handed to the controller while FloatViewHelper still holds it; the
        // helper's reference is removed only after that.
        FloatViewController.getInstance().show(FloatViewHelper.getInstance().getFloatWindow());
        FloatViewHelper.getInstance().removeFloatWindow();

        ChatManager.getInstance().stopPermissionTimer();
    }

    public static void joinRoom(String token, RoomInfo roomInfo) {
        // The listener is set before loginRoom, so callbacks fired during login already reach it.
        ZegoEngine.getInstance().setListener(new ZegoEngine.EventListener() {
            @Override
            public void onRoomLoginFailed(int errorCode) {
                // Error code 12 gets its own log message; every other code gets the generic
                // login-failure message.
                if (12 == errorCode) {
                    ZegoLogger.getInstance().log(ZegoEngine.class, "房间已满人," + errorCode);
                } else {
                    ZegoLogger.getInstance().log(ZegoEngine.class, "登录房间失败," + errorCode);
                }
            }

            @Override
            public void onVideoCallFailed(int errorCode) {
                ZegoLogger.getInstance().log(ZegoEngine.class, "开启视频通话失败," + errorCode);
            }

            @Override
            public void onStreamAdded(ZegoStreamInfo streamInfo) {
                streamIds.add(streamInfo.streamID);
            }

            @Override
            public void onStreamRemoved(ZegoStreamInfo streamInfo) {
                streamIds.remove(streamInfo.streamID);
            }
        });
        ZegoEngine.getInstance().loginRoom(String.valueOf(token), String.valueOf(roomInfo.getRoomId()));
        String streamID = "";
        // The current user's ID is compared with FloatViewHelper's room ID. On a match that ID
        // becomes streamID; otherwise the initial value is kept.
        long userId = AppPrefs.getInstance().getUserInfo().getUserId();
        if (userId == FloatViewHelper.getInstance().getRoomId()) {
            streamID = String.valueOf(FloatViewHelper.getInstance().getRoomId());
        }
        ZegoEngine.getInstance().loginRoom(String.valueOf(token), streamID);
    }
}
