/*
 * Gson factory that supplies StringTypeAdapter only when the requested raw type is String.
 */
package com.hj.push;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * null 字符串的包装类
 * <p>
 * 字符串为null时候解析到Json字符串 则是 "" 上层不再处理，由此包装类做统一的处理
 */
public final class StringTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson to try its other factories, so every non-String type keeps its
        // default handling.
        return rawType != String.class ? null : (TypeAdapter<T>) new StringTypeAdapter();
    }


}
