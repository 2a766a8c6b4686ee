/*
 * Hex-encodes the MD5 digest of a byte array.
 */
package com.solvevex.baseLibrary.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUitls {

    /**
     * The MD5 of the data as 32 lower-case hex digits.
     */
    public static String getMD5String(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits, masked to 0..255 so negative
                // bytes print correctly, giving 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            //every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
