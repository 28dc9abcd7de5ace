/*
 * Connects the vendor additional-info title layout to typed fields for three text views: the
 * iabtcf tag, the subtitle and the title. inflate builds the view tree from the layout resource
 * and hands its root to bind. bind searches for the three children in a fixed order and wraps them
 * with the root. bind can also be used on its own for a view inflated elsewhere. A missing child
 * or a root that is not a ConstraintLayout makes either path throw.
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

public final class TvVendorAdditionalInfoTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field name differs from the constructor parameter iabtcfTag, but both hold the view
     * found under text_ctv_vendor_additional_info_iabtcf_tag.
     */
    @NonNull
    public final TextView textCtvVendorAdditionalInfoIabtcfTag;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private TvVendorAdditionalInfoTitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView iabtcfTag,
            @NonNull TextView subtitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.textCtvVendorAdditionalInfoIabtcfTag = iabtcfTag;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Declared to return ConstraintLayout rather than View, so callers get the root's layout type
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvVendorAdditionalInfoTitleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is deferred so parent only contributes layout params; with attachToParent true, a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.didomi_holder_tv_vendor_additional_info_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the addView, so a bind failure when attachToParent is true leaves
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static TvVendorAdditionalInfoTitleBinding bind(@NonNull View rootView) {

        int id;
        // Each failed lookup breaks out with id set to that view, so the message identifies
        // exactly which required child is absent.
        missingId: {
            id = R.id.text_ctv_vendor_additional_info_iabtcf_tag;
            TextView iabtcfTag = ViewBindings.findChildViewById(rootView, id);
            if (iabtcfTag == null) {
                break missingId;
            }

            // For example, if the subtitle and the title are both missing, the block breaks here,
            // the message names text_ctv_vendor_additional_info_subtitle, and the title lookup
            // never runs.
            id = R.id.text_ctv_vendor_additional_info_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.text_ctv_vendor_additional_info_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new TvVendorAdditionalInfoTitleBinding((ConstraintLayout) rootView,
                    iabtcfTag, subtitle, title);
        }
        // The name is resolved through the root's own Resources and is given in the
        // package:type/entry form; an ID unknown to those Resources makes this call throw
        // Resources.NotFoundException instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
