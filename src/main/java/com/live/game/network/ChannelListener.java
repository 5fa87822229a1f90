/*
 * Forwards every received packet to onData, which does nothing unless overridden. owner is kept
 * for subclasses; e.g. GameNetworkSender's listener reports each decoded reply to it.
 */
package com.live.game.network;

import com.live.game.net.Channel2;

/**
 * A channel that hands what it receives to onData, on behalf of its owner.
 */
public class ChannelListener extends Channel2 {
    protected final NetworkMessageListener owner;

    public ChannelListener(NetworkMessageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(int type, byte[] data) {
        onData(type, data);
    }

    public void onData(int code, byte[] data) {
    }
}
