/*
 * Holds only the number of users, as usrNum.
 */
package com.live.game.protocol.message.sicbo;

public class UserCountInfo {
    public int usrNum;
}
