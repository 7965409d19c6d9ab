package lib.billing.play.client;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/** Keeps the details of the in-app products that Play answers with and hands the first to the listener. */
public class InAppDetailsResponseListener implements SkuDetailsResponseListener {
    private final BillingManager manager;
    private final BillingManager.SkuDetailsListener listener;
    private final String type;

    public InAppDetailsResponseListener(BillingManager manager, BillingManager.SkuDetailsListener listener) {
        this(manager, listener, "inapp");
    }

    InAppDetailsResponseListener(BillingManager manager, BillingManager.SkuDetailsListener listener, String type) {
        this.manager = manager;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult result, List<SkuDetails> details) {
        if (details == null || details.isEmpty()) return;
        for (SkuDetails detail : details) {
            manager.skuDetails.put(detail.getSku(), detail);
            manager.productTypes.put(detail.getSku(), type);
        }
        listener.onSkuDetails(details.get(0));
    }
}
