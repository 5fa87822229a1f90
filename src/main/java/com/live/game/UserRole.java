/*
 * User roles, each carrying a fixed integer code.
 */
package com.live.game;

public enum UserRole {
    Unknown(0),
    Anchor(1),
    Audience(2),
    ;

    public int code;

    UserRole(int code) {
        this.code = code;
    }
}
