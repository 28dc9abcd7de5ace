/*
 * Binds the TV vendor description layout, whose root view is itself a TextView. inflate creates
 * and optionally attaches it, and bind wraps the view with no child lookups.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TvVendorDescriptionBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final TextView rootView;

    private TvVendorDescriptionBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvVendorDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.didomi_holder_tv_vendor_description, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static TvVendorDescriptionBinding bind(@NonNull View view) {
        // A null view throws a NullPointerException with the message rootView. A root that is not
        // a TextView fails the cast with a ClassCastException.
        if (view != null) {
            return new TvVendorDescriptionBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
