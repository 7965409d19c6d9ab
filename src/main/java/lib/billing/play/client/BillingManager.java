/*
 * One shared instance wraps the Play BillingClient: setup connects and loads the purchases already
 * owned, subscribe fetches a product's details and launches its flow, and Play reports flow
 * results through onPurchasesUpdated. Every outcome is broadcast to the registered
 * PurchaseListeners together with purchaseExtras. ownedPurchases and skuDetails hold what screens
 * read later, and until setup runs billingClient is null, so callers take the not-ready path.
 */
package lib.billing.play.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.billing.play.client.listener.PurchaseListener;

/** Google Play billing: the products' details, the purchases owned, and the purchase flows. */
public class BillingManager implements PurchasesUpdatedListener {
    private static final BillingManager INSTANCE = new BillingManager();

    /**
     * Null until setup. It is public so tests can install a mock, and subscribe and queryPurchases
     * check it for null and readiness first.
     */
    public BillingClient billingClient;
    /**
     * Holds only purchases in the PURCHASED state; duplicates are skipped through List.contains,
     * which relies on Purchase equality.
     */
    public final List<Purchase> ownedPurchases = new ArrayList<>();
    /**
     * Always iterated over a copy, so a listener may register or unregister inside a callback
     * without a ConcurrentModificationException.
     */
    public final List<PurchaseListener> purchaseListeners = new ArrayList<>();
    /** Lets the lifetime button hand a locally built purchase to handlePurchase; only tests set it. */
    public boolean testMode;
    /**
     * Extras of the latest subscribe call, handed back with every later callback, restores
     * included.
     */
    public Bundle purchaseExtras;
    public final Map<String, String> productTypes = new HashMap<>();
    /**
     * Package-private so InAppDetailsResponseListener can fill it; keyed by product id.
     */
    final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any other method does anything. The connection is asynchronous, so purchases
     * load only after setup reports OK.
     */
    public void setup(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                // On any other code nothing is queried and no retry follows, so owned purchases
                // stay unknown until queryPurchases is called again.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases(BillingClient.SkuType.INAPP);
                    queryPurchases(BillingClient.SkuType.SUBS);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Asks Play for the purchases owned of this type; each is restored to the listeners. */
    public void queryPurchases(String type) {
        // A call made before the connection is ready returns without querying or notifying anyone.
        if (billingClient == null || !billingClient.isReady()) return;
        billingClient.queryPurchasesAsync(type, (result, purchases) -> {
            for (Purchase purchase : purchases) {
                // Skipping pending and already recorded purchases means repeated queries, such as
                // one per resume, notify each purchase only once.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || ownedPurchases.contains(purchase)) continue;
                ownedPurchases.add(purchase);
                for (PurchaseListener listener : new ArrayList<>(purchaseListeners)) listener.onPurchaseRestored(purchase, purchaseExtras);
            }
        });
    }

    public void subscribe(Activity activity, String sku, Bundle extras) {
        if (billingClient == null || !billingClient.isReady()) {
            handleBillingNotReady(activity);
            return;
        }
        purchaseExtras = extras;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.SUBS).build();
        // The lambda runs only if Play returns at least one detail; otherwise no flow starts and
        // the caller hears nothing.
        billingClient.querySkuDetailsAsync(params, new SubsDetailsResponseListener(this, details ->
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())));
    }

    /**
     * Null until a details query for that id has answered.
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        // USER_CANCELED, for example, or OK with a null list, counts as failure, and every
        // listener gets onPurchaseFailed.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) handlePurchase(purchase);
        } else {
            for (PurchaseListener listener : new ArrayList<>(purchaseListeners)) listener.onPurchaseFailed(purchaseExtras);
        }
    }

    public void handlePurchase(Purchase purchase) {
        // Pending purchases stop here with no listener call.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        if (!ownedPurchases.contains(purchase)) ownedPurchases.add(purchase);
        // Play refunds purchases that are never acknowledged. The listeners below are told of
        // success without waiting for this call.
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
        }
        for (PurchaseListener listener : new ArrayList<>(purchaseListeners)) listener.onPurchaseSuccess(purchase, purchaseExtras);
    }

    public void handleBillingNotReady(Activity activity) {
        Toast.makeText(activity, "Google Play billing is not available", Toast.LENGTH_LONG).show();
        for (PurchaseListener listener : new ArrayList<>(purchaseListeners)) listener.onBillingError();
    }

    public interface SkuDetailsListener {
        void onSkuDetails(SkuDetails details);
    }
}
