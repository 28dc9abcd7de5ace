/*
 * Binds the didomi_fragment_tv_purposes layout, whose FrameLayout root holds one RecyclerView.
 * inflate creates the layout, attaches it only on request, and passes the root to bind. bind
 * returns a binding only if the RecyclerView is found, and otherwise throws.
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

public final class TvPurposesFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView listCtvPurpose;

    private TvPurposesFragmentBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView listCtvPurpose) {
        this.rootView = rootView;
        this.listCtvPurpose = listCtvPurpose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvPurposesFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that root is the layout's own root view. Attaching with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.didomi_fragment_tv_purposes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvPurposesFragmentBinding bind(@NonNull View rootView) {

        int id;
        // Only one id is checked, so a failure always names list_ctv_purpose. The root must also
        // be a FrameLayout for the cast below.
        missingId: {
            id = R.id.list_ctv_purpose;
            RecyclerView listCtvPurpose = ViewBindings.findChildViewById(rootView, id);
            if (listCtvPurpose == null) {
                break missingId;
            }

            return new TvPurposesFragmentBinding((FrameLayout) rootView, listCtvPurpose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
