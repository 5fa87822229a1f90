/*
 * Plain holder of user identity fields, copied by GameController.applyGameInfo.
 */
package com.live.game;

public class GameInfo {
    public String nickname;
    public String avatarUrl;
    public long userId;
    public String token;
}
