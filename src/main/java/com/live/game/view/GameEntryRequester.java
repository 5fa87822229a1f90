/*
 * Sends the enter-room request for the current game, taking the game id, start time and table id
 * from the GameController singleton; the given listener receives the reply.
 */
package com.live.game.view;

import com.live.game.event.GameController;
import com.live.game.network.GameNetworkSender;
import com.live.game.network.NetworkMessageListener;

public class GameEntryRequester {

    public static void requestEnterRoom(NetworkMessageListener listener) {
        GameController controller = GameController.getInstance();

        if(controller.getGameId() < GameType.Slots1007.code || controller.getGameId() == GameType.Minion1008.code) {
            GameNetworkSender.sendEnterRoom(listener, controller.getGameId(), controller.getStartTime(), controller.getTableId());
        } else {
            GameNetworkSender.sendEnterRoom(listener, controller.getGameId(), controller.getStartTime(), controller.getTableId());
        }
    }
}
