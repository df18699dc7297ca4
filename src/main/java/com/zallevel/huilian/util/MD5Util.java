/*
 * Wraps MessageDigest to give text a fixed-width hex MD5.
 */
package com.zallevel.huilian.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

    /** The 32-character lower-case hex MD5 of the UTF-8 text. */
    public static String getMD5String(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // Signum 1 reads the 16 digest bytes as a positive number, and %032x pads with leading
            // zeros, so a digest whose first byte is zero still gives 32 characters.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // Failures are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
