// Stand-in for the OkGo HTTP library: the cache modes a request may use. This stand-in never
// caches, so NO_CACHE (the only mode the app names) is the only one there is.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always go to the network; nothing is stored. */
    NO_CACHE
}
