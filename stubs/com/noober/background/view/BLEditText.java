// Stand-in for the BackgroundLibrary view BLEditText (not served here): a plain EditText.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.EditText;

public class BLEditText extends EditText {
    /**
     * Ignores the library's bl_ background attributes.
     */
    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
