/*
 * Two static string conversions; as shown, both ignore their argument and always return the same
 * constant result.
 */
package com.drarivel.android.ui.subscription;

/**
 * Decoder of the billing managers' hidden public key. The first commit does not hold how the value
 * is decoded and none is made up: every value decodes to nothing, so no purchase signature can be
 * verified and nothing bought is granted by the client.
 */
public class StringCodec {

    public static String decode(String value) {
        return "";
    }

    public static String transform(String value) {
        return "";
    }
}
