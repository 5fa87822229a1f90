/*
 * Called by EventDispatcher with the event name and its arguments.
 */
package com.live.game.event;

public interface EventHandler {
    void onEvent(String name, Object ... params);
}
