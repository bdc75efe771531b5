/*
 * Holds one Gson created at class load, so every caller shares the same default configuration.
 */
package com.selronia.common.device;

import com.google.gson.Gson;

/**
 * <p>Description : The Gson shared by the whole app</p>
 */
public final class GsonProvider {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
