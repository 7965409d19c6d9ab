/*
 * Callbacks that BillingManager broadcasts to every registered listener; the extras are those of
 * the latest subscribe call and may be null.
 */
package lib.billing.play.client.listener;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onBillingError();

    void onPurchaseFailed(Bundle extras);

    void onPurchaseSuccess(Purchase purchase, Bundle extras);

    void onPurchaseRestored(Purchase purchase, Bundle extras);
}
