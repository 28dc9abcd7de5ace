/*
 * Binds a holder layout whose FrameLayout root contains a ViewStub. bind finds the stub by ID and
 * throws if it is absent. Once inflated, a ViewStub removes itself from the hierarchy, so bind
 * must run on the layout before the stub is inflated.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class HolderTvPurposeDetailConsentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewStub stub;

    private HolderTvPurposeDetailConsentBinding(@NonNull FrameLayout rootView, @NonNull ViewStub stub) {
        this.rootView = rootView;
        this.stub = stub;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderTvPurposeDetailConsentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates detached so the parent only gives layout params. A true flag then adds the
        // view, and that needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.didomi_holder_tv_purpose_detail_consent, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static HolderTvPurposeDetailConsentBinding bind(@NonNull View view) {
        int i = R.id.include_ctv_purpose_detail_consent;
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
        if (viewStub != null) {
            // The root must be a FrameLayout. The stub is stored uninflated, so callers inflate it
            // to get its content.
            return new HolderTvPurposeDetailConsentBinding((FrameLayout) view, viewStub);
        }
        // i holds the stub ID, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
