/*
 * View binding for the TV vendor-detail header layout. It holds only the root view and exposes no
 * child fields. Use inflate to create the layout or bind to wrap an existing view.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TvVendorDetailHeaderBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final View root;

    private TvVendorDetailHeaderBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static TvVendorDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to the parent afterwards only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.didomi_holder_tv_vendor_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TvVendorDetailHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // No child lookups or casts happen here, so any non-null view is accepted as the root.
            return new TvVendorDetailHeaderBinding(rootView);
        }
    }
}
