/*
 * Pairs a TextureView with the stream it shows and whether that stream is the local preview.
 * swapWith trades the rendered content of two slots through the ZegoLiveRoom. The views stay in
 * place, so only the stream id and preview flag move.
 */
package com.drarivel.android.zego;

import android.view.TextureView;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class StreamSlot {
    public TextureView view;
    public String streamId;
    public boolean preview;
    private ZegoLiveRoom liveRoom = null;

    public StreamSlot(TextureView view, boolean preview, String streamId) {
        this.preview = preview;
        this.view = view;
        this.streamId = streamId;
    }

    /**
     * Only this slot's room is used by swapWith. If it is unset, views are not rebound, but ids
     * and flags are still swapped.
     */
    public void setLiveRoom(ZegoLiveRoom mZegoLiveRoom) {
        liveRoom = mZegoLiveRoom;
    }

    public void swapWith(StreamSlot remote) {
        if (remote == null || remote.view == null) {
            return;
        }

        // swap view
        if (remote.preview) {
            if (liveRoom != null) {
                liveRoom.setPreviewViewMode(1);
                liveRoom.setPreviewView(view);
            }
        } else {
            if (liveRoom != null) {
                liveRoom.updatePlayView(remote.streamId, view);
            }
        }

        if (this.preview) {
            if (liveRoom != null) {
                liveRoom.setPreviewViewMode(1);
                liveRoom.setPreviewView(remote.view);
            }
        } else {
            if (liveRoom != null) {
                liveRoom.updatePlayView(this.streamId, remote.view);
            }
        }

        // Swaps the ids and flags last, so the checks above still read each slot's old content.
        // Afterwards the fields describe what each view now shows.
        String id = streamId;
        streamId = remote.streamId;
        remote.streamId = id;

        boolean isPreview = preview;
        preview = remote.preview;
        remote.preview = isPreview;
    }
}
