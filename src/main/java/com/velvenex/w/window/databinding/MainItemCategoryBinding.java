/*
 * Wraps the main_item_category layout, whose root is a SwitchCompat. bind performs no child
 * lookups and exposes that one root under two names.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.velvenex.w.window.R;

public final class MainItemCategoryBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  /**
   * Refers to the very same object as rootView, because bind assigns both from one cast, so
   * changes made through title show on the root.
   */
  @NonNull
  public final SwitchCompat title;

  private MainItemCategoryBinding(@NonNull SwitchCompat rootView, @NonNull SwitchCompat title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException before any instance exists if the inflated root is not a
    // SwitchCompat.
    SwitchCompat title = (SwitchCompat) rootView;

    return new MainItemCategoryBinding((SwitchCompat) rootView, title);
  }
}
