package lib.billing.play.client;

/** Keeps the details of the subscriptions that Play answers with and hands the first to the listener. */
public class SubsDetailsResponseListener extends InAppDetailsResponseListener {
    public SubsDetailsResponseListener(BillingManager manager, BillingManager.SkuDetailsListener listener) {
        super(manager, listener, "subs");
    }
}
