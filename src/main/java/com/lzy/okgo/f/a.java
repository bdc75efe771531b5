/*
 * Builds pieces of OkHttp requests: it copies a header map into a fresh Request.Builder and
 * appends query parameters to a URL. The two URL overloads pick the same separator: "&" if the URL
 * already contains "&" or "?" after its first character, otherwise "?". Plain values are
 * URL-encoded as UTF-8, while keys and the pre-encoded map's values are appended unchanged.
 */
package com.lzy.okgo.f;

import com.lzy.okgo.model.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.Request;

public final class a {

	public static Request.Builder a(HttpHeaders httpHeaders) {
		Request.Builder builder = new Request.Builder();
		// With an empty header map the builder is returned with no headers set at all.
		if (!httpHeaders.headersMap.isEmpty()) {

			Headers.Builder headerBuilder = new Headers.Builder();
			for (Map.Entry<String, String> entry : httpHeaders.headersMap.entrySet()) {
				try {
					// A header that Headers.Builder rejects is skipped after its stack trace is
					// printed, and the remaining entries are still added.
					headerBuilder.add(entry.getKey(), entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			builder.headers(headerBuilder.build());
		}
		return builder;
	}

    /**
     * 将参数编码后拼接到url后
     */
    public static String a(String url, Map<String, List<String>> params) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            // 每个参数的分隔
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0)
                builder.append("&");
            else
                builder.append("?");

            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                List<String> values = entry.getValue();
                for (String v : values) {
                    v = URLEncoder.encode(v, "UTF-8");
                    builder.append(entry.getKey()).append("=").append(v).append("&");
                }
            }
            // Drops the trailing "&"; with no parameters it drops the "?" or "&" separator
            // instead, so the URL comes back as it was given.
            builder.deleteCharAt(builder.length() - 1);
            url = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If UTF-8 encoding fails, the original URL is returned unchanged rather than a partly
        // built one.
        return url;
    }

    /**
     * 将参数拼接到url后，encodedParams中的值按原样拼接
     */
    public static String a(String url, Map<String, List<String>> params,
            ConcurrentHashMap<String, String> encodedParams) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            // 每个参数的分隔
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0)
                builder.append("&");
            else
                builder.append("?");

            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                List<String> values = entry.getValue();
                for (String v : values) {
                    v = URLEncoder.encode(v, "UTF-8");
                    builder.append(entry.getKey()).append("=").append(v).append("&");
                }
            }

            // Pre-encoded pairs always follow the encoded ones and are joined without any further
            // escaping.
            for (Map.Entry<String, String> entry : encodedParams.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }

            builder.deleteCharAt(builder.length() - 1);
            url = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url;
    }
}
