/*
 * Builds the extra values for an upload. create sets the token, a random UUID as nonce and the
 * current time in milliseconds as timestamp, and leaves uid, clientId, clientSecret and sign null.
 */
package com.drarivel.android.network.params;

import java.util.UUID;

/**
 * Values an upload request carries beside its file: the user's token and a fresh nonce and
 * timestamp. Fields left null are not sent.
 */
public class ApiParams {
    public String token;
    public String uid;
    public String clientId;
    public String clientSecret;
    public String nonce;
    public String timestamp;
    public String sign;

    public static ApiParams create(String token) {
        ApiParams params = new ApiParams();
        params.token = token;
        params.nonce = UUID.randomUUID().toString();
        params.timestamp = String.valueOf(System.currentTimeMillis());
        return params;
    }

    /**
     * An alias of create; each call still makes a new nonce and timestamp.
     */
    public static ApiParams of(String token) {
        return create(token);
    }
}
