/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 upper-case hex characters.
 */
package cn.garnotra.ilife.android.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text, as upper-case hex.
 */
public class MD5Tool {

    public static String encodeByMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X prints each byte, including negative ones, as two unsigned hex digits; -1
                // becomes "FF".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support MD5, so this path is not expected, and it is
            // wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
