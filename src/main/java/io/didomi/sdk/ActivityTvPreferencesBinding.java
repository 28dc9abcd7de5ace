/*
 * Binds the TV preferences layout to typed fields. inflate builds the layout and hands it to bind.
 * bind looks up each required child by id and either returns the binding or throws, naming the
 * first id it could not find. The menu child is wrapped in its own MenuBinding rather than kept as
 * a plain View.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The TV preferences activity: background, menu, and the primary and secondary fragment containers.
 */
public final class ActivityTvPreferencesBinding implements ViewBinding {
  /**
   * Private; reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewCtvPreferencesBackground;

  @NonNull
  public final MenuBinding menuLayout;

  @NonNull
  public final FrameLayout containerCtvPreferencesPrimary;

  private ActivityTvPreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull View viewCtvPreferencesBackground, @NonNull MenuBinding menuLayout, @NonNull FrameLayout containerCtvPreferencesPrimary) {
    this.rootView = rootView;
    this.viewCtvPreferencesBackground = viewCtvPreferencesBackground;
    this.menuLayout = menuLayout;
    this.containerCtvPreferencesPrimary = containerCtvPreferencesPrimary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the root itself when asked. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.didomi_activity_tv_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvPreferencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.view_ctv_preferences_background;
      View viewCtvPreferencesBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewCtvPreferencesBackground == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      View menuLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutView == null) {
        break missingId;
      }
      // Built only after the menu view is found, so MenuBinding.bind receives a non-null view.
      MenuBinding menuLayout = MenuBinding.bind(menuLayoutView);

      id = R.id.container_ctv_preferences_primary;
      FrameLayout containerCtvPreferencesPrimary = ViewBindings.findChildViewById(rootView, id);
      if (containerCtvPreferencesPrimary == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityTvPreferencesBinding((ConstraintLayout) rootView, viewCtvPreferencesBackground, menuLayout, containerCtvPreferencesPrimary);
    }
    // For example, if menu_layout is absent, id still holds R.id.menu_layout, and getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
