/*
 * Copies each field of a NetInfoData into a JSONObject under the field's own name, the form
 * DataSender.sendNetInfo takes as netJson.
 */
package com.pelvivia.log;

import com.pelvivia.model.NetInfoData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a network error record into the JSON that is sent
 */
class NetInfoJsonBuilder {

    /**
     * Values pass through as they are; nothing is checked or trimmed.
     */
    JSONObject build(NetInfoData data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", data.userId);
        json.put("pid", data.pid);
        json.put("mobile", data.mobile);
        json.put("responseTime", data.responseTime);
        json.put("requestUrl", data.requestUrl);
        json.put("requestUrlFunction", data.requestUrlFunction);
        json.put("errorType", data.errorType);
        json.put("errorContent", data.errorContent);
        return json;
    }
}
