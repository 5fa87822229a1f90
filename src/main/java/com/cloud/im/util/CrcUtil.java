/*
 * Runs CRC32 over the whole array and returns the unsigned result, from 0 to 4294967295, in a
 * long.
 */
package com.cloud.im.util;

import java.util.zip.CRC32;

/**
 * CRC-32 of a frame body.
 */
public class CrcUtil {

    public static long calculate(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
