package com.selronia.common.constant;

/**
 * <p>Description  : SharedPreferences的key</p>
 */

public final class PrefKeys {
    /**
     * 手机唯一标识
     */
    public static String uuidKey = "sp_uuid_key";

    /**
     * 还款URL
     */
    public static String repayUrlKey = "repay_url_key";
}
