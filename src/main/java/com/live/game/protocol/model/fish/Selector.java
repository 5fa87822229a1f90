/*
 * Each constant carries its numeric command code in code, and BetRequests puts that value into a
 * channel message's cmd field.
 */
package com.live.game.protocol.model.fish;

/**
 * Fish game channel commands.
 */
public enum Selector {
    kSharkAppearBrd(16),
    kDolphinBetReq(17),
    kDolphinBetRsp(18),
    kDolphinBrd(19),
    kEelBrad(20),
    kEelBetReq(21),
    kEelBetRsp(22),
    kExplosionEelReq(23),
    kExplosionEelRsp(24);

    public int code;

    Selector(int code) {
        this.code = code;
    }
}
