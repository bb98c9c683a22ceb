// Stand-in for the BackgroundLibrary view BLTextView (not served here): a plain TextView.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

public class BLTextView extends TextView {
    /**
     * Ignores the library's bl_ background attributes.
     */
    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
