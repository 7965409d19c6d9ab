/*
 * Adds no behavior; the constructor forwards both arguments, so caching and the first-item
 * callback are inherited unchanged.
 */
package lib.billing.play.client;

/** The details of subscriptions, kept as those of in-app products are. */
public class SubsDetailsResponseListener extends InAppDetailsResponseListener {
    public SubsDetailsResponseListener(BillingManager manager, BillingManager.SkuDetailsListener listener) {
        super(manager, listener);
    }
}
