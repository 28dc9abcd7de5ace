/*
 * Binds the vendor detail layout, whose KeyInterceptFrameLayout root holds one required
 * RecyclerView. inflate builds the tree and delegates to bind, which throws if the list is
 * missing. The root is exposed both through getRoot and through the container field.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import io.didomi.sdk.view.ctv.KeyInterceptFrameLayout;

public final class FragmentTvVendorDetailBinding implements ViewBinding {
    @NonNull
    private final KeyInterceptFrameLayout rootView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final KeyInterceptFrameLayout container;

    private FragmentTvVendorDetailBinding(@NonNull KeyInterceptFrameLayout rootView, @NonNull RecyclerView list, @NonNull KeyInterceptFrameLayout container) {
        this.rootView = rootView;
        this.list = list;
        this.container = container;
    }

    @NonNull
    @Override
    public KeyInterceptFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTvVendorDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates detached so the parent only gives layout params. A true flag then adds the view
        // to the parent, which must not be null in that case.
        View view = layoutInflater.inflate(R.layout.didomi_fragment_tv_vendor_detail, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static FragmentTvVendorDetailBinding bind(@NonNull View view) {
        int i = R.id.list_ctv_vendor_detail;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            // The root is cast only after the list is found, and this one object fills both
            // rootView and container.
            KeyInterceptFrameLayout container = (KeyInterceptFrameLayout) view;
            return new FragmentTvVendorDetailBinding(container, recyclerView, container);
        }
        // Only one lookup happens, so i still holds the list ID and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
