/*
 * Purchase screen that shows subscription and lifetime prices and starts the matching billing
 * action when a tile is tapped. onCreate sends two asynchronous price queries through the shared
 * BillingManager client and registers this activity in the manager's purchaseListeners; onDestroy
 * removes it. Success and restore callbacks mark AdsConfig as premium, turn ads off, and close the
 * screen. The lifetime tile drives the billing flow itself, while the subscription tiles go
 * through BillingManager.subscribe.
 */
package com.gardelia.to.smart.tv.ui.activities.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import lib.ads.config.AdsConfig;
import lib.ads.config.data.model.AdsState;
import lib.billing.play.client.BillingManager;
import lib.billing.play.client.InAppDetailsResponseListener;
import lib.billing.play.client.SubsDetailsResponseListener;
import lib.billing.play.client.listener.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.cast.screen.mirror.remote.R;

public class PlayIAPActivity extends AppCompatActivity implements View.OnClickListener, PurchaseListener {

    @Override
    public void onBillingError() { }

    @Override
    public void onPurchaseFailed(Bundle bundle) {

    }

    @Override
    public void onPurchaseSuccess(Purchase purchase, Bundle bundle) {
        // The top-level premium flag is always set; the per-state flags only when AdsConfig has a
        // loaded state. The screen then closes through onBackPressed.
        Toast.makeText(this, R.string.congratulations, Toast.LENGTH_LONG).show();
        AdsConfig adsConfig = AdsConfig.getInstance();
        adsConfig.premium = true;
        AdsState adsState = adsConfig.state;
        if (adsState != null) {
            adsState.premium = true;
            adsState.showAds = false;
        }
        onBackPressed();
    }

    @Override
    public void onPurchaseRestored(Purchase purchase, Bundle bundle) {
        // Restored purchases get the same handling as new ones.
        Toast.makeText(this, R.string.congratulations, Toast.LENGTH_LONG).show();
        AdsConfig adsConfig = AdsConfig.getInstance();
        adsConfig.premium = true;
        AdsState adsState = adsConfig.state;
        if (adsState != null) {
            adsState.premium = true;
            adsState.showAds = false;
        }
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_iap);

        // The close icon behaves exactly like back.
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final TextView yearPrice = findViewById(R.id.tv_price_year);
        BillingManager billingManager = BillingManager.getInstance();
        // Fills the yearly price into the start_free format string, with the store price as its
        // argument.
        BillingManager.SkuDetailsListener yearPriceListener = new BillingManager.SkuDetailsListener() {

            @Override
            public void onSkuDetails(SkuDetails skuDetail) {
                yearPrice.setText(String.format(getString(R.string.start_free), skuDetail.getPrice()));
            }
        };
        // Without a billing client no query is sent, and the price text keeps its layout value.
        if (billingManager.billingClient != null) {

            List<String> skuList = new ArrayList<>();
            skuList.add("sub_one_year");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType("subs");
            // The asynchronous response goes to a wrapper built from the manager and the listener
            // above.
            billingManager.billingClient.querySkuDetailsAsync(params.build(), new SubsDetailsResponseListener(billingManager, yearPriceListener));
        }

        final TextView oneTimePrice = findViewById(R.id.tv_time_price);
        BillingManager.SkuDetailsListener lifetimePriceListener = new BillingManager.SkuDetailsListener() {

            @Override
            public void onSkuDetails(SkuDetails skuDetail) {
                // The lifetime price is shown as the raw store string, with no format applied.
                oneTimePrice.setText(skuDetail.getPrice());
            }
        };
        if (billingManager.billingClient != null) {

            List<String> skuList = new ArrayList<>();
            skuList.add("lifetime");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType("inapp");
            billingManager.billingClient.querySkuDetailsAsync(params.build(), new InAppDetailsResponseListener(billingManager, lifetimePriceListener));
        }

        // The monthly tile has no price query in this screen.
        findViewById(R.id.rlt_sub_month).setOnClickListener(this);
        findViewById(R.id.rlt_one_time).setOnClickListener(this);
        findViewById(R.id.rlt_sub_year).setOnClickListener(this);

        // Registration lets purchase results reach this activity; the contains check keeps it from
        // being listed twice.
        if (!billingManager.purchaseListeners.contains(this)) {
            billingManager.purchaseListeners.add(this);
        }
    }

    @Override
    public void onDestroy() {
        BillingManager billingManager = BillingManager.getInstance();
        // Removed before the activity goes away, so the shared listener list stops calling it.
        if (billingManager.purchaseListeners.contains(this)) {
            billingManager.purchaseListeners.remove(this);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle extras;
        switch (v.getId()) {
            case R.id.rlt_sub_month:

                // Subscription tiles pass the product id both as the sku and inside the extras
                // bundle.
                extras = new Bundle();
                extras.putString("product_id", "sub_one_month");
                BillingManager.getInstance().subscribe(this, "sub_one_month", extras);
                break;

            case R.id.rlt_sub_year:

                extras = new Bundle();
                extras.putString("product_id", "sub_one_year");
                BillingManager.getInstance().subscribe(this, "sub_one_year", extras);
                break;

            case R.id.rlt_one_time:
                extras = new Bundle();
                extras.putString("product_id", "lifetime");
                BillingManager billingManager = BillingManager.getInstance();
                BillingClient billingClient = billingManager.billingClient;
                // The lifetime purchase runs only with a ready client; otherwise it goes to
                // handleBillingNotReady.
                if (billingClient != null && billingClient.isReady()) {
                    if (TextUtils.isEmpty("lifetime")) {
                        break;
                    }
                    // In test mode, a JSON purchase is built with a fixed order id, this package,
                    // the lifetime product, the current time and a Base64 token of the JSON built
                    // so far. It is given to handlePurchase with an empty signature, and no
                    // billing flow starts.
                    if (billingManager.testMode) {
                        // test mode: hand a locally built purchase to the manager instead of launching the billing flow
                        try {
                            JSONObject purchaseJson = new JSONObject();
                            purchaseJson.put("orderId", "GPA.0000-0000-0000-00000");
                            purchaseJson.put("packageName", getPackageName());
                            purchaseJson.put("productId", "lifetime");
                            purchaseJson.put("purchaseTime", System.currentTimeMillis());
                            purchaseJson.put("autoRenewing", false);
                            purchaseJson.put("token", Base64.encode(purchaseJson.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
                            billingManager.handlePurchase(new Purchase(purchaseJson.toString(), ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // A lifetime purchase needs cached SkuDetails from the manager; if it has
                    // none, the tap does nothing.
                    SkuDetails skuDetails = billingManager.getSkuDetails("lifetime");
                    if (skuDetails == null) {
                        break;
                    }
                    // Extras and the product type are stored on the shared manager before the flow
                    // is launched.
                    billingManager.purchaseExtras = extras;
                    billingManager.productTypes.put("lifetime", "inapp");
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                    billingManager.billingClient.launchBillingFlow(this, flowParams).getResponseCode();
                    break;
                }
                billingManager.handleBillingNotReady(this);
                break;

            default:
                break;
        }
    }


    /**
     * Starts this screen from any Context; MainActivity uses it for the premium icon.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PlayIAPActivity.class);
        context.startActivity(starter);
    }
}
