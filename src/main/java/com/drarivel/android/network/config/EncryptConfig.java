/*
 * Holds one key string, fixed at construction and read back unchanged through getKey.
 */
package com.drarivel.android.network.config;

/**
 * Key that ParamHeaderInterceptor encrypts the "data" field with.
 */
public class EncryptConfig {
    private final String key;

    public EncryptConfig(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
