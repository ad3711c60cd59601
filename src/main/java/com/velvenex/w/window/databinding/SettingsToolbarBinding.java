/*
 * Binds a toolbar layout from R.layout.settings_toolbar: a ConstraintLayout root holding an
 * ImageButton settingsBack and a TextView settingsTitle. It can be inflated alone or built from an
 * existing root by bind, which is how SettingsFragmentBinding wraps its settings_toolbar view.
 * Either way, bind checks both children and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class SettingsToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton settingsBack;

  @NonNull
  public final TextView settingsTitle;

  private SettingsToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton settingsBack, @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.settingsBack = settingsBack;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned binding's root is the toolbar layout itself. Attaching
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // settings_back is resolved before settings_title, so with both absent the exception names
      // settings_back.
      id = R.id.settings_back;
      ImageButton settingsBack = ViewBindings.findChildViewById(rootView, id);
      if (settingsBack == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout. When called from SettingsFragmentBinding,
      // this is the view found under settings_toolbar.
      return new SettingsToolbarBinding((ConstraintLayout) rootView, settingsBack, settingsTitle);
    }
    // id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
