/*
 * Converts a string to or from one of the Mode encodings by handing it to the AES, DES or Base64
 * helper. toEncrypt and toDecrypt are a pair: text produced with one Mode reads back only through
 * the same Mode. NO_ENCRYPT matches no case in either switch, so the input comes back unchanged in
 * both directions.
 */
package com.velvolix.sdk.eum;

import com.velvolix.sdk.utils.Logger;
import com.velvolix.sdk.utils.encrypt.AESUtil;
import com.velvolix.sdk.utils.encrypt.Base64Util;
import com.velvolix.sdk.utils.encrypt.DESUtil;

public class Encrypt {

    /**
     * 加密方式
     */
    public enum Mode {
        /**
         * aes加密方式
         */
        AES,
        /**
         * base64编码方式
         */
        BASE64,
        /**
         * des加密方式
         */
        DES,

        /**
         * 不加密
         */
        NO_ENCRYPT,
    }

    public static String toDecrypt(Mode mode, String input) {
        switch (mode) {
            case BASE64:
                // The Base64 helper returns raw bytes, which are turned back into text with the
                // platform default charset.
                input = new String(Base64Util.dencrypt(input));
                break;
            case AES:
                input = AESUtil.decrypt(input);
                break;
            case DES:
                input = DESUtil.decrypt(input);
                break;
        }
        return input.toString();
    }

    public static String toEncrypt(Mode mode, String input) {
        // The plain input is passed to the logger before any transform; while Logger output is
        // switched off this call writes nothing.
        Logger.logD("encrypt", input);
        switch (mode) {
            case BASE64:
                input = Base64Util.encrypt(input);
                break;
            case AES:
                input = AESUtil.encrypt(input);
                break;
            case DES:
                input = DESUtil.encrypt(input);
                break;
        }
        return input.toString();
    }
}
