/*
 * Wraps one named preferences file for subclasses, which pass their own keys to the protected
 * typed getters and putters. Every put opens its own editor and calls apply, so each write stands
 * alone and reaches disk asynchronously, while reads right after it already see the new value.
 */
package com.drarivel.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.im.IMSApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Typed access to one preferences file. The file is opened on first use, so a helper may be built
 * before the application has started.
 */
public abstract class PrefsBase {

    private final String prefName;
    /**
     * Null until the first read or write, when prefs() opens the file once and keeps it for every
     * later call.
     */
    private SharedPreferences preferences;

    protected PrefsBase(String prefName) {
        this.prefName = prefName;
    }

    /**
     * Needs the application instance to exist by the first call, not at construction; that is what
     * lets subclasses build their instances at class load.
     */
    private SharedPreferences prefs() {
        if (preferences == null) {
            preferences = IMSApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    protected String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * A null value removes the key, so the next read gets the default.
     */
    protected void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    protected void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    protected long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    protected void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    protected void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns a copy, so the caller may change the set and put it back; empty when nothing is
     * stored.
     */
    protected Set<String> getStringSet(String key) {
        // The stored set is wrapped in a new HashSet, so the set from the preferences file is
        // never handed out and changed in place.
        return new HashSet<>(prefs().getStringSet(key, new HashSet<>()));
    }

    protected void putStringSet(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values).apply();
    }
}
