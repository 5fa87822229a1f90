/*
 * Process-wide singleton holding the audio room the user is in and a floating flag, plus shortcuts
 * to the FloatWindow singleton. Being in a room and floating are tracked apart: isShowing needs
 * only a room, while isFloatShowing needs both. dismiss clears both and removes the window.
 * hideFloatView only clears the flag and hides the view, so a later show reuses it.
 */
package com.drarivel.android.ui.audio.floatview;

import com.drarivel.android.network.bean.RoomInfo;
import com.drarivel.android.ui.audio.room2.AudioRoomHelper;

import java.util.ArrayList;

/**
 * The audio room the user stays in while its screen is closed, and whether it floats over the
 * other screens.
 */
public class FloatViewHelper {
    private static final FloatViewHelper instance = new FloatViewHelper();

    private RoomInfo currentRoom;
    private boolean floating;

    public static FloatViewHelper getInstance() {
        return instance;
    }

    /** A new process is in no room. */
    public void init() {
        currentRoom = null;
        floating = false;
    }

    public RoomInfo getCurrentRoom() {
        return currentRoom;
    }

    /** The room the user is in from now on. */
    public void setCurrentRoom(RoomInfo room) {
        currentRoom = room;
    }

    /**
     * Same object as getCurrentRoom; no separate floating room is kept.
     */
    public RoomInfo getFloatRoom() {
        return currentRoom;
    }

    public long getRoomId() {
        // No room reads as id 0.
        return currentRoom == null ? 0 : currentRoom.getRoomId();
    }

    /** True while the user is in a room. */
    public boolean isShowing() {
        return currentRoom != null;
    }

    public boolean isFloating() {
        return floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    /** True while a room floats over the other screens. */
    public boolean isFloatShowing() {
        return floating && currentRoom != null;
    }

    /**
     * Returns AudioRoomHelper's own static list, not a copy, so changes made through it reach that
     * field.
     */
    public ArrayList<String> getStreamIds() {
        return AudioRoomHelper.streamIds;
    }

    public FloatWindow getFloatWindow() {
        return FloatWindow.getInstance();
    }

    public void removeFloatWindow() {
        FloatWindow.getInstance().dismiss();
    }

    public void hideFloatView() {
        floating = false;
        FloatWindow.getInstance().hide();
    }

    /**
     * Forgets the room and removes its window; leaveRoom also stops its streams first, for a caller
     * that has not left it yet.
     */
    public void dismiss(boolean leaveRoom) {
        // Checked before currentRoom is cleared below; in the other order no room would ever be
        // left.
        if (leaveRoom && currentRoom != null) {
            AudioRoomHelper.leaveRoom(getStreamIds());
        }
        currentRoom = null;
        floating = false;
        removeFloatWindow();
    }

    public String getFloatStatus() {
        return "floating " + floating + " room " + getRoomId();
    }

    public String getDebugInfo() {
        return getFloatStatus() + " streams " + getStreamIds();
    }
}
