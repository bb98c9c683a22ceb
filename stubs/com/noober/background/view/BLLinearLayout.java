// Stand-in for the BackgroundLibrary view BLLinearLayout (not served here): a plain LinearLayout.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    /**
     * Ignores the library's bl_ background attributes.
     */
    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
