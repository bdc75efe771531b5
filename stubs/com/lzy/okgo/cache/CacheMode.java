package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's CacheMode (OkGo is not served). The stand-in caches nothing.
 */
public enum CacheMode {
    /**
     * Only NO_CACHE exists here, whereas OkGo's CacheMode also offers DEFAULT,
     * REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST and FIRST_CACHE_THEN_REQUEST.
     */
    NO_CACHE
}
