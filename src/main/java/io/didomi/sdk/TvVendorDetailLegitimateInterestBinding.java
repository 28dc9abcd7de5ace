/*
 * Binds the legitimate interest row of the TV vendor detail screen: an ImageView, a
 * DidomiTVSwitch, and status and title TextViews under a ConstraintLayout root. inflate builds the
 * layout, and bind looks up the four children in that order. bind returns the binding when all
 * four exist and otherwise throws NullPointerException with the resource name of the first one
 * missing. Callers then set the texts and drive the switch through the public fields.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

public final class TvVendorDetailLegitimateInterestBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageCtvVendorDetailLegitimateInterest;
    /**
     * Typed as DidomiTVSwitch, so the layout must declare that class for this ID, because bind
     * casts without checking.
     */
    @NonNull
    public final DidomiTVSwitch switchCtvVendorDetailLegitimateInterest;
    @NonNull
    public final TextView textCtvVendorDetailLegitimateInterestStatus;
    @NonNull
    public final TextView textCtvVendorDetailLegitimateInterestTitle;

    private TvVendorDetailLegitimateInterestBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull DidomiTVSwitch didomiTVSwitch, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.imageCtvVendorDetailLegitimateInterest = imageView;
        this.switchCtvVendorDetailLegitimateInterest = didomiTVSwitch;
        this.textCtvVendorDetailLegitimateInterestStatus = textView;
        this.textCtvVendorDetailLegitimateInterestTitle = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvVendorDetailLegitimateInterestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Inflating detached and adding manually keeps the returned view the row itself, whichever
        // way attachToRoot is set.
        View inflate = layoutInflater.inflate(R.layout.didomi_holder_tv_vendor_detail_legitimate_interest, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TvVendorDetailLegitimateInterestBinding bind(@NonNull View view) {
        // ID of the first required view that could not be found
        int missingId;
        // Each nested check runs only after the previous view was found. With the image present
        // but the switch absent, missingId becomes the switch ID, and the status and title lookups
        // never run.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_ctv_vendor_detail_legitimate_interest);
        if (imageView != null) {
            DidomiTVSwitch didomiTVSwitch = (DidomiTVSwitch) ViewBindings.findChildViewById(view, R.id.switch_ctv_vendor_detail_legitimate_interest);
            if (didomiTVSwitch != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_vendor_detail_legitimate_interest_status);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_vendor_detail_legitimate_interest_title);
                    if (textView2 != null) {
                        return new TvVendorDetailLegitimateInterestBinding((ConstraintLayout) view, imageView, didomiTVSwitch, textView, textView2);
                    }
                    missingId = R.id.text_ctv_vendor_detail_legitimate_interest_title;
                } else {
                    missingId = R.id.text_ctv_vendor_detail_legitimate_interest_status;
                }
            } else {
                missingId = R.id.switch_ctv_vendor_detail_legitimate_interest;
            }
        } else {
            missingId = R.id.image_ctv_vendor_detail_legitimate_interest;
        }
        // This throw is reached on every path that sets missingId, and those are exactly the paths
        // where a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
