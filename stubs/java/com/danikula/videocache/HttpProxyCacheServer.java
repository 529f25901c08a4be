package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for AndroidVideoCache's proxy (not served by the registries): it caches nothing and
 * hands the address back as it is, which the player can play directly.
 */
public class HttpProxyCacheServer {
    /**
     * Unlike AndroidVideoCache, the constructor starts no local proxy server.
     */
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
