/*
 * Binds the item layout that shows one cookie line in the TV vendor detail: a LinearLayout root
 * with a single TextView. inflate creates the layout, and bind checks it and throws with the
 * resource name when the text view is absent.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class TvVendorDetailCookieBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textCtvVendorDetailCookie;

    private TvVendorDetailCookieBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.textCtvVendorDetailCookie = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvVendorDetailCookieBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Because the view is inflated without attaching and added afterwards, bind always
        // receives the item's own root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.didomi_holder_tv_vendor_detail_cookie, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TvVendorDetailCookieBinding bind(@NonNull View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_vendor_detail_cookie);
        if (textView != null) {
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new TvVendorDetailCookieBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_ctv_vendor_detail_cookie)));
    }
}
