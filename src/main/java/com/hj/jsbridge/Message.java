/*
 * Models the JSON objects exchanged with the page script. toJson writes one message for
 * dispatchMessage and leaves out null fields. toList turns the fetched queue back into messages
 * for handleQueue, mapping missing or JSON-null keys to Java null.
 */
package com.hj.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message. A request carries handlerName, data and an optional callbackId; a reply
 * carries responseId and responseData.
 */
final class Message {

    /**
     * Set on requests that expect a reply; the reply echoes it back as responseId.
     */
    String callbackId;
    String responseId;
    String responseData;
    String data;
    String handlerName;

    String toJson() {
        JSONObject object = new JSONObject();
        try {
            // putOpt skips null values, so a reply carries only responseId and, if set,
            // responseData.
            object.putOpt("callbackId", callbackId);
            object.putOpt("responseId", responseId);
            object.putOpt("responseData", responseData);
            object.putOpt("data", data);
            object.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            // only string values are put
        }
        return object.toString();
    }

    /**
     * Reads the page's queue, a JSON array of messages. An object value of data or responseData
     * comes back as its JSON text.
     */
    static List<Message> toList(String json) {
        List<Message> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // A bad element stops the reading there, and the messages parsed before it are
                // still returned. Text that is not an array returns an empty list.
                JSONObject object = array.getJSONObject(i);
                Message message = new Message();
                message.callbackId = opt(object, "callbackId");
                message.responseId = opt(object, "responseId");
                message.responseData = opt(object, "responseData");
                message.data = opt(object, "data");
                message.handlerName = opt(object, "handlerName");
                list.add(message);
            }
        } catch (JSONException e) {
            // a broken queue yields no messages
        }
        return list;
    }

    private static String opt(JSONObject object, String key) {
        // isNull covers both a missing key and JSON null. Numbers and booleans come back as text,
        // so 5 becomes "5".
        return object.isNull(key) ? null : String.valueOf(object.opt(key));
    }
}
