/*
 * Turns a string into its MD5 digest written as hex.
 */
package es.jalbelor.aft.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers.
 */
public class Crypto {

    /**
     * MD5 of the UTF-8 bytes of the text, as lowercase hex.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Each byte becomes exactly two digits, so the result is always 32 characters; a
            // negative byte prints as its unsigned value, so -1 gives "ff".
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown unchecked
            // rather than passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
