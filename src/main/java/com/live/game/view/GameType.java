package com.live.game.view;

/**
 * Game identifiers, each holding the numeric code that is compared against GameController's game
 * id; Unknown uses -1.
 */
public enum  GameType {
    Unknown(-1),

    Plane1001(1001),
    Mario1003(1003),
    Fish1004(1002),
    SicBo1000(1000),

    NewFruit1006(1006),
    Slots1007(1007),
    Minion1008(1008),
    Roulette1009(1009),
    Baccarat1011(1011),

    CandySlots1012(1012);

    public int code;

    GameType(int code) {
        this.code = code;
    }
}
