// Stand-in for the ads configuration library (ad services are not rebuilt): whether the user is premium.
package lib.ads.config;

import lib.ads.config.data.model.AdsState;

public final class AdsConfig {
    private static final AdsConfig INSTANCE = new AdsConfig();

    public boolean premium;
    public AdsState state = new AdsState();

    public static AdsConfig getInstance() {
        return INSTANCE;
    }
}
