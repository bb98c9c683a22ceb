/*
 * Binds the search screen layout: the root plus 17 child views, among them a text input, a result
 * list, a history list and a FrameLayout. The two inflate methods build the tree without letting
 * the inflater attach it and hand it to bind. bind looks up the children in a fixed order and
 * either returns a holder of final fields or throws a NullPointerException naming the first
 * missing id. The root is cast, not searched, so it must be a ConstraintLayout.
 */
package com.zallerix.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrevan.base.view.FakeStatusBar;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.zallerix.map.R;

import unnamed.StringDecoder;

public final class ActivitySearchBinding implements ViewBinding {
    /**
     * Supplied by bind's caller and cast there; it is also the tree that every lookup searches.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clHistory;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final BLEditText edtSearch;

    /**
     * Typed as FakeStatusBar from a shared base library, so the view under R.id.fake_status_bar
     * must be that class.
     */
    @NonNull
    public final FakeStatusBar fakeStatusBar;

    @NonNull
    public final FrameLayout flTopAd;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivSearchIcon;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llResultEmpty;

    /**
     * Found under R.id.ll_search and typed BLRelativeLayout, so a view of another type there fails
     * the cast in bind.
     */
    @NonNull
    public final BLRelativeLayout llSearch;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final RecyclerView rvResult;

    @NonNull
    public final TextView tvClear;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final BLTextView tvSearch;

    /**
     * Keeps each argument as given; the annotations are not enforced here, so only bind guarantees
     * that the arguments are non-null.
     */
    public ActivitySearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clHistory, @NonNull ConstraintLayout clResult,
            @NonNull BLEditText edtSearch, @NonNull FakeStatusBar fakeStatusBar,
            @NonNull FrameLayout flTopAd, @NonNull ImageView ivBack, @NonNull ImageView ivCancel,
            @NonNull ImageView ivSearchIcon, @NonNull LinearLayout llEmpty,
            @NonNull LinearLayout llResultEmpty, @NonNull BLRelativeLayout llSearch,
            @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvResult,
            @NonNull TextView tvClear, @NonNull TextView tvHistory, @NonNull TextView tvResult,
            @NonNull BLTextView tvSearch) {
        this.rootView = rootView;
        this.clHistory = clHistory;
        this.clResult = clResult;
        this.edtSearch = edtSearch;
        this.fakeStatusBar = fakeStatusBar;
        this.flTopAd = flTopAd;
        this.ivBack = ivBack;
        this.ivCancel = ivCancel;
        this.ivSearchIcon = ivSearchIcon;
        this.llEmpty = llEmpty;
        this.llResultEmpty = llResultEmpty;
        this.llSearch = llSearch;
        this.rvHistory = rvHistory;
        this.rvResult = rvResult;
        this.tvClear = tvClear;
        this.tvHistory = tvHistory;
        this.tvResult = tvResult;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no parent layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means only the addView call below attaches the root, and that call needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the message code after it knows which lookup broke
        // out.
        int id;
        missingId: {
            // Ids such as clHistory, llEmpty, rvHistory, tvClear and tvHistory also appear in
            // ActivityRestCalculateBinding; each bind searches only below its own root, so the
            // same id resolves to this layout's view.
            id = R.id.clHistory;
            ConstraintLayout clHistory = rootView.findViewById(id);
            if (clHistory == null) {
                break missingId;
            }

            id = R.id.clResult;
            ConstraintLayout clResult = rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            id = R.id.edtSearch;
            // The generic findViewById result is cast to BLEditText on assignment, so a plain
            // EditText under this id throws ClassCastException rather than breaking to the error
            // path.
            BLEditText edtSearch = rootView.findViewById(id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.fake_status_bar;
            FakeStatusBar fakeStatusBar = rootView.findViewById(id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.fl_top_ad;
            FrameLayout flTopAd = rootView.findViewById(id);
            if (flTopAd == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.iv_search_icon;
            ImageView ivSearchIcon = rootView.findViewById(id);
            if (ivSearchIcon == null) {
                break missingId;
            }

            id = R.id.llEmpty;
            LinearLayout llEmpty = rootView.findViewById(id);
            if (llEmpty == null) {
                break missingId;
            }

            // A second empty-state container, separate from llEmpty and looked up under its own
            // id.
            id = R.id.llResultEmpty;
            LinearLayout llResultEmpty = rootView.findViewById(id);
            if (llResultEmpty == null) {
                break missingId;
            }

            id = R.id.ll_search;
            BLRelativeLayout llSearch = rootView.findViewById(id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.rvHistory;
            RecyclerView rvHistory = rootView.findViewById(id);
            if (rvHistory == null) {
                break missingId;
            }

            id = R.id.rvResult;
            RecyclerView rvResult = rootView.findViewById(id);
            if (rvResult == null) {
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

            id = R.id.tvResult;
            TextView tvResult = rootView.findViewById(id);
            if (tvResult == null) {
                break missingId;
            }

            // The final lookup; passing it means all 17 children were found.
            id = R.id.tv_search;
            BLTextView tvSearch = rootView.findViewById(id);
            if (tvSearch == null) {
                break missingId;
            }

            // If the layout's root is some other type, this cast throws ClassCastException, and it
            // does so only after every child was found.
            return new ActivitySearchBinding((ConstraintLayout) rootView, clHistory, clResult,
                    edtSearch, fakeStatusBar, flTopAd, ivBack, ivCancel, ivSearchIcon, llEmpty,
                    llResultEmpty, llSearch, rvHistory, rvResult, tvClear, tvHistory, tvResult,
                    tvSearch);
        }
        // Reached only via a break; getResourceName maps the failing numeric id to its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
