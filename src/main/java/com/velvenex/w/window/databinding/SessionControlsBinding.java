/*
 * Binds a LinearLayout root from R.layout.session_controls with a warning text view and a toggle
 * button. bind resolves the two children by id and reuses the root itself as controlsRoot. As a
 * result, getRoot and controlsRoot return the same object. A missing child ends bind with a
 * NullPointerException carrying its resource name.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class SessionControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView composeWarning;

  /**
   * Same instance as rootView. It is filled from the cast root, not from a lookup.
   */
  @NonNull
  public final LinearLayout controlsRoot;

  @NonNull
  public final Button toggle;

  private SessionControlsBinding(@NonNull LinearLayout rootView, @NonNull TextView composeWarning,
      @NonNull LinearLayout controlsRoot, @NonNull Button toggle) {
    this.rootView = rootView;
    this.composeWarning = composeWarning;
    this.controlsRoot = controlsRoot;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always receives the LinearLayout root. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.session_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // compose_warning is checked before toggle, so it is the one reported when both are absent.
      id = R.id.compose_warning;
      TextView composeWarning = ViewBindings.findChildViewById(rootView, id);
      if (composeWarning == null) {
        break missingId;
      }

      // No id lookup here: findChildViewById only searches beneath rootView, so a view whose id
      // sits on the root itself is taken directly. Because nothing is checked, this step never
      // becomes the reported missing id, and a non-LinearLayout root fails here with
      // ClassCastException.
      LinearLayout controlsRoot = (LinearLayout) rootView;

      id = R.id.toggle;
      Button toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Both LinearLayout arguments are the same object, so later changes through either field
      // affect the one root.
      return new SessionControlsBinding((LinearLayout) rootView, composeWarning, controlsRoot,
          toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
