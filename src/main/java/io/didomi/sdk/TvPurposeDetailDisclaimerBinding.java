/*
 * View binding for the TV purpose-detail disclaimer layout. Its root is a single TextView, which
 * is also exposed as the disclaimer field. Use inflate to create the view, or bind to wrap one
 * already inflated.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TvPurposeDetailDisclaimerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView disclaimer;

    private TvPurposeDetailDisclaimerBinding(@NonNull TextView root, @NonNull TextView disclaimer) {
        this.root = root;
        this.disclaimer = disclaimer;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TvPurposeDetailDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached; the view is only added to the parent afterwards when
        // attachToParent is set.
        View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_detail_disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvPurposeDetailDisclaimerBinding bind(@NonNull View rootView) {
        // An explicit null check on rootView, so a null argument throws NullPointerException with
        // the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            TextView target = (TextView) rootView;
            // The root is cast to TextView, so any other view type throws here; it is stored as
            // both root and disclaimer.
            return new TvPurposeDetailDisclaimerBinding(target, target);
        }
    }
}
