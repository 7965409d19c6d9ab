/*
 * Loads one mobile video site in a WebView with JavaScript turned on, choosing the site from the
 * launching intent.
 */
package com.gardelia.to.smart.tv.ui.activities.function.youtube_browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardelia.to.smart.tv.base.BaseActivity;

import tv.cast.screen.mirror.remote.R;

/** Browses YouTube or Vimeo, as the extra "browser_type" says. */
public class YoutubeBrowserActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing each
        // link to an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(pageUrl());
    }

    /**
     * Only the exact string "vimeo" selects Vimeo. A missing extra, null, "youtube" or any other
     * value falls back to mobile YouTube, and being protected, the method lets a subclass point
     * the same screen at another page.
     */
    protected String pageUrl() {
        return "vimeo".equals(getIntent().getStringExtra("browser_type")) ? "https://vimeo.com" : "https://m.youtube.com";
    }
}
