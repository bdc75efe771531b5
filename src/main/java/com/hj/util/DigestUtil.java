/*
 * Hashes a string to lowercase hex MD5 for the com.hj helpers.
 */
package com.hj.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * <p>Description : Digest helper</p>
 */
public final class DigestUtil {

    /**
     * @return MD5 of the UTF-8 bytes of text, 32 lower-case hex chars; "" on error
     */
    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff undoes sign extension, so byte -1 becomes 255 and prints as ff, not
                // ffffffff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
