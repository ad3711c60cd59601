/*
 * Binds a ConstraintLayout root from R.layout.settings_fragment to a FrameLayout list container
 * and a nested toolbar binding. bind finds the container by a platform id and the toolbar by an
 * app id. It then delegates the toolbar's own children to SettingsToolbarBinding.bind, so one call
 * resolves both trees. Any absence at either level ends in a NullPointerException naming the
 * missing resource.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * Holds a binding rather than a view, so callers reach the toolbar's children through it and its
   * root through settingsToolbar.getRoot().
   */
  @NonNull
  public final SettingsToolbarBinding settingsToolbar;

  private SettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout listContainer, @NonNull SettingsToolbarBinding settingsToolbar) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.settingsToolbar = settingsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This id comes from android.R, not the app's R, so the layout must declare the container
      // with the framework id list_container.
      id = android.R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      // Held as a plain View because it is the root that SettingsToolbarBinding wraps. Its typed
      // children come from the nested binding below.
      View settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }
      // If the toolbar's own children are missing, SettingsToolbarBinding.bind throws its own
      // NullPointerException, which names the inner id, not settings_toolbar.
      SettingsToolbarBinding binding_settingsToolbar = SettingsToolbarBinding.bind(settingsToolbar);

      return new SettingsFragmentBinding((ConstraintLayout) rootView, listContainer,
          binding_settingsToolbar);
    }
    // Reached only when list_container or settings_toolbar itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
