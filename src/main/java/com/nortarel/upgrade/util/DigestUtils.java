/*
 * Computes lowercase hex MD5 strings for a UTF-8 string or a file's bytes, both through one hex
 * encoder. Either method prints any failure and returns null.
 */
package com.nortarel.upgrade.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制）
 */
public final class DigestUtils {

    public static String digest(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 文件的 MD5，出错时为 null
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads 8 KiB at a time, so large files are hashed without being loaded whole. Only
            // the n bytes actually read are fed to the digest.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closed in finally on both the success and the error path. A failing close is
            // ignored, since the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Two digits per byte, with a leading zero, so 16 bytes always give 32 characters. &
            // 0xff turns byte -16 into 240, printed as f0.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
