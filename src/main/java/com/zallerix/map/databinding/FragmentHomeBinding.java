package com.zallerix.map.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.belrevan.base.view.FakeStatusBar;
import com.noober.background.view.BLConstraintLayout;
import com.zallerix.map.R;

import unnamed.StringDecoder;

/**
 * 首页
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BLConstraintLayout blBottom;

    @NonNull
    public final BLConstraintLayout blTop;

    @NonNull
    public final TextView btnLocate;

    @NonNull
    public final ImageView call;

    @NonNull
    public final TextView changeType;

    @NonNull
    public final FakeStatusBar fakeStatusBar;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final BLConstraintLayout ivNoPermission;

    @NonNull
    public final ImageView ivS;

    @NonNull
    public final MapView naviView;

    @NonNull
    public final BLConstraintLayout search;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView tvErrorTime;

    @NonNull
    public final TextView tvInfo;

    public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull BLConstraintLayout blBottom,
            @NonNull BLConstraintLayout blTop, @NonNull TextView btnLocate, @NonNull ImageView call,
            @NonNull TextView changeType, @NonNull FakeStatusBar fakeStatusBar, @NonNull ImageView icon1,
            @NonNull BLConstraintLayout ivNoPermission, @NonNull ImageView ivS, @NonNull MapView naviView,
            @NonNull BLConstraintLayout search, @NonNull TextView text, @NonNull TextView text1,
            @NonNull TextView tvErrorTime, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.blBottom = blBottom;
        this.blTop = blTop;
        this.btnLocate = btnLocate;
        this.call = call;
        this.changeType = changeType;
        this.fakeStatusBar = fakeStatusBar;
        this.icon1 = icon1;
        this.ivNoPermission = ivNoPermission;
        this.ivS = ivS;
        this.naviView = naviView;
        this.search = search;
        this.text = text;
        this.text1 = text1;
        this.tvErrorTime = tvErrorTime;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        missingId: {
            id = R.id.bl_bottom;
            BLConstraintLayout blBottom = rootView.findViewById(id);
            if (blBottom == null) {
                break missingId;
            }

            id = R.id.bl_top;
            BLConstraintLayout blTop = rootView.findViewById(id);
            if (blTop == null) {
                break missingId;
            }

            id = R.id.btn_locate;
            TextView btnLocate = rootView.findViewById(id);
            if (btnLocate == null) {
                break missingId;
            }

            id = R.id.call;
            ImageView call = rootView.findViewById(id);
            if (call == null) {
                break missingId;
            }

            id = R.id.changeType;
            TextView changeType = rootView.findViewById(id);
            if (changeType == null) {
                break missingId;
            }

            id = R.id.fake_status_bar;
            FakeStatusBar fakeStatusBar = rootView.findViewById(id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = rootView.findViewById(id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.ivNoPermission;
            BLConstraintLayout ivNoPermission = rootView.findViewById(id);
            if (ivNoPermission == null) {
                break missingId;
            }

            id = R.id.iv_s;
            ImageView ivS = rootView.findViewById(id);
            if (ivS == null) {
                break missingId;
            }

            id = R.id.navi_view;
            MapView naviView = rootView.findViewById(id);
            if (naviView == null) {
                break missingId;
            }

            id = R.id.search;
            BLConstraintLayout search = rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = rootView.findViewById(id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.tv_error_time;
            TextView tvErrorTime = rootView.findViewById(id);
            if (tvErrorTime == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            return new FragmentHomeBinding((ConstraintLayout) rootView, blBottom, blTop, btnLocate, call, changeType,
                    fakeStatusBar, icon1, ivNoPermission, ivS, naviView, search, text, text1, tvErrorTime, tvInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
