// Stand-in for the CacheLoader video cache (not served by the registry): nothing is cached, the
// player streams the original URL.
package com.media.cache;

import android.content.Context;

import java.io.File;

public class CacheLoader {

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder setCacheDirectory(File cacheRoot) {
            return this;
        }

        public CacheLoader build() {
            return new CacheLoader();
        }
    }
}
