/*
 * Hosts RemoteFragment in its container, adding it only when no fragment is there yet.
 */
package com.gardelia.to.smart.tv.ui.activities.function.remote;

import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

public class RemoteActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote;
    }

    @Override
    public void initViews() {
        // After recreation the fragment manager has already restored the fragment, so this check
        // stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.remote_container) == null) {
            // commitNow adds the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.remote_container, new RemoteFragment()).commitNow();
        }
    }
}
