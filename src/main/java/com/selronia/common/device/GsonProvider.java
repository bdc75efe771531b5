package com.selronia.common.device;

import com.google.gson.Gson;

/**
 * <p>Description : 全局共用的 Gson</p>
 */
public final class GsonProvider {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
