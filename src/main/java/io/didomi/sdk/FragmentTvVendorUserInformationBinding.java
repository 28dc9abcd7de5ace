/*
 * Binds the user information layout, a FrameLayout root holding one required RecyclerView. inflate
 * builds the tree and passes it to bind, which finds the list by ID or throws naming the missing
 * resource.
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

import androidx.viewbinding.ViewBinding;

public final class FragmentTvVendorUserInformationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView list;

    private FragmentTvVendorUserInformationBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTvVendorUserInformationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates detached so the parent only supplies layout params. With a true flag the view
        // is then added to the parent, which must be non-null.
        View view = layoutInflater.inflate(R.layout.didomi_fragment_tv_vendor_user_information, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static FragmentTvVendorUserInformationBinding bind(@NonNull View view) {
        int i = R.id.list_ctv_user_information;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            // The root view must be a FrameLayout for this cast to succeed.
            return new FragmentTvVendorUserInformationBinding((FrameLayout) view, recyclerView);
        }
        // i holds the list ID here, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
