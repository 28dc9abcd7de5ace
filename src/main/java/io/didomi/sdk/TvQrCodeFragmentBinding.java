/*
 * Binds the didomi_fragment_tv_qr_code layout: a ConstraintLayout root holding an image and two
 * text views. inflate creates the layout, attaches it only on request, and passes the root to
 * bind. bind looks up the image, subtitle and title by id, in that order, and throws on the first
 * one missing. The container field is the root itself, not a separate child.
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

public final class TvQrCodeFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView qrCodeImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private TvQrCodeFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView qrCodeImage,
            @NonNull ConstraintLayout container,
            @NonNull TextView subtitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.qrCodeImage = qrCodeImage;
        this.container = container;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvQrCodeFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that root is the ConstraintLayout itself. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.didomi_fragment_tv_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvQrCodeFragmentBinding bind(@NonNull View rootView) {

        int id;
        // Each failed lookup breaks out with id still set to the missing view. If the image is
        // present but the subtitle is missing, the message names text_ctv_qr_code_subtitle.
        missingId: {
            id = R.id.image_ctv_qr_code;
            ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImage == null) {
                break missingId;
            }

            // No lookup is done here, so container and getRoot() return the same object. This cast
            // runs before the subtitle and title checks, so a root that is not a ConstraintLayout
            // throws ClassCastException even when later ids are missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.text_ctv_qr_code_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.text_ctv_qr_code_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new TvQrCodeFragmentBinding((ConstraintLayout) rootView, qrCodeImage, container,
                    subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
