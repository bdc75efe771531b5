package com.hj.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * <p>Description : 摘要工具类</p>
 */
public final class DigestUtil {

    /**
     * @return text 的 UTF-8 字节的 MD5，32 位小写十六进制；出错时为 ""
     */
    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
