package com.peldeno.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text.
 */
public class MD5Util {

    /**
     * The 32 character lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5Decode32(String text) {
        try {
            // A null text throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff gives 0 to 255, so each byte prints as exactly two digits, e.g. -1 as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
