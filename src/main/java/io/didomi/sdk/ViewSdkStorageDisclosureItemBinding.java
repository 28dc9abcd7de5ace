/*
 * Binds a storage disclosure row: a ConstraintLayout root holding bullet, duration and title text
 * views. inflate builds the tree and hands it to bind. bind finds the three children in that order
 * and throws at the first one that is missing.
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

public final class ViewSdkStorageDisclosureItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView bullet;
    @NonNull
    public final TextView duration;
    @NonNull
    public final TextView title;

    private ViewSdkStorageDisclosureItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bullet, @NonNull TextView duration, @NonNull TextView title) {
        this.rootView = rootView;
        this.bullet = bullet;
        this.duration = duration;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSdkStorageDisclosureItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates detached so the parent only supplies layout params. A true flag then adds the
        // view to the parent, which must be non-null.
        View view = layoutInflater.inflate(R.layout.didomi_view_sdk_storage_disclosure_item, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static ViewSdkStorageDisclosureItemBinding bind(@NonNull View view) {
        // i tracks the ID being looked up, so the error names the first absent child. For example,
        // a found bullet and a missing duration leave i at the duration ID, and the title lookup
        // is skipped.
        int i = R.id.text_sdk_storage_item_bullet;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.text_sdk_storage_item_duration;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.text_sdk_storage_item_title;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    // The root must be a ConstraintLayout, and the three found texts are passed in
                    // lookup order.
                    return new ViewSdkStorageDisclosureItemBinding((ConstraintLayout) view, textView, textView2, textView3);
                }
            }
        }
        // Reached only when a child lookup returned null; the message names that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
