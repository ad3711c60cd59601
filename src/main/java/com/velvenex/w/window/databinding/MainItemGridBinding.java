/*
 * Binds the main_item_grid layout, a FrameLayout with two required text views, grid_info and
 * grid_title. inflate creates the tree and hands it to bind, which resolves both ids and throws
 * naming the first one missing.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class MainItemGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gridInfo;

  @NonNull
  public final TextView gridTitle;

  /**
   * Only bind calls this constructor, after both lookups succeeded, so neither field is ever null.
   */
  private MainItemGridBinding(@NonNull FrameLayout rootView, @NonNull TextView gridInfo,
      @NonNull TextView gridTitle) {
    this.rootView = rootView;
    this.gridInfo = gridInfo;
    this.gridTitle = gridTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemGridBinding bind(@NonNull View rootView) {
    int id;
    // grid_info is looked up before grid_title, so when both are absent the message names
    // grid_info.
    missingId: {
      id = R.id.grid_info;
      TextView gridInfo = ViewBindings.findChildViewById(rootView, id);
      if (gridInfo == null) {
        break missingId;
      }

      id = R.id.grid_title;
      TextView gridTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; otherwise a
      // ClassCastException replaces the missing-id message.
      return new MainItemGridBinding((FrameLayout) rootView, gridInfo, gridTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
