/*
 * Binds the views of the didomi_view_tv_item_switch layout: a LinearLayout root and three
 * TextViews for title, subtitle and status. Both inflate() overloads inflate the layout and pass
 * its root to bind(). bind() looks each child up by id and either returns a binding holding all of
 * them or throws, naming the first id it could not find.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A TV consent row that stubs inflate: title, subtitle and status; the root takes the clicks.
 */
public final class ConsentSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSwitchTvItemTitle;

  @NonNull
  public final TextView textSwitchTvItemSubtitle;

  @NonNull
  public final TextView textSwitchTvItemStatus;

  private ConsentSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView textSwitchTvItemTitle, @NonNull TextView textSwitchTvItemSubtitle, @NonNull TextView textSwitchTvItemStatus) {
    this.rootView = rootView;
    this.textSwitchTvItemTitle = textSwitchTvItemTitle;
    this.textSwitchTvItemSubtitle = textSwitchTvItemSubtitle;
    this.textSwitchTvItemStatus = textSwitchTvItemStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand, so bind() receives the
    // layout root rather than the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.didomi_view_tv_item_switch, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text_switch_tv_item_title;
      TextView textSwitchTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSwitchTvItemTitle == null) {
        break missingId;
      }

      id = R.id.text_switch_tv_item_subtitle;
      TextView textSwitchTvItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSwitchTvItemSubtitle == null) {
        break missingId;
      }

      id = R.id.text_switch_tv_item_status;
      TextView textSwitchTvItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (textSwitchTvItemStatus == null) {
        break missingId;
      }

      return new ConsentSwitchBinding((LinearLayout) rootView, textSwitchTvItemTitle, textSwitchTvItemSubtitle, textSwitchTvItemStatus);
    }
    // id holds the last id tried. For example, a missing subtitle reports
    // text_switch_tv_item_subtitle, because the status lookup never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
