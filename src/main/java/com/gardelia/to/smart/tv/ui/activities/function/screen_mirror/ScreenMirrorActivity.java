/*
 * Shows one text screen whose button opens the system cast settings, where the mirroring itself
 * happens. The activity_text layout is shared with HowToYouActivity, and initViews fills its text
 * and wires its button.
 */
package com.gardelia.to.smart.tv.ui.activities.function.screen_mirror;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

/** Screen mirroring goes through the system's cast screen. */
public class ScreenMirrorActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_text;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.text)).setText("Mirror your screen to a TV on the same Wi-Fi network.");
        Button button = findViewById(R.id.button);
        button.setText("Start mirroring");
        // Settings.ACTION_CAST_SETTINGS is a public system action, so no casting code runs in this
        // app; the main-screen test checks only that this action is started.
        button.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_CAST_SETTINGS)));
    }
}
