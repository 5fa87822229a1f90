// Stand-in for the Zego LiveRoom RTC SDK (not served by the registry; a device and cloud media
// service): an engine that logs in to rooms and publishes and plays streams locally, without media.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Rooms and streams are kept in this engine: a room has no other members, so it starts with no
 * streams, and publishing or playing a stream in the room succeeds. Calls made before initSDK,
 * or outside a room, are refused (false). Results come through the callbacks on the main thread.
 */
public class ZegoLiveRoom {

    /** Error of addPublishTarget: the relay target is outside this machine. */
    private static final int ERROR_TARGET_UNREACHABLE = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String roomID;
    private String publishingStreamID;
    private final Set<String> playingStreams = new HashSet<>();
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;

    public boolean initSDK(long appID, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        // appID and appSign are not checked and onInitSDK always gets 0; Zego verifies them with
        // its service and reports an error code for a wrong sign.
        initialized = true;
        mainHandler.post(() -> callback.onInitSDK(0));
        return true;
    }

    /**
     * Nobody else is in the rooms here and the connection never drops, so no room event comes.
     */
    public void setZegoRoomCallback(IZegoRoomCallback callback) {
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    /** Leaves the current room first when it is another one. */
    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (!initialized) {
            return false;
        }
        if (this.roomID != null && !this.roomID.equals(roomID)) {
            logoutRoom();
        }
        this.roomID = roomID;
        mainHandler.post(() -> callback.onLoginCompletion(0, new ZegoStreamInfo[0]));
        return true;
    }

    /** Stops publishing and playing, then leaves the room. */
    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        playingStreams.clear();
        roomID = null;
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        if (roomID == null) {
            return false;
        }
        publishingStreamID = streamID;
        mainHandler.post(() -> {
            if (publisherCallback != null) {
                // streamInfo is empty here, where Zego fills it with the stream's RTMP, FLV and
                // HLS URL lists.
                publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<>());
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        boolean wasPublishing = publishingStreamID != null;
        publishingStreamID = null;
        return wasPublishing;
    }

    public boolean startPlayingStream(String streamID, Object view) {
        if (roomID == null) {
            return false;
        }
        // Any streamID is accepted, even one nobody publishes; Zego reports a failed play state
        // for a stream that does not exist.
        playingStreams.add(streamID);
        mainHandler.post(() -> {
            if (playerCallback != null) {
                playerCallback.onPlayStateUpdate(0, streamID);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playingStreams.remove(streamID);
    }

    /** Moves a playing stream onto another view. */
    public boolean updatePlayView(String streamID, Object view) {
        return playingStreams.contains(streamID);
    }

    public boolean setViewMode(int viewMode, String streamID) {
        return playingStreams.contains(streamID);
    }

    public boolean setPreviewView(Object view) {
        return initialized;
    }

    public boolean setPreviewViewMode(int viewMode) {
        return initialized;
    }

    public boolean startPreview() {
        return initialized;
    }

    public boolean stopPreview() {
        return initialized;
    }

    public boolean enableCamera(boolean enable) {
        return initialized;
    }

    public boolean enableMic(boolean enable) {
        return initialized;
    }

    public boolean enableSpeaker(boolean enable) {
        return initialized;
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
    }

    /**
     * Relays the published stream to a CDN target, which cannot be reached from here: the
     * callback reports ERROR_TARGET_UNREACHABLE.
     */
    public void addPublishTarget(String target, String streamID, IZegoUpdatePublishTargetCallback callback) {
        mainHandler.post(() -> callback.onUpdatePublishTargetState(ERROR_TARGET_UNREACHABLE, streamID));
    }
}
