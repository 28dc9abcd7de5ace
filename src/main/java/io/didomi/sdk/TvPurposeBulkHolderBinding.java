/*
 * Binds the two text views of the didomi_holder_tv_purpose_bulk layout. inflate creates the
 * layout, attaches it only on request, and passes the root to bind. bind finds the status and
 * title by id, and it either returns a binding with both or throws naming the first id it could
 * not find.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class TvPurposeBulkHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView title;

    private TvPurposeBulkHolderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView status,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.status = status;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvPurposeBulkHolderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that root is the layout itself. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_bulk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvPurposeBulkHolderBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run status first, then title. If both are missing, the exception names the
        // status id, because the first failure breaks out.
        missingId: {
            id = R.id.text_ctv_purpose_bulk_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.text_ctv_purpose_bulk_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new TvPurposeBulkHolderBinding((LinearLayout) rootView, status, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
