/*
 * Resolves the launcher activity through the package manager rather than naming a class, builds it
 * with that same launch intent, and walks its view tree to collect the visible text in layout
 * order. The assertions pin that text, the unconnected cast icon and the visible premium button.
 */
package com.gardelia.to.smart.tv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.cast.screen.mirror.remote.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start example: launches the launcher activity as Android does and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExampleTest {
    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this app, so no other launcher activity can be picked.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
        // setClassName makes the intent explicit, as on a real launch, and asSubclass fails at
        // once if the resolved class is not an Activity.
        Activity main = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch.setClassName(launcher.packageName, launcher.name)).setup().get();
        StringBuilder shown = new StringBuilder();
        print(main.getWindow().getDecorView(), shown);
        System.out.println("Main screen of " + main.getTitle() + ":" + shown);
        // The expected string follows the traversal order of print, so reordering tiles in the
        // layout changes it; the leading newline comes from the first append.
        assertEquals("\n  Screen Mirroring\n  Photo\n  Video\n  Photo Online\n  YouTube\n  Vimeo\n  Remote\n  Google Drive\n  Ad", shown.toString());
        assertEquals(R.drawable.ic_white_no_connect, shadowOf(((ImageView) main.findViewById(R.id.cast_connect)).getDrawable()).getCreatedFromResId());
        assertTrue(main.findViewById(R.id.cast_premium).isShown());
    }

    /**
     * Walks depth-first, parent before children. isShown leaves out any TextView hidden by itself
     * or by an ancestor, so GONE labels never appear.
     */
    private static void print(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) shown.append("\n  ").append(((TextView) view).getText());
        // The instanceof check sits in the loop condition, so a view that is not a group runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), shown);
    }
}
