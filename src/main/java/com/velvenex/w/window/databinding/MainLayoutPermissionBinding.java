/*
 * Exposes the two text views of the permission layout, permissionTitle and permisisonSubtitle,
 * under a ConstraintLayout root inflated from R.layout.main_layout_permission. inflate builds the
 * tree and passes it to bind. bind resolves each id and either constructs the binding or throws a
 * NullPointerException naming the missing view.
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

public final class MainLayoutPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.permisison_subtitle in bind, where it is looked up first, ahead of
   * permissionTitle.
   */
  @NonNull
  public final TextView permisisonSubtitle;

  @NonNull
  public final TextView permissionTitle;

  private MainLayoutPermissionBinding(@NonNull ConstraintLayout rootView,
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
  public static MainLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. Only the attachToParent branch below adds it, and that branch
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // Both children were found. The cast fails with ClassCastException if the inflated root is
      // not a ConstraintLayout.
      return new MainLayoutPermissionBinding((ConstraintLayout) rootView, permisisonSubtitle,
          permissionTitle);
    }
    // Only reached through a break, so id holds the failing lookup, either
    // R.id.permisison_subtitle or R.id.permission_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
