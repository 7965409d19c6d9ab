// Stand-in for the analytics library (not rebuilt): each event is written to the log.
package lib.analytics;

import android.content.Context;
import android.util.Log;

public final class Analytics {
    public static void logEvent(Context context, String event) {
        Log.i("Analytics", event);
    }

    public static void logFunction(Context context, String function) {
        Log.i("Analytics", "function " + function);
    }
}
