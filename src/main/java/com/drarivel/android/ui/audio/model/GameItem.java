/*
 * Serializable holder for a game's id, name and a selected flag; only the selected flag can change
 * after construction.
 */
package com.drarivel.android.ui.audio.model;

import java.io.Serializable;

public class GameItem implements Serializable {
    private int gameId;
    private boolean selected;
    private String gameName;

    public GameItem(int gameId, boolean selected, String gameName) {
        this.gameId = gameId;
        this.selected = selected;
        this.gameName = gameName;
    }

    public int getGameId() {
        return gameId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getGameName() {
        return gameName;
    }
}
