/*
 * Home screen that turns taps on feature tiles into navigation, with a banner ad and a
 * TV-connection status icon. Each tap stores a numeric code in selectedFunction, and openFunction
 * maps that code to a destination screen. That shared field carries the choice across the
 * storage-permission prompt, so onRequestPermissionsResult can resume the tapped feature.
 * refreshViews keeps the cast icon in line with TVConnectController on init and on every resume.
 * onResume also asks BillingManager to query in-app purchases whenever it knows of none owned.
 */
package com.gardelia.to.smart.tv.ui.activities.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ads.manager.core.AdsManager;
import com.gardelia.to.smart.tv.MyApplication;
import com.gardelia.to.smart.tv.base.BaseActivity;
import com.gardelia.to.smart.tv.ui.activities.driver.DriverFileActivity;
import com.gardelia.to.smart.tv.ui.activities.function.PhotoOnlineActivity;
import com.gardelia.to.smart.tv.ui.activities.function.SearchTVActivity;
import com.gardelia.to.smart.tv.ui.activities.function.media.MediaActivity;
import com.gardelia.to.smart.tv.ui.activities.function.remote.RemoteActivity;
import com.gardelia.to.smart.tv.ui.activities.function.screen_mirror.ScreenMirrorActivity;
import com.gardelia.to.smart.tv.ui.activities.function.youtube_browser.YoutubeBrowserActivity;
import com.gardelia.to.smart.tv.ui.activities.howto.HowToYouActivity;
import com.gardelia.to.smart.tv.ui.activities.purchase.PlayIAPActivity;
import com.gardelia.to.smart.tv.ui.activities.setting.SettingActivity;
import com.gardelia.to.smart.tv.ui.dialog.DisconnectDialog;
import com.gardelia.to.smart.tv.ui.dialog.ExitDialog;
import com.connectsdk.DeviceConnectService;
import com.connectsdk.TVConnectController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import lib.analytics.Analytics;

import lib.billing.play.client.BillingManager;

import tv.cast.screen.mirror.remote.R;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Code of the last tapped feature, read by openFunction: 2–10 open a screen, 1 only logs, and
     * 0 (the initial value) or any other value does nothing. It must be set before openFunction
     * runs.
     */
    public int selectedFunction = 0;

    public LinearLayout bannerLayout;
    public RelativeLayout mirrorLayout,remoteLayout;
    public LinearLayout photoOfflineLayout, videoOfflineLayout;
    public ConstraintLayout photoOnlineLayout, vimeoLayout, youtubeLayout, driverLayout;
    public ImageView castConnectView;
    public ImageView moreIcon,premiumIcon;

    public ViewGroup nativeAdContainer ;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Views are looked up before any listener is attached; an id missing from activity_main
        // gives null and the following setOnClickListener call throws.
        bannerLayout = findViewById(R.id.lnl_banner);
        mirrorLayout = findViewById(R.id.rl_mirror);
        photoOfflineLayout = findViewById(R.id.ll_photo_off);
        videoOfflineLayout = findViewById(R.id.ll_video_off);
        vimeoLayout =  findViewById(R.id.ct_vimeo);
        remoteLayout = findViewById(R.id.rl_remote);
        youtubeLayout =  findViewById(R.id.ct_youtube);
        driverLayout =  findViewById(R.id.ct_driver);
        photoOnlineLayout = findViewById(R.id.ll_photo_onl);
        castConnectView = findViewById(R.id.cast_connect);
        moreIcon = findViewById(R.id.imv_more);
        nativeAdContainer =  findViewById(R.id.main_ads_native);
        premiumIcon = findViewById(R.id.cast_premium);

        mirrorLayout.setOnClickListener(this);
        photoOfflineLayout.setOnClickListener(this);
        videoOfflineLayout.setOnClickListener(this);
        vimeoLayout.setOnClickListener(this);
        remoteLayout.setOnClickListener(this);
        youtubeLayout.setOnClickListener(this);
        driverLayout.setOnClickListener(this);
        photoOnlineLayout.setOnClickListener(this);
        castConnectView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        premiumIcon.setOnClickListener(this);
        // Runs after all lookups, so none of its null guards skip a view here.
        refreshViews();

        // The banner is built in code, added to bannerLayout at full width and content height, and
        // only then asked to load.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        bannerLayout.addView(adView, params);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Connection state can change while other screens are in front, so the icon is re-read on
        // every return.
        refreshViews();
        BillingManager billingManager = BillingManager.getInstance();
        // Purchases are queried only while the owned list is empty; once any are known, later
        // resumes skip the query.
        if (billingManager.ownedPurchases.isEmpty()) {
            billingManager.queryPurchases("inapp");
        }
    }

    /**
     * Null guards let this run before initViews has bound the views. The premium icon and banner
     * are always made visible here.
     */
    public final void refreshViews() {
        if (castConnectView != null)
            castConnectView.setImageResource(TVConnectController.getInstance().isConnected() ? R.drawable.ic_cast_connected : R.drawable.ic_white_no_connect);

        if (premiumIcon != null)
            premiumIcon.setVisibility(View.VISIBLE);

        if (bannerLayout != null)
            bannerLayout.setVisibility( View.VISIBLE);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 68 is the request code used by both offline media tiles. selectedFunction still holds 2
        // or 3 from the tap, so a grant resumes the right screen. Example: tap video, code 3,
        // prompt, grant, then MediaActivity opens with "Video".
        if (requestCode == 68) {
            // An empty result array, as when the prompt is dismissed, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // obtain the shared ads manager before opening the function
                AdsManager.getInstance();
                try {
                    // Exceptions from opening the screen are caught and printed, so the toast
                    // below still shows.
                    openFunction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it shows the exit dialog instead, so leaving depends on that
        // dialog.
        ExitDialog dialogExit = new ExitDialog(this);
        dialogExit.listener = new ExitDialog.OnExitListener() {
        };
        dialogExit.show();
    }

    @Override
    public void startConnectService() {
        // Enqueues DeviceConnectService work with an empty Intent.
        DeviceConnectService.enqueueWork(this, new Intent());
    }

    @Override
    public void onClick(View v) {
        // Each case sets selectedFunction before doing anything else, except the menu and premium
        // icons, which leave it unchanged.
        switch (v.getId()) {
            case R.id.cast_connect:
                // When a TV is connected, the icon offers a disconnect dialog. Otherwise code 5
                // sends openFunction to SearchTVActivity.
                selectedFunction = 5;
                Analytics.logEvent(this, "main_activity_click_connect_activity");
                if (TVConnectController.getInstance().isConnected()) {
                    DisconnectDialog disconnectDialog = new DisconnectDialog(this, TVConnectController.getInstance().getDeviceName());
                    disconnectDialog.listener = new DisconnectDialog.OnDisconnectListener() {
                        @Override
                        public void disconnect() {
                            TVConnectController.getInstance().disconnect();
                            if (disconnectDialog.isShowing()) disconnectDialog.dismiss();
                            // After disconnecting, the state is read back from the controller
                            // rather than assumed, so the icon shows what the controller reports.
                            if (MainActivity.this.castConnectView != null)
                                MainActivity.this.castConnectView.setImageResource(
                                        TVConnectController.getInstance().isConnected() ? R.drawable.ic_cast_connected : R.drawable.ic_white_no_connect);
                        }

                        @Override
                        public void cancel() {
                            if (disconnectDialog.isShowing()) disconnectDialog.dismiss();
                        }
                    };
                    disconnectDialog.show();
                } else {
                    openFunction();
                }
                break;
            case R.id.rl_mirror:
                selectedFunction = 9;
                Analytics.logEvent(this, "main_activity_click_screen_mirroring");
                Analytics.logFunction(this, "function_screen_mirroring");
                // Mirroring, online photos, Vimeo, remote and YouTube open at once and then call
                // MyApplication.onFunctionOpened.
                openActivity(ScreenMirrorActivity.class);
                MyApplication.onFunctionOpened();
                break;

            case R.id.ll_video_off:
                selectedFunction = 3;
                Analytics.logEvent(this, "main_activity_click_video_offline");
                Analytics.logFunction(this, "function_video");
                // Offline video and photo need read-storage permission. Without it, a request with
                // code 68 is made and the flow continues in onRequestPermissionsResult. With it,
                // openFunction runs at once.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 68);
                } else {
                    AdsManager.getInstance();
                    try {
                        openFunction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.ll_photo_off:
                selectedFunction = 2;
                Analytics.logEvent(this, "main_activity_click_photo_offline");
                Analytics.logFunction(this, "function_photo");
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 68);
                } else {
                    AdsManager.getInstance();
                    try {
                        openFunction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.ll_photo_onl:
                selectedFunction = 8;
                Analytics.logEvent(this, "main_activity_click_image_online");
                Analytics.logFunction(this, "function_photo_online");
                openActivity(PhotoOnlineActivity.class);
                MyApplication.onFunctionOpened();
                break;

            case R.id.ct_vimeo:
                selectedFunction = 10;
                Analytics.logFunction(this, "function_vimeo");
                openVimeoBrowser();
                MyApplication.onFunctionOpened();
                break;

            case R.id.rl_remote:
                Analytics.logEvent(this, "main_activity_click_remote");
                Analytics.logFunction(this, "function_remote_tv");
                selectedFunction = 6;
                openActivity(RemoteActivity.class);
                MyApplication.onFunctionOpened();
                break;

            case R.id.ct_youtube:
                selectedFunction = 7;
                Analytics.logEvent(this, "main_activity_click_youtube");
                Analytics.logFunction(this, "function_youtube");
                openYoutubeBrowser();
                MyApplication.onFunctionOpened();
                break;

            // The drive tile opens its screen directly and, unlike the other tiles, does not call
            // MyApplication.onFunctionOpened.
            case R.id.ct_driver:
                Analytics.logFunction(this, "function_google_driver");
                selectedFunction = 4;
                openActivity(DriverFileActivity.class);
                break;


            case R.id.imv_more:
                // The popup is anchored to the tapped icon. Its two items open the how-to or
                // settings screen, and returning true marks every click as handled.
                PopupMenu menu = new PopupMenu(MainActivity.this, v);
                menu.getMenuInflater().inflate(R.menu.menu_main, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menuHome_how) openActivity(HowToYouActivity.class);
                        if (item.getItemId() == R.id.menuHome_setting) openActivity(SettingActivity.class);
                        return true;

                    }
                });
                menu.show();
                break;
            // Opens the purchase screen without changing selectedFunction.
            case R.id.cast_premium:
                Analytics.logEvent(this, "main_activity_click_premium");
                PlayIAPActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatch on selectedFunction. Both offline media codes share MediaActivity and differ only
     * in the "media_type" extra.
     */
    public final void openFunction() {
        Intent intent;
        if (selectedFunction == 1) {
            Analytics.logEvent(this, "open_settings");
        } else if (selectedFunction == 2) {
            Analytics.logEvent(this, "open_photo_offline");
            intent = new Intent(MainActivity.this, MediaActivity.class);
            intent.putExtra("media_type", "Photo");
            startActivity(intent);
            // Slide transition applied right after starting the screen, as in the other
            // intent-built launches here.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (selectedFunction == 3) {
            Analytics.logEvent(this, "open_video_offline");
            intent = new Intent(MainActivity.this, MediaActivity.class);
            intent.putExtra("media_type", "Video");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (selectedFunction == 4) {
            openActivity(DriverFileActivity.class);
        } else if (selectedFunction == 5) {
            SearchTVActivity.start(this);
        } else if (selectedFunction == 6) {
            openActivity(RemoteActivity.class);
        } else if (selectedFunction == 7) {
            openYoutubeBrowser();
        } else if (selectedFunction == 8) {
            openActivity(PhotoOnlineActivity.class);
        } else if (selectedFunction == 9) {
            openActivity(ScreenMirrorActivity.class);
        } else if (selectedFunction == 10) {
            openVimeoBrowser();
        }
    }

    /**
     * Vimeo and YouTube share YoutubeBrowserActivity and differ only in the "browser_type" extra
     * and the logged event.
     */
    public final void openVimeoBrowser() {
        Analytics.logEvent(this, "open_vimeo");
        Intent intent = new Intent(MainActivity.this, YoutubeBrowserActivity.class);
        intent.putExtra("browser_type", "vimeo");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void openYoutubeBrowser() {
        Analytics.logEvent(this, "open_youtube");
        Intent intent = new Intent(MainActivity.this, YoutubeBrowserActivity.class);
        intent.putExtra("browser_type", "youtube");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
