/*
 * Binds the TV purpose vendors layout, a FrameLayout root holding one RecyclerView list. inflate
 * creates the layout and calls bind, which finds the list by ID and returns the binding, or throws
 * naming the missing list.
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

public final class TvPurposeVendorsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView list;

    private TvPurposeVendorsBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.list = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvPurposeVendorsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // viewGroup only lends layout parameters here; the view is added to it by hand only when
        // attachToRoot is true.
        View inflate = layoutInflater.inflate(R.layout.didomi_fragment_tv_purpose_vendors, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TvPurposeVendorsBinding bind(@NonNull View view) {
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_ctv_purpose_vendors);
        if (recyclerView != null) {
            // The cast assumes the root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new TvPurposeVendorsBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.list_ctv_purpose_vendors)));
    }
}
