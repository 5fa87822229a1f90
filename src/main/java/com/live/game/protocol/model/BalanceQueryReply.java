/*
 * convert fills balance from QueryBalanceRsp for a kGameQueryBalanceReq reply.
 */
package com.live.game.protocol.model;

public class BalanceQueryReply {
    public long balance;
}
