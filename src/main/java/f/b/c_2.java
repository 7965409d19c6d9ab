package f.b;

import android.view.View;

import butterknife.internal.Utils;

/** Butterknife's required view lookup. */
public final class c_2 {
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
