/*
 * Sets up BillingManager once when the process starts and offers a static counter that
 * onFunctionOpened increments.
 */
package com.gardelia.to.smart.tv;

import android.app.Application;

import lib.billing.play.client.BillingManager;

public class MyApplication extends Application {
    /** How many functions the user has opened from the main screen. */
    public static int functionsOpened;

    @Override
    public void onCreate() {
        super.onCreate();
        BillingManager.getInstance().setup(this);
    }

    public static void onFunctionOpened() {
        // Static and not stored anywhere, so the count starts again at zero in each new process.
        functionsOpened++;
    }
}
