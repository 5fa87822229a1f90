package com.cloud.im.http.model;

/**
 * The voice-room gift list response; no caller reads its content.
 */
public class IMLiveGiftList {
}
