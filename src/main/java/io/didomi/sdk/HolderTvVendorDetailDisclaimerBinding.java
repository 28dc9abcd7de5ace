/*
 * Wraps the vendor detail disclaimer layout: inflate inflates it, optionally attaches it to a
 * parent, and passes it to bind, which casts the root and stores it in both fields.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * The layout root is the TextView itself, so rootView and disclaimerText are one instance.
 */
public final class HolderTvVendorDetailDisclaimerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView disclaimerText;

    private HolderTvVendorDetailDisclaimerBinding(@NonNull TextView rootView, @NonNull TextView disclaimerText) {
        this.rootView = rootView;
        this.disclaimerText = disclaimerText;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderTvVendorDetailDisclaimerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Passing viewGroup with attach set to false lets the parent supply layout params without
        // adding the view. When viewGroup_ is true, viewGroup must be non-null or addView throws.
        View view = layoutInflater.inflate(R.layout.didomi_holder_tv_vendor_detail_disclaimer, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static HolderTvVendorDetailDisclaimerBinding bind(@NonNull View view) {
        // A null view throws a NullPointerException naming rootView. No child lookup is needed.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView throws ClassCastException here, before any binding is
        // created.
        TextView textView = (TextView) view;
        return new HolderTvVendorDetailDisclaimerBinding(textView, textView);
    }
}
