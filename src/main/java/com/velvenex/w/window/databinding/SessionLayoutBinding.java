/*
 * Binds a FrameLayout root from R.layout.session_layout to its three custom children: an
 * ArtboardView, a BlinkingView and an ErrorView. Both inflate overloads create the tree and call
 * bind. bind finds each child by id in turn and either returns a binding with all three set or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;
import com.velvenex.w.window.artboard.BlinkingView;
import com.velvenex.w.window.artboard.ErrorView;
import com.velvenex.w.window.view.ArtboardView;

public final class SessionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArtboardView artboard;

  @NonNull
  public final BlinkingView blinking;

  @NonNull
  public final ErrorView error;

  private SessionLayoutBinding(@NonNull FrameLayout rootView, @NonNull ArtboardView artboard,
      @NonNull BlinkingView blinking, @NonNull ErrorView error) {
    this.rootView = rootView;
    this.artboard = artboard;
    this.blinking = blinking;
    this.error = error;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself. Attaching happens only below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.session_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The fixed order artboard, blinking, error decides which id the exception reports when
      // several are absent.
      id = R.id.artboard;
      // The generic result is assigned straight to ArtboardView, so a view of another class under
      // this id fails with ClassCastException instead of the missing-view message.
      ArtboardView artboard = ViewBindings.findChildViewById(rootView, id);
      if (artboard == null) {
        break missingId;
      }

      id = R.id.blinking;
      BlinkingView blinking = ViewBindings.findChildViewById(rootView, id);
      if (blinking == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // Reached only with all three children found. The cast requires the layout root to be a
      // FrameLayout.
      return new SessionLayoutBinding((FrameLayout) rootView, artboard, blinking, error);
    }
    // id still holds R.id.artboard, R.id.blinking or R.id.error, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
