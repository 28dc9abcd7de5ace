/*
 * Connects the data-processing layout to typed fields for one image and two text views. inflate
 * turns the layout resource into a view tree and passes its root to bind. bind looks up each
 * required child by ID and wraps the children with the root in a new binding. bind can also be
 * called alone on a view that is already inflated. Either path throws if a required child is
 * missing or the root is not a ConstraintLayout.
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

import androidx.viewbinding.ViewBinding;

public final class DataProcessingViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Public final fields are set once in the constructor and read directly by callers, with no
     * getters.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView retentionTime;

    /**
     * Private, so every instance comes from bind, which has already checked that each child view
     * is non-null.
     */
    private DataProcessingViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView label,
            @NonNull TextView retentionTime) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
        this.retentionTime = retentionTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DataProcessingViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; the explicit addView does, and it needs parent to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.didomi_view_data_processing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the addView, so when attachToParent is true and bind throws, root is
        // still left attached to parent.
        return bind(root);
    }

    @NonNull
    public static DataProcessingViewBinding bind(@NonNull View rootView) {

        int id;
        // The first missing view ends the block; id keeps its value so the error names that view,
        // not a later one.
        missingId: {
            id = R.id.image_data_processing;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text_data_processing_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.text_data_processing_retention_time;
            TextView retentionTime = ViewBindings.findChildViewById(rootView, id);
            if (retentionTime == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout, otherwise ClassCastException.
            return new DataProcessingViewBinding((ConstraintLayout) rootView, image, label,
                    retentionTime);
        }
        // Reached only through a break, so id holds the ID of the first lookup that returned null;
        // getResourceName turns that int into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
