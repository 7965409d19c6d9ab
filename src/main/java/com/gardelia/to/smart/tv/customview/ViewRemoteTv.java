/*
 * GridLayout with no behaviour of its own; layout inflation uses its constructor with attributes.
 */
package com.gardelia.to.smart.tv.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/** The panel that holds one TV brand's remote keys. */
public class ViewRemoteTv extends GridLayout {
    public ViewRemoteTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
