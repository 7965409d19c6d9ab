/*
 * Adapts Play's details callback: every returned product is cached in the manager's skuDetails
 * under its id, and the first one is passed on to the listener.
 */
package lib.billing.play.client;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/** Keeps the product details that Play answers with and hands the first to the listener. */
public class InAppDetailsResponseListener implements SkuDetailsResponseListener {
    private final BillingManager manager;
    private final BillingManager.SkuDetailsListener listener;

    public InAppDetailsResponseListener(BillingManager manager, BillingManager.SkuDetailsListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult result, List<SkuDetails> details) {
        // A null or empty list ends here with no caching and no listener call. The result code is
        // never read, so only the list decides.
        if (details == null || details.isEmpty()) return;
        for (SkuDetails detail : details) manager.skuDetails.put(detail.getSku(), detail);
        // When several products come back, only the first in Play's order reaches the listener;
        // the rest can be reached through getSkuDetails.
        listener.onSkuDetails(details.get(0));
    }
}
