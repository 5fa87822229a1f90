/*
 * Holds the one ZegoLiveRoom the app uses and forwards its room events. The constructor registers
 * a single forwarding callback with the SDK. It passes every event to whatever roomCallback is set
 * at that moment and also splits stream updates into per-stream calls on listener. Both receivers
 * are plain fields that the setters replace. destroy clears roomCallback but leaves listener set.
 */
package com.drarivel.android.zego.engine;

import android.content.Context;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.io.File;
import java.util.List;

/**
 * The app's one media engine, shared by calls and audio rooms. Room events go to the callback
 * of setRoomCallback and, as stream additions and removals, to the listener of setListener.
 */
public class ZegoEngine {

    /** Audio rooms: login failures and the streams that come and go. */
    public interface EventListener {
        void onRoomLoginFailed(int errorCode);

        void onVideoCallFailed(int errorCode);

        void onStreamAdded(ZegoStreamInfo streamInfo);

        void onStreamRemoved(ZegoStreamInfo streamInfo);
    }

    /** ZegoConstants.StreamUpdateType: a stream was added to or deleted from the room. */
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;
    /** ZegoConstants.RoomRole of a member that publishes and plays. */
    private static final int ROLE_ANCHOR = 1;

    /**
     * Created eagerly, so getInstance always returns this same engine, and ZegoEngineSettings
     * works on the same ZegoLiveRoom.
     */
    private static final ZegoEngine INSTANCE = new ZegoEngine();

    /**
     * getZegoApi and getPublisher both return this same object.
     */
    private final ZegoLiveRoom liveRoom = new ZegoLiveRoom();
    /**
     * Replaced rather than added to: each setRoomCallback drops the previous receiver.
     */
    private IZegoRoomCallback roomCallback;
    private EventListener listener;

    public static ZegoEngine getInstance() {
        return INSTANCE;
    }

    private ZegoEngine() {
        // This forwarder stays registered for the engine's whole life, so swapping roomCallback
        // changes the receiver without telling the SDK again.
        liveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID, String customReason) {
                if (roomCallback != null) {
                    roomCallback.onKickOut(reason, roomID, customReason);
                }
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                if (roomCallback != null) {
                    roomCallback.onDisconnect(errorCode, roomID);
                }
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {
                if (roomCallback != null) {
                    roomCallback.onReconnect(errorCode, roomID);
                }
            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {
                if (roomCallback != null) {
                    roomCallback.onTempBroken(errorCode, roomID);
                }
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID) {
                if (roomCallback != null) {
                    roomCallback.onStreamUpdated(type, streams, roomID);
                }
                // Stream updates reach both receivers: roomCallback first, then listener once per
                // stream.
                onStreamsChanged(type, streams);
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID) {
                if (roomCallback != null) {
                    roomCallback.onStreamExtraInfoUpdated(streams, roomID);
                }
            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
                if (roomCallback != null) {
                    roomCallback.onRecvCustomCommand(userID, userName, content, roomID);
                }
            }
        });
    }

    private void onStreamsChanged(int type, ZegoStreamInfo[] streams) {
        if (listener == null) {
            return;
        }
        // Each stream in the update gets its own call. Update types other than added and deleted
        // are ignored, and an empty array causes no calls.
        for (ZegoStreamInfo stream : streams) {
            if (type == STREAM_ADDED) {
                listener.onStreamAdded(stream);
            } else if (type == STREAM_DELETED) {
                listener.onStreamRemoved(stream);
            }
        }
    }

    /**
     * Prepares the engine's folders: sound resources, incremental resources and logs.
     */
    public void setup(String soundResDir, String incrementalResDir, String logDir, String softLibDir, long logFileSize, Context context) {
        // Missing parent folders are created too, and folders that already exist are left as they
        // are.
        new File(soundResDir).mkdirs();
        new File(incrementalResDir).mkdirs();
        new File(logDir).mkdirs();
    }

    public void init(long appId, byte[] appSign, boolean testEnv, IZegoInitSDKCompletionCallback callback) {
        liveRoom.initSDK(appId, appSign, callback);
    }

    public ZegoLiveRoom getZegoApi() {
        return liveRoom;
    }

    public ZegoLiveRoom getPublisher() {
        return liveRoom;
    }

    public void setRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whether the SDK accepted the request; the login's outcome arrives later at callback.
     */
    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        return liveRoom.loginRoom(roomId, role, callback);
    }

    /**
     * Audio rooms: a failed login goes to the listener (-1 when the engine refuses it), and the
     * streams already there are reported as added. The token is for the media service's own
     * authentication, which the engine here does not need.
     */
    public void loginRoom(String token, String roomId) {
        // A non-zero error code goes to onRoomLoginFailed. On success, the streams already in the
        // room are reported through onStreamAdded as if they had just been published.
        boolean started = liveRoom.loginRoom(roomId, ROLE_ANCHOR, (errorCode, streams) -> {
            if (errorCode != 0) {
                if (listener != null) {
                    listener.onRoomLoginFailed(errorCode);
                }
                return;
            }
            onStreamsChanged(STREAM_ADDED, streams);
        });
        // A refused request is reported as -1, so listeners hear of both kinds of failure through
        // the same method.
        if (!started && listener != null) {
            listener.onRoomLoginFailed(-1);
        }
    }

    public void stopPlayingStreams(List<String> streamIds) {
        // Streams are stopped one by one, and an empty list does nothing.
        for (String streamId : streamIds) {
            liveRoom.stopPlayingStream(streamId);
        }
    }

    public void stopPublishing() {
        liveRoom.stopPublishing();
    }

    public void logout() {
        liveRoom.logoutRoom();
    }

    /**
     * Ends the call's session: stops its streams and leaves the room. The engine stays set up for
     * the next call.
     */
    public void destroy() {
        liveRoom.logoutRoom();
        // Clearing roomCallback stops room events from being forwarded to it; listener stays set.
        roomCallback = null;
    }
}
