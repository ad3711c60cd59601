/*
 * Gives typed access to the two text views, rulerInfo and rulerTitle, inside a FrameLayout root
 * inflated from R.layout.main_item_ruler. inflate creates the tree and always routes it through
 * bind. bind throws a NullPointerException naming the first absent id instead of returning a
 * partial object.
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

public final class MainItemRulerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rulerInfo;

  @NonNull
  public final TextView rulerTitle;

  private MainItemRulerBinding(@NonNull FrameLayout rootView, @NonNull TextView rulerInfo,
      @NonNull TextView rulerTitle) {
    this.rootView = rootView;
    this.rulerInfo = rulerInfo;
    this.rulerTitle = rulerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root pick up LayoutParams for that
    // container without being added to it yet. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.main_item_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemRulerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ruler_info is checked before ruler_title, so if both are absent the exception names
      // ruler_info.
      id = R.id.ruler_info;
      TextView rulerInfo = ViewBindings.findChildViewById(rootView, id);
      if (rulerInfo == null) {
        break missingId;
      }

      id = R.id.ruler_title;
      TextView rulerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rulerTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. getRoot then returns that same
      // instance.
      return new MainItemRulerBinding((FrameLayout) rootView, rulerInfo, rulerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
