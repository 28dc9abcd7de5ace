/*
 * Binds the disclaimer item of the TV vendor detail screen. inflate creates the layout, and bind
 * fetches three TextViews (description, title and the iabtcf tag) under a ConstraintLayout root.
 * bind returns only when all three exist; otherwise it throws NullPointerException naming the
 * first missing one.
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

public final class TvVendorDetailDisclaimerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textCtvVendorDetailDisclaimerDescription;
    @NonNull
    public final TextView textCtvVendorDetailDisclaimerTitle;
    @NonNull
    public final TextView textCtvVendorDetailIabtcfTag;

    /**
     * Parameters arrive in the order bind finds them, description before title. Swapping the two
     * text views in the call would put the title view into the description field with no error.
     */
    private TvVendorDetailDisclaimerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.textCtvVendorDetailDisclaimerDescription = textView;
        this.textCtvVendorDetailDisclaimerTitle = textView2;
        this.textCtvVendorDetailIabtcfTag = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvVendorDetailDisclaimerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The parent is used only for layout parameters during inflation; attaching happens
        // separately below.
        View inflate = layoutInflater.inflate(R.layout.didomi_holder_tv_vendor_detail_disclaimer, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TvVendorDetailDisclaimerBinding bind(@NonNull View view) {
        // ID of the first required view that could not be found
        int missingId;
        // Views are checked in the order description, title, tag. For example, if only the tag is
        // missing, the first two lookups succeed and missingId ends as the tag's ID.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_vendor_detail_disclaimer_description);
        if (textView != null) {
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_vendor_detail_disclaimer_title);
            if (textView2 != null) {
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_vendor_detail_iabtcf_tag);
                if (textView3 != null) {
                    // The unchecked cast requires a ConstraintLayout root.
                    return new TvVendorDetailDisclaimerBinding((ConstraintLayout) view, textView, textView2, textView3);
                }
                missingId = R.id.text_ctv_vendor_detail_iabtcf_tag;
            } else {
                missingId = R.id.text_ctv_vendor_detail_disclaimer_title;
            }
        } else {
            missingId = R.id.text_ctv_vendor_detail_disclaimer_description;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
