/*
 * Process-wide publish/subscribe registry mapping event names to handler sets, all in static
 * state. register adds a handler under a name. dispatch calls every handler for that name
 * synchronously on the caller's thread. clearAll drops every registration.
 */
package com.live.game.event;

import com.cloud.im.utils.LogUtils;
import com.live.joystick.log.Logger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public  class EventDispatcher {
    /**
     * A concurrent map of copy-on-write sets, so dispatch can iterate while other threads
     * register.
     */
    private static Map<String, Set<EventHandler>> handlers = new ConcurrentHashMap<>();

    public static void register(String eventName, EventHandler handler) {
        if (eventName == null || eventName.equals("")) {
            Logger.error("EventDispatcher", "registering empty EventName");

            return;
        }

        if (handler == null) {
            Logger.error("EventDispatcher", "registering with null EventHandler");

            return;
        }

        Set<EventHandler> set = handlers.get(eventName);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            handlers.put(eventName, set);
        }

        // The set would ignore a duplicate anyway; this check only adds the warning.
        if (set.contains(handler)) {
            Logger.warn("EventDispatcher", "registering event", eventName, "with same EventHandler", handler, " more than once!");

            return;
        }

        set.add(handler);
    }

    public static void dispatch(String eventName, Object ... params) {
        if (eventName == null || eventName.equals("")) {
            Logger.warn("EventDispatcher", "dispatching empty EventName");

            return;
        }

        LogUtils.debug("game dispatcher", " dispatchEvent: " + eventName);
        Set<EventHandler> set = handlers.get(eventName);
        if (set == null || set.size() == 0) {
            return;
        }

        // Iterates a snapshot in registration order, so handlers added during a dispatch are not
        // called in that round.
        for (EventHandler handler : set) {
            handler.onEvent(eventName, params);
        }
    }

    public static void clearAll() {
        handlers.clear();
    }
}
