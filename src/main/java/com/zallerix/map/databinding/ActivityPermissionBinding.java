/*
 * Binds the permission screen's layout. inflate builds the view tree and hands it to bind, which
 * looks up three child views by id and uses the root itself as a fourth, then packs them with the
 * root into one holder of final fields. If a lookup fails, bind stops and throws a
 * NullPointerException naming the missing resource.
 */
package com.zallerix.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.zallerix.map.R;

import unnamed.StringDecoder;

public final class ActivityPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flTips;

    @NonNull
    public final BLLinearLayout llBlack;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView tvPermissionDescription;

    public ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flTips,
            @NonNull BLLinearLayout llBlack,
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView tvPermissionDescription) {
        this.rootView = rootView;
        this.flTips = flTips;
        this.llBlack = llBlack;
        this.containerLayout = containerLayout;
        this.tvPermissionDescription = tvPermissionDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, and attaching is done separately;
        // attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id at the view that was
        // missing and the code after the block can name it.
        missingId: {
            id = R.id.fl_tips;
            FrameLayout flTips = rootView.findViewById(id);
            if (flTips == null) {
                break missingId;
            }

            id = R.id.ll_black;
            BLLinearLayout llBlack = rootView.findViewById(id);
            if (llBlack == null) {
                break missingId;
            }

            // containerLayout is the root cast, not looked up, so it is the same object as
            // rootView, and a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.tv_permission_description;
            TextView tvPermissionDescription = rootView.findViewById(id);
            if (tvPermissionDescription == null) {
                break missingId;
            }

            return new ActivityPermissionBinding((ConstraintLayout) rootView, flTips, llBlack,
                    containerLayout, tvPermissionDescription);
        }
        // getResourceName converts the failing numeric id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
