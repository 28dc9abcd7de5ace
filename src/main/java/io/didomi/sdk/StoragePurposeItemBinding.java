/*
 * Binds the device-storage-disclosure purpose item layout, whose root is a LinearLayout holding a
 * bullet TextView and a title TextView. inflate creates the layout, optionally attaches it, then
 * calls bind. bind looks up both children and builds the binding, or throws naming the first child
 * it cannot find.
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

public final class StoragePurposeItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bullet;
    @NonNull
    public final TextView title;

    private StoragePurposeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textStoragePurposeItemBullet, @NonNull TextView textStoragePurposeItemTitle) {
        this.rootView = rootView;
        this.bullet = textStoragePurposeItemBullet;
        this.title = textStoragePurposeItemTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StoragePurposeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so that bind always receives the layout root. The
        // parent is added to afterwards only on request, which requires a non-null viewGroup when
        // attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.didomi_view_device_storage_disclosure_purpose_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static StoragePurposeItemBinding bind(@NonNull View view) {
        // The bullet is looked up first and id always holds the id of the latest lookup. If the
        // bullet is present but the title is missing, the exception reports
        // text_storage_purpose_item_title.
        int id = R.id.text_storage_purpose_item_bullet;
        TextView textStoragePurposeItemBullet = (TextView) ViewBindings.findChildViewById(view, id);
        if (textStoragePurposeItemBullet != null) {
            id = R.id.text_storage_purpose_item_title;
            TextView textStoragePurposeItemTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (textStoragePurposeItemTitle != null) {
                // The root must be a LinearLayout; any other root type causes a ClassCastException
                // here.
                return new StoragePurposeItemBinding((LinearLayout) view, textStoragePurposeItemBullet, textStoragePurposeItemTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
