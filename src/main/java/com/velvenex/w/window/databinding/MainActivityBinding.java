/*
 * Binds the main_activity layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind looks up each required child by id, binds the two nested layouts through their own
 * bind methods, and stores everything in one immutable instance. Callers use getRoot for the whole
 * tree and the public fields for single children. Any failed lookup stops construction with an
 * exception naming the missing id, so a returned instance always has every field set.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View settingsBlock;

  @NonNull
  public final MainComposePermissionBinding settingsCompose;

  @NonNull
  public final View settingsDiv;

  @NonNull
  public final ImageView settingsOpen;

  @NonNull
  public final MainLayoutPermissionBinding settingsPermission;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier warnings;

  private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull View settingsBlock, @NonNull MainComposePermissionBinding settingsCompose,
      @NonNull View settingsDiv, @NonNull ImageView settingsOpen,
      @NonNull MainLayoutPermissionBinding settingsPermission, @NonNull TextView title,
      @NonNull Barrier warnings) {
    this.rootView = rootView;
    this.list = list;
    this.settingsBlock = settingsBlock;
    this.settingsCompose = settingsCompose;
    this.settingsDiv = settingsDiv;
    this.settingsOpen = settingsOpen;
    this.settingsPermission = settingsPermission;
    this.title = title;
    this.warnings = warnings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching
    // happens separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this block, id
    // still holds the first id that was not found. For example, if every earlier view is found but
    // R.id.title is missing, the message names title.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.settings_block;
      View settingsBlock = ViewBindings.findChildViewById(rootView, id);
      if (settingsBlock == null) {
        break missingId;
      }

      id = R.id.settings_compose;
      View settingsCompose = ViewBindings.findChildViewById(rootView, id);
      if (settingsCompose == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. An id missing inside the included
      // layout therefore throws from that class first, even if a later sibling such as
      // settings_div is also absent.
      MainComposePermissionBinding binding_settingsCompose = MainComposePermissionBinding.bind(settingsCompose);

      id = R.id.settings_div;
      View settingsDiv = ViewBindings.findChildViewById(rootView, id);
      if (settingsDiv == null) {
        break missingId;
      }

      id = R.id.settings_open;
      ImageView settingsOpen = ViewBindings.findChildViewById(rootView, id);
      if (settingsOpen == null) {
        break missingId;
      }

      id = R.id.settings_permission;
      View settingsPermission = ViewBindings.findChildViewById(rootView, id);
      if (settingsPermission == null) {
        break missingId;
      }
      MainLayoutPermissionBinding binding_settingsPermission = MainLayoutPermissionBinding.bind(settingsPermission);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warnings;
      Barrier warnings = ViewBindings.findChildViewById(rootView, id);
      if (warnings == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeded, so a wrong root type surfaces as
      // ClassCastException rather than the missing-id message.
      return new MainActivityBinding((ConstraintLayout) rootView, list, settingsBlock,
          binding_settingsCompose, settingsDiv, settingsOpen, binding_settingsPermission, title,
          warnings);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
