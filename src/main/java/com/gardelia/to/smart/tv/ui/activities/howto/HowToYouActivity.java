/*
 * Reuses the shared text layout to show fixed connection steps, and hides the layout's button
 * because this screen has no action.
 */
package com.gardelia.to.smart.tv.ui.activities.howto;

import android.view.View;
import android.widget.TextView;

import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

public class HowToYouActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_text;
    }

    @Override
    public void initViews() {
        // GONE rather than INVISIBLE, so the unused button takes no space under the text;
        // ScreenMirrorActivity uses the same layout with the button visible.
        findViewById(R.id.button).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.text)).setText("How to connect and cast\n\n"
                + "1. Connect your phone and your TV to the same Wi-Fi network.\n"
                + "2. Tap the cast icon on the main screen and choose your TV.\n"
                + "3. Open Remote to control the TV, or a cast function to show photos, videos and web pages on it.\n"
                + "4. Tap the cast icon again to disconnect.");
    }
}
