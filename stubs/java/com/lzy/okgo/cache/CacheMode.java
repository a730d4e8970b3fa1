/*
 * Replacement of OkGo 2.x (not served by any registry): the cache modes the app names. Only
 * NO_CACHE is used, so nothing is cached.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
