/*
 * Gson type token for Map<String, String>, used by the Huawei receiver to parse pass-through
 * payloads.
 */
package com.hj.push;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class PushExtraTypeToken extends TypeToken<Map<String, String>> {
    final HuaWeiReceiver receiver;

    PushExtraTypeToken(HuaWeiReceiver huaWeiReceiver) {
        this.receiver = huaWeiReceiver;
    }
}
