/*
 * Binds the TV vendor additional info layout, a FrameLayout holding one RecyclerView. inflate
 * creates the layout and optionally attaches it before calling bind, which finds the list by id or
 * throws with its resource name.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class TvVendorAdditionalInfoBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView list;

    private TvVendorAdditionalInfoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listCtvVendorAdditionalInfo) {
        this.rootView = rootView;
        this.list = listCtvVendorAdditionalInfo;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvVendorAdditionalInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and added by hand only on request, so a non-null
        // viewGroup is required when attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.didomi_fragment_tv_vendor_additional_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static TvVendorAdditionalInfoBinding bind(@NonNull View view) {
        // There is a single required child; if it is absent, the exception names
        // list_ctv_vendor_additional_info. A root that is not a FrameLayout fails the cast below.
        int id = R.id.list_ctv_vendor_additional_info;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            return new TvVendorAdditionalInfoBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
