// Stand-in for the BackgroundLibrary view BLConstraintLayout (not served here): a plain ConstraintLayout.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {
    /**
     * Ignores the library's bl_ background attributes.
     */
    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
