/*
 * Joins the method and the sorted parameters into one text, signs that text, and writes the
 * 32-byte digest as 64 hex characters.
 */
package com.drarivel.android.network.config;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Authentication header: HMAC-SHA256, keyed with the secret, of the method followed by the
 * parameters sorted by name ("POST&age=20&name=x"), as lower-case hex. The server computes the
 * same over the parameters it receives.
 */
public class SignUtils {

    public static String sign(String method, Map<String, String> params, String secret) throws GeneralSecurityException {
        StringBuilder text = new StringBuilder(method);
        // TreeMap sorts keys by String.compareTo, so upper-case names come before lower-case ones.
        // Values are appended raw, with no escaping of '&' or '=', a null value is written as the
        // word null, and a null key throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
            // %02x on a byte adds 256 to negative values, so -1 becomes ff, not ffffffff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
