/*
 * Holds references to the parts of R.layout.session_error under a ConstraintLayout root. The parts
 * are title and subtitle text, a TextView held as errorButton, two Guidelines, and two plain Views
 * named for an icon and its background. inflate always hands the new tree to bind, which looks up
 * the seven children in a fixed order and builds the binding only when all are present. A missing
 * child stops the lookups at once and produces a NullPointerException whose message carries that
 * child's resource name.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class SessionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so whatever the layout puts under error_button must be a TextView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView errorButton;

  /**
   * Guideline fields refer to ConstraintLayout helpers that render nothing. Layout changes that
   * drop them still break bind.
   */
  @NonNull
  public final Guideline errorGuideEnd;

  @NonNull
  public final Guideline errorGuideStart;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers get only the
   * View API.
   */
  @NonNull
  public final View errorIcon;

  @NonNull
  public final View errorIconBackground;

  @NonNull
  public final TextView errorSubtitle;

  @NonNull
  public final TextView errorTitle;

  private SessionErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorButton,
      @NonNull Guideline errorGuideEnd, @NonNull Guideline errorGuideStart,
      @NonNull View errorIcon, @NonNull View errorIconBackground, @NonNull TextView errorSubtitle,
      @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorGuideEnd = errorGuideEnd;
    this.errorGuideStart = errorGuideStart;
    this.errorIcon = errorIcon;
    this.errorIconBackground = errorIconBackground;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the root handed to bind is the layout root, never the
    // parent, whatever attachToParent says. When it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.session_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Seven lookups run in the order error_button, error_guide_end, error_guide_start,
      // error_icon, error_icon_background, error_subtitle, error_title. The first null ends the
      // block with id set to that entry.
      id = R.id.error_button;
      TextView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_guide_end;
      Guideline errorGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (errorGuideEnd == null) {
        break missingId;
      }

      id = R.id.error_guide_start;
      Guideline errorGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (errorGuideStart == null) {
        break missingId;
      }

      id = R.id.error_icon;
      View errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_icon_background;
      View errorIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorIconBackground == null) {
        break missingId;
      }

      id = R.id.error_subtitle;
      TextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // All seven children exist at this point. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new SessionErrorBinding((ConstraintLayout) rootView, errorButton, errorGuideEnd,
          errorGuideStart, errorIcon, errorIconBackground, errorSubtitle, errorTitle);
    }
    // Example: if error_icon is absent, the three earlier lookups succeed, id is R.id.error_icon,
    // and getResourceName yields its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
