/*
 * Template base activity: onCreate sets the subclass's layout, lets it find and wire its views,
 * then calls the TV search hook, which does nothing unless a subclass overrides it.
 */
package com.gardelia.to.smart.tv.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tv.cast.screen.mirror.remote.R;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Must follow setContentView, since subclasses look their views up in that layout.
        initViews();
        startConnectService();
    }

    /** Screens that need the TV search running start it here. */
    public void startConnectService() {
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
        // Called right after startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
