/*
 * Binds a ConstraintLayout tree from R.layout.main_item_switch holding a SwitchCompat, a
 * Guideline, and title and subtitle text views. Both inflate overloads end in bind, so an instance
 * exists only when all four children were found. Otherwise bind throws with the resource name of
 * the first child that is missing. getRoot returns the same root that bind received, cast to
 * ConstraintLayout.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class MainItemSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat settingSwitch;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing. It is still a required lookup, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline settingSwitchGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private MainItemSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat settingSwitch, @NonNull Guideline settingSwitchGuideline,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.settingSwitch = settingSwitch;
    this.settingSwitchGuideline = settingSwitchGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the value passed to bind is always the
    // layout root, never the parent.
    View root = inflater.inflate(R.layout.main_item_switch, parent, false);
    // Requires a non-null parent when attachToParent is true. addView with no index places the
    // root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is setting_switch, setting_switch_guideline, subtitle, title. id is
      // overwritten before each search, so after a break it holds the one that just failed.
      id = R.id.setting_switch;
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.setting_switch_guideline;
      Guideline settingSwitchGuideline = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new MainItemSwitchBinding((ConstraintLayout) rootView, settingSwitch,
          settingSwitchGuideline, subtitle, title);
    }
    // Example: with only title absent, the first three lookups pass, id equals R.id.title, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
