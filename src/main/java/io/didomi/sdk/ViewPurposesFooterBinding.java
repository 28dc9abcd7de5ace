/*
 * Binds the purposes footer layout: a LinearLayout root holding agree, disagree and save buttons,
 * a logo image and a save description text. inflate builds the tree and passes it to bind. bind
 * looks up the five children in a fixed order, nesting each check inside the previous one, and
 * throws at the first missing ID. Each found view is cast to the field type, so the layout's
 * widget classes must match those types.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewPurposesFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatButton agreeButton;
    @NonNull
    public final AppCompatButton disagreeButton;
    /**
     * Typed as a plain Button, unlike the two AppCompatButton fields. That cast only needs the
     * layout widget to be some Button.
     */
    @NonNull
    public final Button saveButton;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final TextView saveDescription;

    private ViewPurposesFooterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton agreeButton, @NonNull AppCompatButton disagreeButton, @NonNull Button saveButton, @NonNull AppCompatImageView logoImage, @NonNull TextView saveDescription) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.saveButton = saveButton;
        this.logoImage = logoImage;
        this.saveDescription = saveDescription;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPurposesFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean viewGroup_) {
        // Inflates detached so the parent only gives layout params. A true flag then adds the view
        // to the parent, which must not be null.
        View view = layoutInflater.inflate(R.layout.didomi_view_purposes_footer, viewGroup, false);
        if (viewGroup_) viewGroup.addView(view);
        return bind(view);
    }

    @NonNull
    public static ViewPurposesFooterBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so when one fails it holds that child's ID. For
        // example, if agree and disagree are found but save is missing, i is the save button ID
        // and later lookups never run.
        int i = R.id.button_purposes_footer_agree;
        AppCompatButton agreeButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (agreeButton != null) {
            i = R.id.button_purposes_footer_disagree;
            AppCompatButton disagreeButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
            if (disagreeButton != null) {
                i = R.id.button_purposes_footer_save;
                Button saveButton = (Button) ViewBindings.findChildViewById(view, i);
                if (saveButton != null) {
                    i = R.id.image_purposes_footer_logo;
                    AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (logoImage != null) {
                        i = R.id.text_purposes_footer_save_description;
                        TextView saveDescription = (TextView) ViewBindings.findChildViewById(view, i);
                        if (saveDescription != null) {
                            // The root is cast only after all five children are found, and it must
                            // be a LinearLayout.
                            return new ViewPurposesFooterBinding((LinearLayout) view, agreeButton, disagreeButton, saveButton, logoImage, saveDescription);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The resource name of i identifies the first
        // missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
