/*
 * Small replacement for the OkGo library, which no registry serves: the cache mode that this app
 * sets. RxUtils carries out its meaning.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** When the request fails, the last successful body of the same request is used. */
    REQUEST_FAILED_READ_CACHE
}
