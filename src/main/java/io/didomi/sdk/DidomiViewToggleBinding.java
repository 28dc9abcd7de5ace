/*
 * View binding for the didomi_view_toggle layout: a FrameLayout root holding a background view and
 * an ImageView button. Callers either inflate the layout here or hand an already inflated root to
 * bind, which looks up both children and fails fast if either is absent.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class DidomiViewToggleBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View toggleBackground;

    @NonNull
    public final ImageView toggleButton;

    private DidomiViewToggleBinding(@NonNull FrameLayout root, @NonNull FrameLayout container, @NonNull View toggleBackground, @NonNull ImageView toggleButton) {
        this.root = root;
        this.container = container;
        this.toggleBackground = toggleBackground;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DidomiViewToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand, so the view binding
        // returned by bind is the same in either case.
        View root = inflater.inflate(R.layout.didomi_view_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DidomiViewToggleBinding bind(@NonNull View rootView) {
        // The root itself must be a FrameLayout; any other view type makes this cast throw
        // ClassCastException.
        FrameLayout self = (FrameLayout) rootView;
        int id = R.id.image_toggle_background;
        View toggleBackground = ViewBindings.findChildViewById(rootView, id);
        if (toggleBackground != null) {
            // The id variable is advanced before each lookup, so if that lookup fails it still
            // holds the missing child's id for the error message.
            id = R.id.image_toggle_button;
            ImageView toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton != null) {
                // The root is passed twice because the layout's root frame also serves as the
                // container field.
                return new DidomiViewToggleBinding(self, self, toggleBackground, toggleButton);
            }
        }

        // Reached when either child is missing; the resource name of whichever id failed is put
        // into the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
