/*
 * Lists the display names of the device's images or videos from MediaStore in the shared list
 * layout, hides its button and shows an empty message when nothing is found. The list is built
 * once in initViews and is not refreshed.
 */
package com.gardelia.to.smart.tv.ui.activities.function.media;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardelia.to.smart.tv.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import tv.cast.screen.mirror.remote.R;

/** Lists the device's photos or videos, as the extra "media_type" says. */
public class MediaActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        // Any value other than exactly "Video", including a missing extra, selects photos.
        boolean video = "Video".equals(getIntent().getStringExtra("media_type"));
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<String> names = new ArrayList<>();
        // A null cursor ends the loop at once and leaves the list empty; try-with-resources skips
        // closing a null resource.
        try (Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) names.add(cursor.getString(0));
        }
        // Hidden because this screen has no action for the layout's button.
        findViewById(R.id.button).setVisibility(View.GONE);
        TextView empty = findViewById(R.id.empty);
        empty.setText(video ? "No videos" : "No photos");
        ListView list = findViewById(R.id.list);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
