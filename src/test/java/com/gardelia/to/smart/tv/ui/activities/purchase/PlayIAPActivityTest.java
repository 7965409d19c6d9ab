/*
 * Robolectric tests for the purchase screen, run against a mocked BillingClient placed in the
 * shared BillingManager. Details queries are answered by capturing the listener passed to
 * querySkuDetailsAsync and calling it with hand-built SkuDetails, so the test controls which
 * answer arrives and when. Premium is checked through AdsConfig, and reset restores the singletons
 * after each test.
 */
package com.gardelia.to.smart.tv.ui.activities.purchase;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import lib.ads.config.AdsConfig;
import lib.billing.play.client.BillingManager;
import tv.cast.screen.mirror.remote.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

@RunWith(RobolectricTestRunner.class)
public class PlayIAPActivityTest {
    /**
     * One OK result serves every answer, and launchBillingFlow returns it for a flow that started.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    private final BillingManager billing = BillingManager.getInstance();
    private final BillingClient client = mock(BillingClient.class);
    private PlayIAPActivity screen;

    @After
    public void reset() {
        // BillingManager and AdsConfig are singletons, so without this their state would carry
        // into later tests.
        billing.testMode = false;
        billing.ownedPurchases.clear();
        AdsConfig.getInstance().premium = false;
    }

    private void open(boolean ready) {
        when(client.isReady()).thenReturn(ready);
        when(client.launchBillingFlow(any(), any())).thenReturn(OK);
        if (ready) billing.billingClient = client;
        screen = Robolectric.buildActivity(PlayIAPActivity.class).setup().get();
    }

    private SkuDetailsResponseListener detailsListener(int call) {
        ArgumentCaptor<SkuDetailsResponseListener> listener = ArgumentCaptor.forClass(SkuDetailsResponseListener.class);
        verify(client, atLeastOnce()).querySkuDetailsAsync(any(), listener.capture());
        // Captured listeners come back in call order, so call 0 is the first details query the
        // screen made.
        return listener.getAllValues().get(call);
    }

    /**
     * The JSON holds only productId, type and price, enough for SkuDetails to parse and for the
     * screen to show the price.
     */
    private void answer(int call, String sku, String price) throws Exception {
        detailsListener(call).onSkuDetailsResponse(OK, Collections.singletonList(new SkuDetails(
                "{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"" + price + "\"}")));
    }

    private void assertPremiumAndClosed() {
        assertEquals(screen.getString(R.string.congratulations), ShadowToast.getTextOfLatestToast());
        assertTrue(AdsConfig.getInstance().premium);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showsPricesAndStartsTheFlows() throws Exception {
        open(true);
        // The screen queries the yearly subscription first and the lifetime product second, so
        // answering in that order fills both price fields.
        answer(0, "sub_one_year", "$9.99");
        answer(1, "lifetime", "$29.99");
        assertEquals("Start free, then $9.99 a year", ((TextView) screen.findViewById(R.id.tv_price_year)).getText().toString());
        assertEquals("$29.99", ((TextView) screen.findViewById(R.id.tv_time_price)).getText().toString());
        // Lifetime launches at once because its details were cached by answer 1. The monthly tap
        // starts a third query that must be answered before its flow launches, which is why two
        // launches are expected only after answer 2.
        screen.findViewById(R.id.rlt_one_time).performClick();
        screen.findViewById(R.id.rlt_sub_month).performClick();
        answer(2, "sub_one_month", "$1.99");
        verify(client, times(2)).launchBillingFlow(eq(screen), any());
        // Launching a flow never sets premium on its own; only a success or restore callback does.
        assertFalse(AdsConfig.getInstance().premium);
    }

    @Test
    public void lifetimePurchaseInTestModeTurnsPremiumOn() {
        open(true);
        billing.testMode = true;
        // No details answer is given, yet the tap succeeds, because in test mode the purchase
        // never goes through a billing flow.
        screen.findViewById(R.id.rlt_one_time).performClick();
        assertPremiumAndClosed();
    }

    @Test
    public void restoredPurchaseTurnsPremiumOn() throws Exception {
        open(true);
        // Called directly, so the restore path runs without setup's connection callback.
        billing.queryPurchases("inapp");
        ArgumentCaptor<PurchasesResponseListener> listener = ArgumentCaptor.forClass(PurchasesResponseListener.class);
        verify(client).queryPurchasesAsync(eq("inapp"), listener.capture());
        // This purchase must pass the manager's PURCHASED check; otherwise it would be skipped and
        // no congratulations toast would appear.
        listener.getValue().onQueryPurchasesResponse(OK, Collections.singletonList(new Purchase("{\"productId\":\"lifetime\"}", "")));
        assertPremiumAndClosed();
    }

    @Test
    public void withoutPlayBillingNothingTurnsPremium() {
        open(false);
        // Both purchase buttons must take the not-ready path, each showing the toast from
        // handleBillingNotReady.
        for (int button : new int[] {R.id.rlt_sub_year, R.id.rlt_one_time}) {
            screen.findViewById(button).performClick();
            assertEquals("Google Play billing is not available", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(AdsConfig.getInstance().premium);
        // The close button still finishes the screen when billing is unusable.
        screen.findViewById(R.id.img_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
