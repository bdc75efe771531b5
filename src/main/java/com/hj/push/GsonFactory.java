/*
 * Builds a fresh Gson on each call whose String adapter turns JSON null values into empty strings.
 */
package com.hj.push;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson 对象
 */
final class GsonFactory {

    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new StringTypeAdapterFactory())
                .create();
    }

}
