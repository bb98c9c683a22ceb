/*
 * Binds a layout whose 27 child views include a map view, four radio buttons with their radio
 * group, and a history list. Both inflate methods inflate without letting the inflater attach,
 * optionally add the result to a parent, and pass the tree to bind. bind looks up every child by
 * id in a fixed order and stops at the first one not found. It then either builds one holder with
 * each view as a final field or throws a NullPointerException carrying the missing id's resource
 * name. Each instance belongs to one inflated tree, and its fields do not change after
 * construction.
 */
package com.zallerix.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.noober.background.view.BLConstraintLayout;
import com.zallerix.map.R;

import unnamed.StringDecoder;

public final class ActivityRestCalculateBinding implements ViewBinding {
    /**
     * The layout's root, supplied by bind's caller rather than found by id.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.back, not an id matching the field name, so look for back in the layout
     * when changing this view.
     */
    @NonNull
    public final ImageButton backButton;

    /**
     * Found under R.id.bottom; the field name adds Layout.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout clHistory;

    @NonNull
    public final TextView defaultGreen;

    @NonNull
    public final TextView defaultRed;

    @NonNull
    public final BLConstraintLayout endPointInput;

    /**
     * Found under R.id.gpsnavi, all lower case, unlike the field's camel case.
     */
    @NonNull
    public final BLConstraintLayout gpsNavi;

    @NonNull
    public final ImageView green;

    @NonNull
    public final TextView inputText;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * Found under R.id.navi_view and typed as the map library's MapView, so the view under that id
     * must be that class or bind throws ClassCastException.
     */
    @NonNull
    public final MapView naviView;

    @NonNull
    public final TextView outText;

    /**
     * Each of the four radio buttons is bound as its own field besides typeRadioGroup; bind does
     * not check that they sit inside that group.
     */
    @NonNull
    public final RadioButton radioCycling;

    @NonNull
    public final RadioButton radioDriving;

    @NonNull
    public final RadioButton radioHistorical;

    @NonNull
    public final RadioButton radioWalking;

    @NonNull
    public final ImageView red;

    @NonNull
    public final ImageButton rotate;

    /**
     * Shares its id with rvHistory in ActivitySearchBinding; R ids are global, but each bind
     * searches only below its own root, so the two never mix.
     */
    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final LinearLayout selectRoute;

    @NonNull
    public final TextView start;

    @NonNull
    public final BLConstraintLayout startPointInput;

    @NonNull
    public final BLConstraintLayout top;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final RadioGroup typeRadioGroup;

    /**
     * Stores the views as given; the NonNull annotations are not checked here, so only bind
     * guarantees that each argument was actually found.
     */
    public ActivityRestCalculateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton backButton, @NonNull ConstraintLayout bottomLayout,
            @NonNull ConstraintLayout clHistory, @NonNull TextView defaultGreen,
            @NonNull TextView defaultRed, @NonNull BLConstraintLayout endPointInput,
            @NonNull BLConstraintLayout gpsNavi, @NonNull ImageView green,
            @NonNull TextView inputText, @NonNull ImageView iv, @NonNull LinearLayout llEmpty,
            @NonNull MapView naviView, @NonNull TextView outText,
            @NonNull RadioButton radioCycling, @NonNull RadioButton radioDriving,
            @NonNull RadioButton radioHistorical, @NonNull RadioButton radioWalking,
            @NonNull ImageView red, @NonNull ImageButton rotate, @NonNull RecyclerView rvHistory,
            @NonNull LinearLayout selectRoute, @NonNull TextView start,
            @NonNull BLConstraintLayout startPointInput, @NonNull BLConstraintLayout top,
            @NonNull TextView tvClear, @NonNull TextView tvHistory,
            @NonNull RadioGroup typeRadioGroup) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.clHistory = clHistory;
        this.defaultGreen = defaultGreen;
        this.defaultRed = defaultRed;
        this.endPointInput = endPointInput;
        this.gpsNavi = gpsNavi;
        this.green = green;
        this.inputText = inputText;
        this.iv = iv;
        this.llEmpty = llEmpty;
        this.naviView = naviView;
        this.outText = outText;
        this.radioCycling = radioCycling;
        this.radioDriving = radioDriving;
        this.radioHistorical = radioHistorical;
        this.radioWalking = radioWalking;
        this.red = red;
        this.rotate = rotate;
        this.rvHistory = rvHistory;
        this.selectRoute = selectRoute;
        this.start = start;
        this.startPointInput = startPointInput;
        this.top = top;
        this.tvClear = tvClear;
        this.tvHistory = tvHistory;
        this.typeRadioGroup = typeRadioGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to the constructor, typed as ConstraintLayout to match the cast
        // in bind.
        return rootView;
    }

    @NonNull
    public static ActivityRestCalculateBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, so the root gets no parent layout parameters and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRestCalculateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so addView below is the only
        // attachment; attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_rest_calculate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRestCalculateBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the code after it can still read which id was
        // being looked up when a break happened.
        int id;
        missingId: {
            // Lookups follow the alphabetical order of the id names, so when several views are
            // missing only the first in that order is reported, and fixing it may reveal the next.
            id = R.id.back;
            // findViewById's generic result is cast to the declared type on assignment, so a view
            // of the wrong type throws ClassCastException instead of reaching the break.
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottom;
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.clHistory;
            ConstraintLayout clHistory = rootView.findViewById(id);
            if (clHistory == null) {
                break missingId;
            }

            id = R.id.default_green;
            TextView defaultGreen = rootView.findViewById(id);
            if (defaultGreen == null) {
                break missingId;
            }

            id = R.id.default_red;
            TextView defaultRed = rootView.findViewById(id);
            if (defaultRed == null) {
                break missingId;
            }

            id = R.id.end_point_input;
            BLConstraintLayout endPointInput = rootView.findViewById(id);
            if (endPointInput == null) {
                break missingId;
            }

            id = R.id.gpsnavi;
            BLConstraintLayout gpsNavi = rootView.findViewById(id);
            if (gpsNavi == null) {
                break missingId;
            }

            // Green and red exist both as ImageView fields (green, red) and as TextView fields
            // (defaultGreen, defaultRed), each under its own id.
            id = R.id.green;
            ImageView green = rootView.findViewById(id);
            if (green == null) {
                break missingId;
            }

            id = R.id.input_text;
            TextView inputText = rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.llEmpty;
            LinearLayout llEmpty = rootView.findViewById(id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.navi_view;
            MapView naviView = rootView.findViewById(id);
            if (naviView == null) {
                break missingId;
            }

            id = R.id.out_text;
            TextView outText = rootView.findViewById(id);
            if (outText == null) {
                break missingId;
            }

            id = R.id.radio_cycling;
            RadioButton radioCycling = rootView.findViewById(id);
            if (radioCycling == null) {
                break missingId;
            }

            id = R.id.radio_driving;
            RadioButton radioDriving = rootView.findViewById(id);
            if (radioDriving == null) {
                break missingId;
            }

            id = R.id.radio_historical;
            RadioButton radioHistorical = rootView.findViewById(id);
            if (radioHistorical == null) {
                break missingId;
            }

            id = R.id.radio_walking;
            RadioButton radioWalking = rootView.findViewById(id);
            if (radioWalking == null) {
                break missingId;
            }

            id = R.id.red;
            ImageView red = rootView.findViewById(id);
            if (red == null) {
                break missingId;
            }

            id = R.id.rotate;
            ImageButton rotate = rootView.findViewById(id);
            if (rotate == null) {
                break missingId;
            }

            id = R.id.rvHistory;
            RecyclerView rvHistory = rootView.findViewById(id);
            if (rvHistory == null) {
                break missingId;
            }

            id = R.id.selectRoute;
            LinearLayout selectRoute = rootView.findViewById(id);
            if (selectRoute == null) {
                break missingId;
            }

            id = R.id.start;
            TextView start = rootView.findViewById(id);
            if (start == null) {
                break missingId;
            }

            id = R.id.start_point_input;
            BLConstraintLayout startPointInput = rootView.findViewById(id);
            if (startPointInput == null) {
                break missingId;
            }

            id = R.id.top;
            BLConstraintLayout top = rootView.findViewById(id);
            if (top == null) {
                break missingId;
            }

            id = R.id.tvClear;
            TextView tvClear = rootView.findViewById(id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tvHistory;
            TextView tvHistory = rootView.findViewById(id);
            if (tvHistory == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all 27 views were found.
            id = R.id.typeRadioGroup;
            RadioGroup typeRadioGroup = rootView.findViewById(id);
            if (typeRadioGroup == null) {
                break missingId;
            }

            // The root is cast rather than searched, so a root that is not a ConstraintLayout
            // throws ClassCastException only after every child lookup succeeded.
            return new ActivityRestCalculateBinding((ConstraintLayout) rootView, backButton,
                    bottomLayout, clHistory, defaultGreen, defaultRed, endPointInput, gpsNavi,
                    green, inputText, iv, llEmpty, naviView, outText, radioCycling, radioDriving,
                    radioHistorical, radioWalking, red, rotate, rvHistory, selectRoute, start,
                    startPointInput, top, tvClear, tvHistory, typeRadioGroup);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
