package com.lzy.okgo.cache;

/** Stand-in for OkGo's cache modes; this stand-in caches nothing, as NO_CACHE asks. */
public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
