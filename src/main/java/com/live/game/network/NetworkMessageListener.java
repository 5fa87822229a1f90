/*
 * Receives each converted reply from GameNetworkSender; route is the reply's message type code.
 */
package com.live.game.network;

public interface NetworkMessageListener {
    void onNetworkMessage(int route, NetworkMessage message);
}
