/*
 * Parses each response body as JSON and routes it by respCode. "1000" hands the body to the
 * callback as success, and any other code goes to the callback with its respMsg. A body without
 * respCode, or one that fails to parse, yields code "networkLibrary_1000". For "1001", when OkGo's
 * o() is non-null, it also calls that object's a with the url, type 30, message "1001" and the
 * elapsed time.
 */
package com.selronia.common.device.http;

import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

final class JsonResponseCallback implements com.lzy.okgo.b.c {

    /**
     * 解析返回的数据，并上报错误
     */
    @Override
    public final <T> void a(com.lzy.okgo.b.a<T> callback, T data, String url, long beginMillis) {
        try {
            // The cast expects the body as a String; any other type throws and ends in the catch
            // block with the exception passed along.
            String dataPlaintext = (String) data;
            JSONObject response = new JSONObject(dataPlaintext);
            if (response.has("respCode")) {
                String respCode = response.optString("respCode");
                if ("1000".equals(respCode)) {
                    //请求成功
                    callback.a(data);
                } else {
                    //获取返回错误信息
                    String respMsg = response.optString("respMsg");
                    if ("1001".equals(respCode) && OkGo.getInstance().o() != null) {
                        // Elapsed time is the System.nanoTime difference from beginMillis,
                        // converted to milliseconds.
                        long tAllTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - beginMillis);
                        OkGo.getInstance().o().a(url, 30, null, "1001", tAllTime);
                    }
                    callback.a(null, respCode, respMsg);
                }
            } else {
                //数据错误(没有respCode)
                String respCode = "networkLibrary_1000";
                String msg = "\u6570\u636e\u683c\u5f0f\u9519\u8bef";
                callback.a(null, respCode, msg);
            }
        } catch (Exception e) {
            String respCode = "networkLibrary_1000";
            String msg = "\u6570\u636e\u683c\u5f0f\u9519\u8bef";
            callback.a(e, respCode, msg);
        }
    }
}
