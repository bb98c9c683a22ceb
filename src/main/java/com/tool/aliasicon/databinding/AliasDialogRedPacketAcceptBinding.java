package com.tool.aliasicon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tool.aliasicon.R;

import unnamed.StringDecoder;

public final class AliasDialogRedPacketAcceptBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView titleView;

    public AliasDialogRedPacketAcceptBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView amountView, @NonNull TextView messageView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.amountView = amountView;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AliasDialogRedPacketAcceptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AliasDialogRedPacketAcceptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alias_dialog_red_packet_accept, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AliasDialogRedPacketAcceptBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.amount_view;
            TextView amountView = rootView.findViewById(id);
            if (amountView == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = rootView.findViewById(id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            return new AliasDialogRedPacketAcceptBinding((ConstraintLayout) rootView, amountView,
                    messageView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
