/*
 * Binds the TV purpose data-processing header layout, whose root view is itself a TextView. There
 * are no children to look up, so bind only checks the view and wraps it.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TvPurposeDataProcessingHeaderBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final TextView rootView;

    private TvPurposeDataProcessingHeaderBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvPurposeDataProcessingHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and then added to the parent only when attachToParent is
        // true, so a non-null viewGroup is needed in that case.
        View viewInflate = layoutInflater.inflate(R.layout.didomi_holder_tv_purpose_data_processing_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static TvPurposeDataProcessingHeaderBinding bind(@NonNull View view) {
        // A null view throws a NullPointerException with the message rootView. A non-TextView root
        // fails the cast with a ClassCastException.
        if (view != null) {
            return new TvPurposeDataProcessingHeaderBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
