package com.cloud.im;

/**
 * Registered with the live-room dispatcher (MessageCallback.onMessageReceived / onMessageRead);
 * the dispatcher keeps the list but delivers no event to it.
 */
public interface RoomEventListener {
}
