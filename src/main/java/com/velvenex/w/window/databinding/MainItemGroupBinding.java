/*
 * Binds the main_item_group layout, a ConstraintLayout holding a LinearLayout, a title TextView
 * and a Guideline. bind looks them up in that order and builds the instance only when all three
 * are found, so every field is set on any returned binding.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class MainItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout groupChips;

  @NonNull
  public final TextView groupTitle;

  /**
   * The Guideline is required just like the visible views, so removing it from the layout makes
   * bind throw, even though no code shown here reads it.
   */
  @NonNull
  public final Guideline guideline;

  private MainItemGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupChips, @NonNull TextView groupTitle,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.groupChips = groupChips;
    this.groupTitle = groupTitle;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // id carries the first missing id out of the block. If only guideline is missing, both earlier
    // lookups succeed and the message names guideline.
    missingId: {
      id = R.id.group_chips;
      LinearLayout groupChips = ViewBindings.findChildViewById(rootView, id);
      if (groupChips == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type would be.
      return new MainItemGroupBinding((ConstraintLayout) rootView, groupChips, groupTitle,
          guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
