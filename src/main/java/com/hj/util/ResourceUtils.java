/*
 * Looks up strings through ContextHolder, which must be initialized first.
 */
package com.hj.util;

/**
 * <p>Description : Resource helper</p>
 */
public final class ResourceUtils {

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}
