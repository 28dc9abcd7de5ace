/*
 * Binds the cookie row layout, a LinearLayout root with one required TextView. inflate builds the
 * tree and hands it to bind, which finds the text by ID or throws naming the missing resource.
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

import androidx.viewbinding.ViewBinding;

public final class HolderTvVendorDetailCookieBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cookieText;

    private HolderTvVendorDetailCookieBinding(@NonNull LinearLayout rootView, @NonNull TextView cookieText) {
        this.rootView = rootView;
        this.cookieText = cookieText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderTvVendorDetailCookieBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates detached so the parent only supplies layout params. With a true flag the view
        // is added to the parent, which must then be non-null.
        View view = layoutInflater.inflate(R.layout.didomi_holder_tv_vendor_detail_cookie, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static HolderTvVendorDetailCookieBinding bind(@NonNull View view) {
        int i = R.id.text_ctv_vendor_detail_cookie;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The root view must be a LinearLayout or this cast throws ClassCastException.
            return new HolderTvVendorDetailCookieBinding((LinearLayout) view, textView);
        }
        // Only one lookup is made, so i still holds the cookie text ID and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
