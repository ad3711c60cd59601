/*
 * Binds the main_compose_permission layout, a ConstraintLayout holding two text views. It works
 * either after inflating the layout itself or when MainActivityBinding passes in its
 * settings_compose view. bind looks the two ids up in order and builds the instance only when both
 * exist; otherwise it throws with the first missing id's name.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class MainComposePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView permisisonSubtitle;

  @NonNull
  public final TextView permissionTitle;

  private MainComposePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView permisisonSubtitle, @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.permisisonSubtitle = permisisonSubtitle;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainComposePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainComposePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the optional addView below is the only attachment, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_compose_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainComposePermissionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the view that was missing.
    // permisison_subtitle is checked first and is the one reported if both are absent.
    missingId: {
      id = R.id.permisison_subtitle;
      TextView permisisonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (permisisonSubtitle == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout, which also holds when the
      // root is the settings_compose view handed over by MainActivityBinding.
      return new MainComposePermissionBinding((ConstraintLayout) rootView, permisisonSubtitle,
          permissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
