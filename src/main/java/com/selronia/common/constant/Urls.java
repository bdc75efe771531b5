/*
 * Builds full request addresses by appending a path to one of two fixed HTTPS bases, member or
 * api.
 */
package com.selronia.common.constant;

/**
 * <p>Description : Url 地址存放类<p>
 */

public final class Urls {

    public static String memberUrl(String url) {
        return "https://static.lending.example/mem" + url;
    }

    /**
     * 拼接 api 地址
     */
    public static String apiUrl(String url) {
        return "https://static.lending.example/api" + url;
    }

}
