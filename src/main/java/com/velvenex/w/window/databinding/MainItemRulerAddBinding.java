/*
 * Holds typed references to the twelve child views of the R.layout.main_item_ruler_add tree, whose
 * root is a ConstraintLayout. The children are a ColorPicker, a ColorCircle, two EditTexts, four
 * TextViews, two LinearLayouts and create and cancel Buttons. Both inflate overloads build the
 * tree and hand it to bind. bind looks up every child by id and either returns a fully populated
 * instance or throws. Callers reach the widgets through the public final fields and the root
 * through getRoot, and every field stays non-null for the life of the object.
 */
package com.velvenex.w.window.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.window.R;
import com.velvenex.w.window.color.ColorCircle;
import com.velvenex.w.window.color.ColorPicker;

public final class MainItemRulerAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final ColorCircle colorSelected;

  @NonNull
  public final Button createRulerCancel;

  @NonNull
  public final LinearLayout createRulerColor;

  @NonNull
  public final Button createRulerCreate;

  @NonNull
  public final TextView createRulerGravity;

  @NonNull
  public final TextView createRulerLineType;

  @NonNull
  public final TextView createRulerOrientation;

  @NonNull
  public final EditText createRulerTitle;

  @NonNull
  public final LinearLayout createRulerType;

  @NonNull
  public final TextView createRulerUnit;

  @NonNull
  public final EditText createRulerValue;

  private MainItemRulerAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorPicker colorPicker, @NonNull ColorCircle colorSelected,
      @NonNull Button createRulerCancel, @NonNull LinearLayout createRulerColor,
      @NonNull Button createRulerCreate, @NonNull TextView createRulerGravity,
      @NonNull TextView createRulerLineType, @NonNull TextView createRulerOrientation,
      @NonNull EditText createRulerTitle, @NonNull LinearLayout createRulerType,
      @NonNull TextView createRulerUnit, @NonNull EditText createRulerValue) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.colorSelected = colorSelected;
    this.createRulerCancel = createRulerCancel;
    this.createRulerColor = createRulerColor;
    this.createRulerCreate = createRulerCreate;
    this.createRulerGravity = createRulerGravity;
    this.createRulerLineType = createRulerLineType;
    this.createRulerOrientation = createRulerOrientation;
    this.createRulerTitle = createRulerTitle;
    this.createRulerType = createRulerType;
    this.createRulerUnit = createRulerUnit;
    this.createRulerValue = createRulerValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemRulerAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_ attributes into
    // LayoutParams, so the caller that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemRulerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. Passing parent still gives that root LayoutParams suited to the container, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.main_item_ruler_add, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemRulerAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so a break leaves id naming the view that was
      // not found. Views are checked in this fixed order, so only the first missing one is
      // reported. findChildViewById searches below rootView, not rootView itself.
      id = R.id.color_picker;
      // The generic result is assigned straight to the declared type, so a view of another class
      // under this id fails with ClassCastException rather than with the missing-view error.
      ColorPicker colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.color_selected;
      ColorCircle colorSelected = ViewBindings.findChildViewById(rootView, id);
      if (colorSelected == null) {
        break missingId;
      }

      id = R.id.create_ruler_cancel;
      Button createRulerCancel = ViewBindings.findChildViewById(rootView, id);
      if (createRulerCancel == null) {
        break missingId;
      }

      id = R.id.create_ruler_color;
      LinearLayout createRulerColor = ViewBindings.findChildViewById(rootView, id);
      if (createRulerColor == null) {
        break missingId;
      }

      id = R.id.create_ruler_create;
      Button createRulerCreate = ViewBindings.findChildViewById(rootView, id);
      if (createRulerCreate == null) {
        break missingId;
      }

      id = R.id.create_ruler_gravity;
      TextView createRulerGravity = ViewBindings.findChildViewById(rootView, id);
      if (createRulerGravity == null) {
        break missingId;
      }

      id = R.id.create_ruler_line_type;
      TextView createRulerLineType = ViewBindings.findChildViewById(rootView, id);
      if (createRulerLineType == null) {
        break missingId;
      }

      id = R.id.create_ruler_orientation;
      TextView createRulerOrientation = ViewBindings.findChildViewById(rootView, id);
      if (createRulerOrientation == null) {
        break missingId;
      }

      id = R.id.create_ruler_title;
      EditText createRulerTitle = ViewBindings.findChildViewById(rootView, id);
      if (createRulerTitle == null) {
        break missingId;
      }

      id = R.id.create_ruler_type;
      LinearLayout createRulerType = ViewBindings.findChildViewById(rootView, id);
      if (createRulerType == null) {
        break missingId;
      }

      id = R.id.create_ruler_unit;
      TextView createRulerUnit = ViewBindings.findChildViewById(rootView, id);
      if (createRulerUnit == null) {
        break missingId;
      }

      id = R.id.create_ruler_value;
      EditText createRulerValue = ViewBindings.findChildViewById(rootView, id);
      if (createRulerValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new MainItemRulerAddBinding((ConstraintLayout) rootView, colorPicker, colorSelected,
          createRulerCancel, createRulerColor, createRulerCreate, createRulerGravity,
          createRulerLineType, createRulerOrientation, createRulerTitle, createRulerType,
          createRulerUnit, createRulerValue);
    }
    // getResourceName turns the integer id into its full resource name, of the form
    // package:id/color_selected when that view is absent, so the message names the layout entry
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
