package f.b;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Butterknife's debouncing click listener, with the click handed on to {@link #a(View)}. */
public abstract class b_2 extends DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
