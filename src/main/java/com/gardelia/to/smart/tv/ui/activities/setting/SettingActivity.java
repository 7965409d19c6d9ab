/*
 * Edits one stored value, the Sony pre-shared key, in the private "settings" preferences. The
 * saved key is loaded into a text field, and whatever is typed is written back when the button is
 * tapped.
 */
package com.gardelia.to.smart.tv.ui.activities.setting;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

/** The Sony TV's pre-shared key, which the remote sends with each Sony key. */
public class SettingActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        EditText psk = findViewById(R.id.sony_psk);
        // Until the first save nothing is stored, so the field shows "0000". The text is saved as
        // typed, with no check of length or digits.
        psk.setText(settings.getString("sony_psk", "0000"));
        findViewById(R.id.button).setOnClickListener(v -> {
            // apply writes asynchronously, so the toast shows before the write reaches disk,
            // though readers of these preferences see the new value at once.
            settings.edit().putString("sony_psk", psk.getText().toString()).apply();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        });
    }
}
