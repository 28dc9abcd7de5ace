/*
 * Binds a layout whose root is itself a Button, so no child lookup is needed. bind casts the root
 * and stores it as both rootView and button, and both fields hold the same view.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class HolderTvPurposeDetailArrowLinkBinding implements ViewBinding {
    @NonNull
    private final Button rootView;
    @NonNull
    public final Button button;

    private HolderTvPurposeDetailArrowLinkBinding(@NonNull Button rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    @Override
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderTvPurposeDetailArrowLinkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates detached; a true flag then adds the view to the parent, which must be non-null.
        View view = layoutInflater.inflate(R.layout.didomi_holder_tv_purpose_detail_arrow_link, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static HolderTvPurposeDetailArrowLinkBinding bind(@NonNull View view) {
        // Throws a NullPointerException with the message rootView when the view is null. A view
        // that is not a Button instead fails the cast below with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        Button button = (Button) view;
        return new HolderTvPurposeDetailArrowLinkBinding(button, button);
    }
}
