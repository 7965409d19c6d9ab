// Stand-in for the ads manager library (ad services are not rebuilt): one shared instance, no ads.
package com.ads.manager.core;

public final class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public static AdsManager getInstance() {
        return INSTANCE;
    }
}
