/*
 * Shows the names of TVs held by TVConnectController and refreshes them whenever a discovery job
 * finishes. BaseActivity starts a search on creation through the overridden startConnectService,
 * and the button starts another. Tapping a row connects to that device and closes the screen; the
 * rows mirror controller.devices by position, which is what makes that lookup work.
 */
package com.gardelia.to.smart.tv.ui.activities.function;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.DeviceConnectService;
import com.connectsdk.TVConnectController;
import com.connectsdk.device.ConnectableDevice;
import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

/** Lists the TVs found on the network; a tap connects to one. */
public class SearchTVActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchTVActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        TVConnectController controller = TVConnectController.getInstance();
        TextView empty = findViewById(R.id.empty);
        empty.setText("No TV found. Check that the TV is on the same Wi-Fi network.");
        ListView list = findViewById(R.id.list);
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes controller.devices directly, relying on showDevices having
            // copied that list in the same order.
            controller.connect(this, controller.devices.get(position));
            finish();
        });
        Button search = findViewById(R.id.button);
        search.setText("Search again");
        search.setOnClickListener(v -> startConnectService());
        // Set before BaseActivity starts the search, so the job's result refreshes this list; the
        // controller holds one listener, so a newer screen replaces it.
        controller.devicesListener = this::showDevices;
        // Shows any result of an earlier search at once, before the new one ends.
        showDevices();
    }

    @Override
    public void startConnectService() {
        // The intent carries no extras; the job reads its search address from settings.
        DeviceConnectService.enqueueWork(this, new Intent());
    }

    private void showDevices() {
        adapter.clear();
        for (ConnectableDevice device : TVConnectController.getInstance().devices) adapter.add(device.getFriendlyName());
    }

    @Override
    protected void onDestroy() {
        // Cleared so a later search does not call back into this destroyed activity.
        TVConnectController.getInstance().devicesListener = null;
        super.onDestroy();
    }
}
