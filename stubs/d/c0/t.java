// Stand-in for the analytics library (not rebuilt): each event is written to the log.
package d.c0;

import android.content.Context;
import android.util.Log;

public final class t {
    public static void w0(Context context, String event) {
        Log.i("Analytics", event);
    }

    public static void y1(Context context, String event) {
        Log.i("Analytics", "function " + event);
    }
}
