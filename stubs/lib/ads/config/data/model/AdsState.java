// Stand-in for the ads configuration library's state (ad services are not rebuilt).
package lib.ads.config.data.model;

public class AdsState {
    public boolean premium;
    public boolean showAds = true;
}
