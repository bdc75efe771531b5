/*
 * Second Map<String, String> type token, used by the Huawei receiver when parsing a tapped
 * notification's payload.
 */
package com.hj.push;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class PushExtraTypeTokenAlt extends TypeToken<Map<String, String>> {
    final HuaWeiReceiver receiver;

    PushExtraTypeTokenAlt(HuaWeiReceiver huaWeiReceiver) {
        this.receiver = huaWeiReceiver;
    }
}
