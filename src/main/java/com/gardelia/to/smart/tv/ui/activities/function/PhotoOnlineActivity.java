/*
 * Reuses YoutubeBrowserActivity's browser screen, changing only the page that pageUrl returns.
 */
package com.gardelia.to.smart.tv.ui.activities.function;

import com.gardelia.to.smart.tv.ui.activities.function.youtube_browser.YoutubeBrowserActivity;

/** Searches photos online, in the same browser screen. */
public class PhotoOnlineActivity extends YoutubeBrowserActivity {
    @Override
    protected String pageUrl() {
        return "https://www.google.com/imghp";
    }
}
