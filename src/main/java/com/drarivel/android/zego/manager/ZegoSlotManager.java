/*
 * Keeps the current call's stream slots in one shared singleton and hands out the engine's
 * ZegoLiveRoom, fetched from ZegoEngine on each call rather than cached.
 */
package com.drarivel.android.zego.manager;

import com.drarivel.android.zego.StreamSlot;
import com.drarivel.android.zego.engine.ZegoEngine;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the video slots of the current call.
 */
public class ZegoSlotManager {

    private static final ZegoSlotManager INSTANCE = new ZegoSlotManager();

    private final List<StreamSlot> slots = new ArrayList<>();

    public static ZegoSlotManager getInstance() {
        return INSTANCE;
    }

    public ZegoLiveRoom getLiveRoom() {
        return ZegoEngine.getInstance().getZegoApi();
    }

    public void setSlots(List<StreamSlot> slots) {
        // Clearing first makes setSlots a replace, not an append; the entries are copied into this
        // list, so later changes to the caller's list do not show here.
        this.slots.clear();
        this.slots.addAll(slots);
    }
}
