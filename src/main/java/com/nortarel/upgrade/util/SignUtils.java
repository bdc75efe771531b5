/*
 * Signs upgrade request text by returning DigestUtils.digest of it unchanged.
 */
package com.nortarel.upgrade.util;

/**
 * 升级请求签名：参数串的 MD5
 */
public final class SignUtils {
    public static String sign(String text) {
        return DigestUtils.digest(text);
    }
}
