/*
 * Binds the TV SDK storage disclosure layout, a ConstraintLayout holding description, list and
 * title TextViews. inflate creates the layout, optionally attaches it, then calls bind. bind casts
 * the root once and finds the three children in order, throwing with the first missing child's
 * resource name.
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

public final class TvStorageDisclosureBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This field holds the same object as rootView, because bind passes the root ConstraintLayout
     * for both.
     */
    @NonNull
    public final ConstraintLayout textCtvSdkStorageDisclosureLayout;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView list;
    @NonNull
    public final TextView title;

    private TvStorageDisclosureBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout textCtvSdkStorageDisclosureLayout, @NonNull TextView textCtvSdkStorageDisclosureDescription, @NonNull TextView textCtvSdkStorageDisclosureList, @NonNull TextView textCtvSdkStorageDisclosureTitle) {
        this.rootView = rootView;
        this.textCtvSdkStorageDisclosureLayout = textCtvSdkStorageDisclosureLayout;
        this.description = textCtvSdkStorageDisclosureDescription;
        this.list = textCtvSdkStorageDisclosureList;
        this.title = textCtvSdkStorageDisclosureTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvStorageDisclosureBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the layout root for bind. A parent is
        // added to only when attachToParent is true, which needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.didomi_fragment_tv_sdk_storage_disclosure, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static TvStorageDisclosureBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root of another type fails with a
        // ClassCastException even when all three children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // The lookups run description, list, then title, and id is updated before each one. If
        // description and list are found but title is not, the message names
        // text_ctv_sdk_storage_disclosure_title.
        int id = R.id.text_ctv_sdk_storage_disclosure_description;
        TextView textCtvSdkStorageDisclosureDescription = (TextView) ViewBindings.findChildViewById(view, id);
        if (textCtvSdkStorageDisclosureDescription != null) {
            id = R.id.text_ctv_sdk_storage_disclosure_list;
            TextView textCtvSdkStorageDisclosureList = (TextView) ViewBindings.findChildViewById(view, id);
            if (textCtvSdkStorageDisclosureList != null) {
                id = R.id.text_ctv_sdk_storage_disclosure_title;
                TextView textCtvSdkStorageDisclosureTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (textCtvSdkStorageDisclosureTitle != null) {
                    // constraintLayout is passed twice, once as the private root and once as the
                    // public textCtvSdkStorageDisclosureLayout field.
                    return new TvStorageDisclosureBinding(constraintLayout, constraintLayout, textCtvSdkStorageDisclosureDescription, textCtvSdkStorageDisclosureList, textCtvSdkStorageDisclosureTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
