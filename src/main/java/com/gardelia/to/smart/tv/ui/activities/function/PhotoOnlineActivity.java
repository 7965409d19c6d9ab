package com.gardelia.to.smart.tv.ui.activities.function;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

/** Searches photos online. */
public class PhotoOnlineActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("https://www.google.com/imghp");
    }
}
