/*
 * Binds the views of the didomi_holder_tv_purpose_additional_info_vendors_count layout. inflate
 * builds the layout without attaching it, optionally adds it to the parent, then hands it to bind.
 * bind looks up the button, title and divider by id and returns a binding that holds them along
 * with the root. A missing child makes bind throw, so a returned binding always has all three
 * views set.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TvPurposeAdditionalInfoVendorsCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;

    private TvPurposeAdditionalInfoVendorsCountBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button button,
            @NonNull TextView title,
            @NonNull View divider) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvPurposeAdditionalInfoVendorsCountBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than the parent, and
        // bind needs the root. Passing attachToParent as true requires a non-null parent, or the
        // addView call throws NullPointerException.
        View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_additional_info_vendors_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvPurposeAdditionalInfoVendorsCountBinding bind(@NonNull View rootView) {

        int id;
        // The labeled block lets each failed lookup break out while id still holds the view being
        // sought. For example, if the button is found but the title is not, id holds the title id
        // and the message names that resource.
        missingId: {
            id = R.id.button_ctv_purpose_additional_info_vendors_count;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.text_ctv_purpose_additional_info_vendors_count_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_ctv_purpose_detail_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new TvPurposeAdditionalInfoVendorsCountBinding((LinearLayout) rootView, button,
                    title, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
