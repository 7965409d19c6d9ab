/*
 * Robolectric tests for finding a TV and connecting to it. search points the discovery service at
 * a local address, runs the service's work once and drains the main looper, so the search screen
 * lists whatever answered. The first test connects by tapping that result and then drives the main
 * screen's disconnect dialog, and the second checks the empty state when nothing listens.
 */
package com.connectsdk;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.gardelia.to.smart.tv.ui.activities.function.SearchTVActivity;
import com.gardelia.to.smart.tv.ui.activities.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cast.tv.remote.core.utils.DeviceChecks;
import standin.StandInTv;
import tv.cast.screen.mirror.remote.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndConnectTest {
    @After
    public void disconnect() {
        // The controller is a shared singleton, so each test disconnects to keep a connection from
        // leaking into the next one.
        TVConnectController.getInstance().disconnect();
    }

    private SearchTVActivity search() {
        // commit rather than apply, so the address is written before the service reads it; port
        // 19201 matches the StandInTv in the first test.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString(DeviceConnectService.SEARCH_ADDRESS, "127.0.0.1:19201").commit();
        SearchTVActivity screen = Robolectric.buildActivity(SearchTVActivity.class).setup().get();
        // onHandleWork is called directly with an empty intent rather than enqueued, so the search
        // work runs on the test's thread.
        Robolectric.buildService(DeviceConnectService.class).create().get().onHandleWork(new Intent());
        // Runs the main-thread tasks the search posted, which is where the list gets filled.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    private int castIcon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.cast_connect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchListsTheTvATapConnectsAndTheMainScreenDisconnects() throws Exception {
        SearchTVActivity screen;
        // The try closes the StandInTv as soon as the search ends; everything after it asserts
        // against the screen and the controller's state.
        try (StandInTv tv = new StandInTv("sony", 19201)) {
            screen = search();
        }
        ListView list = screen.findViewById(R.id.list);
        assertEquals("Sony stand-in TV", list.getItemAtPosition(0));
        assertTrue(DeviceChecks.isSony(TVConnectController.getInstance().devices.get(0)));
        shadowOf(list).performItemClick(0);
        assertTrue(screen.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.ic_cast_connected, castIcon(main));
        // NEGATIVE comes first, so Cancel must close the dialog and leave the connection up before
        // POSITIVE, Disconnect, ends it; the isConnected check at the top of each pass verifies
        // this.
        for (int button : new int[] {Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE}) {
            assertTrue(TVConnectController.getInstance().isConnected());
            main.findViewById(R.id.cast_connect).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertFalse(TVConnectController.getInstance().isConnected());
        // The same main activity must switch back to the not-connected icon without being
        // recreated.
        assertEquals(R.drawable.ic_white_no_connect, castIcon(main));
    }

    @Test
    public void noReplySaysNoTvWasFound() {
        // No StandInTv is started, so nothing answers at the search address, and the screen must
        // show its empty view and an empty list.
        SearchTVActivity screen = search();
        assertTrue(screen.findViewById(R.id.empty).isShown());
        assertEquals(0, screen.<ListView>findViewById(R.id.list).getCount());
    }
}
