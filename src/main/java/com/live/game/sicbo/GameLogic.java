/*
 * The contract LocalGameServer drives: init resets a game, the on-methods answer requests and may
 * return notify packets, and tick runs every getTickIntervalMs.
 */
package com.live.game.sicbo;

import com.google.protobuf.ByteString;
import com.live.game.net.Channel2;
import com.live.game.proto.msg.BetProto;

import java.util.List;

public interface GameLogic {

    int getGameCode();

    long getBalance();

    void init();

    List<ByteString> onEnterGame(BetProto.EnterGameRsp.Builder enterRsp);

    List<ByteString> onChannelRequest(Channel2 client, BetProto.ChannelMessage request);

    List<ByteString> onRawRequest(Channel2 client, int msgType, byte[] body);

    long getTickIntervalMs();

    List<ByteString> tick();
}
