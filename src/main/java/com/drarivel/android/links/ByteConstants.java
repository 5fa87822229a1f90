/*
 * Shares one zero-length byte array through a public final field that callers read.
 */
package com.drarivel.android.links;

/**
 * The voice engine's app sign. The first commit does not hold its value and none is made up: the
 * engine is started without one.
 */
public class ByteConstants {

    public static final byte[] encodedBytes = new byte[0];
}
