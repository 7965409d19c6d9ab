/*
 * Screen with one button and a text view: the button opens the document picker for any openable
 * file, and the result handler queries the picked document's display name and shows it. Only the
 * name is read; the file's content is never opened.
 */
package com.gardelia.to.smart.tv.ui.activities.driver;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.Button;
import android.widget.TextView;

import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

/** Picks a file with the system document picker, where Google Drive's files show. */
public class DriverFileActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result back to this request in onActivityResult.
     */
    private static final int PICK_FILE = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_text;
    }

    @Override
    public void initViews() {
        Button button = findViewById(R.id.button);
        button.setText("Pick a file from Google Drive");
        button.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), PICK_FILE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent leaves the text unchanged.
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null) return;
        try (Cursor cursor = getContentResolver().query(data.getData(), new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Only the first row is read; index 0 is the single DISPLAY_NAME column asked for.
            if (cursor != null && cursor.moveToFirst()) ((TextView) findViewById(R.id.text)).setText(cursor.getString(0));
        }
    }
}
