/*
 * Binds the vendor data category layout to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up three required text children by ID and throws as soon as one is missing.
 * The ConstraintLayout root is reachable through both getRoot and the public container field.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentTvVendorDataCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * The first argument fills rootView and the second fills container. bind passes the same view
     * for both, so the two fields always refer to one object.
     */
    private FragmentTvVendorDataCategoryBinding(@NonNull ConstraintLayout container, @NonNull ConstraintLayout rootView_, @NonNull TextView description, @NonNull TextView subtitle, @NonNull TextView title) {
        rootView = container;
        this.container = rootView_;
        this.description = description;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTvVendorDataCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates without attaching, so the parent only supplies layout params. When the flag is
        // true the view is added afterwards, and that step needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.didomi_fragment_tv_vendor_data_category, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static FragmentTvVendorDataCategoryBinding bind(@NonNull View view) {
        // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout view_ = (ConstraintLayout) view;
        // i always holds the ID currently being looked up, so the exception names the first
        // missing child. For example, if description is found but subtitle is not, i holds the
        // subtitle ID when the message is built.
        int i = R.id.text_ctv_vendor_data_category_description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.text_ctv_vendor_data_category_subtitle;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.text_ctv_vendor_data_category_title;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    return new FragmentTvVendorDataCategoryBinding(view_, view_, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
