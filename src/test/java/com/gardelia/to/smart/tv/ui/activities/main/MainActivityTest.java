/*
 * Robolectric tests that tap the main screen's tiles and menus and check which activity each
 * starts, with what extras. click performs a tap and returns the next started intent, which
 * Robolectric records instead of launching; screen goes further and builds the started activity
 * from that intent to check its content. Other tests cover the storage permission gate, the exit
 * dialog and the purchase query made on resume.
 */
package com.gardelia.to.smart.tv.ui.activities.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.gardelia.to.smart.tv.MyApplication;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import lib.billing.play.client.BillingManager;
import tv.cast.screen.mirror.remote.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void open() {
        // A fresh main screen for each test; shared singletons such as BillingManager and
        // MyApplication's counter are not reset.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // Returns null when the tap started nothing, so a later assertOpens would fail.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tilesOpenTheirScreens() {
        // functionsOpened is static and shared across tests, so the count is checked relative to
        // its value before these taps, and only the three function tiles are counted.
        int opened = MyApplication.functionsOpened;
        assertOpens(PhotoOnlineActivity.class, click(R.id.ll_photo_onl));
        // The YouTube tile passes "youtube", which YoutubeBrowserActivity treats like any value
        // other than vimeo.
        assertEquals("youtube", assertOpens(YoutubeBrowserActivity.class, click(R.id.ct_youtube)).getStringExtra("browser_type"));
        assertOpens(RemoteActivity.class, click(R.id.rl_remote));
        assertEquals(opened + 3, MyApplication.functionsOpened);
        assertOpens(SearchTVActivity.class, click(R.id.cast_connect));
        assertOpens(PlayIAPActivity.class, click(R.id.cast_premium));
    }

    /**
     * Builds the target from the tile's own intent, so it reads the same extras it would get on a
     * real launch.
     */
    private <T extends Activity> T screen(Class<T> screen, int tile) {
        return Robolectric.buildActivity(screen, assertOpens(screen, click(tile))).setup().get();
    }

    @Test
    public void screensShowTheirContent() {
        WebView vimeo = screen(YoutubeBrowserActivity.class, R.id.ct_vimeo).findViewById(R.id.web);
        // The Vimeo tile must pass "vimeo"; any other value would load m.youtube.com instead.
        assertEquals("https://vimeo.com", shadowOf(vimeo).getLastLoadedUrl());
        Activity mirror = screen(ScreenMirrorActivity.class, R.id.rl_mirror);
        mirror.findViewById(R.id.button).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(mirror).getNextStartedActivity().getAction());
        Activity drive = screen(DriverFileActivity.class, R.id.ct_driver);
        drive.findViewById(R.id.button).performClick();
        // Drive's button starts the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(drive).getNextStartedActivity().getAction());
        // Granted first, because the video tile asks for permission rather than opening its screen
        // when storage access is missing; with no media found, the screen shows its empty view.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(screen(MediaActivity.class, R.id.ll_video_off).findViewById(R.id.empty).isShown());
    }

    @Test
    public void photoAndVideoNeedStoragePermission() {
        // Without the permission, the tap starts the system permission request, which Robolectric
        // records as a started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.ll_photo_off).getAction());
        // 68 is the request code MainActivity uses, and the result must come back with it for the
        // photo screen to open.
        assertEquals(68, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(68, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // Denial only shows a toast and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A later grant opens the media screen for the Photo tile, the one whose tap made the
        // request.
        main.onRequestPermissionsResult(68, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Photo", assertOpens(MediaActivity.class, shadowOf(main).getNextStartedActivity()).getStringExtra("media_type"));
        // With the permission already held, the video tile opens its screen at once, with no
        // request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("Video", assertOpens(MediaActivity.class, click(R.id.ll_video_off)).getStringExtra("media_type"));
    }

    @Test
    public void moreMenuOpensHowToAndSettings() {
        click(R.id.imv_more);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Both items go through the click listener of the single popup, which is called directly
        // with each menu item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuHome_how));
        assertOpens(HowToYouActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuHome_setting));
        assertOpens(SettingActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExiting() {
        // Cancel first must leave the activity running; Exit then calls finishAffinity, which
        // marks main as finishing.
        for (int button : new int[] {Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE}) {
            assertFalse(main.isFinishing());
            main.onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeQueriesOwnedPurchasesWhenNoneIsKnown() {
        // A mock that reports ready lets the resume reach queryPurchasesAsync without a Play
        // connection.
        BillingClient client = mock(BillingClient.class);
        when(client.isReady()).thenReturn(true);
        BillingManager.getInstance().billingClient = client;
        // A second activity is built so its resume runs after the mock is installed, since the one
        // from open resumed before that.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only the in-app query is verified, and it relies on no owned purchase being recorded on
        // the shared manager.
        verify(client).queryPurchasesAsync(eq("inapp"), any());
    }
}
