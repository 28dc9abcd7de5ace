/*
 * Binds the didomi_view_header layout, whose root is a FrameLayout holding a logo ImageView and a
 * title TextView. inflate creates the layout, optionally adds it to a parent, then calls bind.
 * bind finds both children by id and wraps them with the root, or throws if either is absent.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imageHeaderLogo;
    @NonNull
    public final TextView textHeaderTitle;

    private HeaderBinding2(@NonNull FrameLayout rootView, @NonNull ImageView imageHeaderLogo, @NonNull TextView textHeaderTitle) {
        this.rootView = rootView;
        this.imageHeaderLogo = imageHeaderLogo;
        this.textHeaderTitle = textHeaderTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HeaderBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching and then adding the view by hand means the returned view is
        // always the layout's own root, which bind requires. When attachToParent is true,
        // viewGroup must be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.didomi_view_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static HeaderBinding2 bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure the exception names the first missing
        // child. For example, if the logo is found but the title is not, the message names
        // text_header_title.
        int id = R.id.image_header_logo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.text_header_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root is cast to FrameLayout; a layout with a different root type makes this
                // throw a ClassCastException.
                return new HeaderBinding2((FrameLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
