/*
 * Binds the main_item_grid_add layout, a ConstraintLayout with seventeen required children: two
 * views from the app's color package, two buttons, three LinearLayout containers, five EditText
 * fields and five TextViews. inflate builds the tree, and bind resolves every child by id in a
 * fixed order and passes them by position to the private constructor. One missing id aborts the
 * whole binding with an exception naming it, so callers never receive a partly filled instance.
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

public final class MainItemGridAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final ColorCircle colorSelected;

  @NonNull
  public final Button createGridCancel;

  @NonNull
  public final LinearLayout createGridColor;

  @NonNull
  public final EditText createGridColorAlpha;

  @NonNull
  public final LinearLayout createGridColrowContainer;

  @NonNull
  public final EditText createGridColrowCount;

  @NonNull
  public final EditText createGridColrowGutter;

  @NonNull
  public final TextView createGridColrowGutterUnit;

  @NonNull
  public final EditText createGridColrowOffset;

  @NonNull
  public final TextView createGridColrowOffsetUnit;

  @NonNull
  public final TextView createGridColrowType;

  @NonNull
  public final Button createGridCreate;

  @NonNull
  public final TextView createGridType;

  @NonNull
  public final LinearLayout createGridTypeContainer;

  @NonNull
  public final TextView createGridUnit;

  @NonNull
  public final EditText createGridValue;

  /**
   * Parameters are positional and many share a type: five EditText and five TextView. Reordering
   * them here or in the call at the end of bind still compiles but assigns views to the wrong
   * fields, so both lists must stay in the same order.
   */
  private MainItemGridAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorPicker colorPicker, @NonNull ColorCircle colorSelected,
      @NonNull Button createGridCancel, @NonNull LinearLayout createGridColor,
      @NonNull EditText createGridColorAlpha,
      @NonNull LinearLayout createGridColrowContainer, @NonNull EditText createGridColrowCount,
      @NonNull EditText createGridColrowGutter, @NonNull TextView createGridColrowGutterUnit,
      @NonNull EditText createGridColrowOffset, @NonNull TextView createGridColrowOffsetUnit,
      @NonNull TextView createGridColrowType, @NonNull Button createGridCreate,
      @NonNull TextView createGridType, @NonNull LinearLayout createGridTypeContainer,
      @NonNull TextView createGridUnit, @NonNull EditText createGridValue) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.colorSelected = colorSelected;
    this.createGridCancel = createGridCancel;
    this.createGridColor = createGridColor;
    this.createGridColorAlpha = createGridColorAlpha;
    this.createGridColrowContainer = createGridColrowContainer;
    this.createGridColrowCount = createGridColrowCount;
    this.createGridColrowGutter = createGridColrowGutter;
    this.createGridColrowGutterUnit = createGridColrowGutterUnit;
    this.createGridColrowOffset = createGridColrowOffset;
    this.createGridColrowOffsetUnit = createGridColrowOffsetUnit;
    this.createGridColrowType = createGridColrowType;
    this.createGridCreate = createGridCreate;
    this.createGridType = createGridType;
    this.createGridTypeContainer = createGridTypeContainer;
    this.createGridUnit = createGridUnit;
    this.createGridValue = createGridValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemGridAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent-derived layout parameters and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemGridAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_item_grid_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemGridAddBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the first missing view. If
    // create_grid_color_alpha is absent, the block exits there with id equal to
    // R.id.create_grid_color_alpha, and later lookups such as create_grid_value never run.
    missingId: {
      id = R.id.color_picker;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // here with ClassCastException instead of producing the missing-id message.
      ColorPicker colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.color_selected;
      // Like the picker above, this id must resolve to a ColorCircle or the assignment fails with
      // a cast error.
      ColorCircle colorSelected = ViewBindings.findChildViewById(rootView, id);
      if (colorSelected == null) {
        break missingId;
      }

      id = R.id.create_grid_cancel;
      Button createGridCancel = ViewBindings.findChildViewById(rootView, id);
      if (createGridCancel == null) {
        break missingId;
      }

      id = R.id.create_grid_color;
      LinearLayout createGridColor = ViewBindings.findChildViewById(rootView, id);
      if (createGridColor == null) {
        break missingId;
      }

      id = R.id.create_grid_color_alpha;
      EditText createGridColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (createGridColorAlpha == null) {
        break missingId;
      }

      id = R.id.create_grid_colrow_container;
      LinearLayout createGridColrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (createGridColrowContainer == null) {
        break missingId;
      }

      id = R.id.create_grid_colrow_count;
      EditText createGridColrowCount = ViewBindings.findChildViewById(rootView, id);
      if (createGridColrowCount == null) {
        break missingId;
      }

      id = R.id.create_grid_colrow_gutter;
      EditText createGridColrowGutter = ViewBindings.findChildViewById(rootView, id);
      if (createGridColrowGutter == null) {
        break missingId;
      }

      id = R.id.create_grid_colrow_gutter_unit;
      TextView createGridColrowGutterUnit = ViewBindings.findChildViewById(rootView, id);
      if (createGridColrowGutterUnit == null) {
        break missingId;
      }

      id = R.id.create_grid_colrow_offset;
      EditText createGridColrowOffset = ViewBindings.findChildViewById(rootView, id);
      if (createGridColrowOffset == null) {
        break missingId;
      }

      id = R.id.create_grid_colrow_offset_unit;
      TextView createGridColrowOffsetUnit = ViewBindings.findChildViewById(rootView, id);
      if (createGridColrowOffsetUnit == null) {
        break missingId;
      }

      id = R.id.create_grid_colrow_type;
      TextView createGridColrowType = ViewBindings.findChildViewById(rootView, id);
      if (createGridColrowType == null) {
        break missingId;
      }

      id = R.id.create_grid_create;
      Button createGridCreate = ViewBindings.findChildViewById(rootView, id);
      if (createGridCreate == null) {
        break missingId;
      }

      id = R.id.create_grid_type;
      TextView createGridType = ViewBindings.findChildViewById(rootView, id);
      if (createGridType == null) {
        break missingId;
      }

      id = R.id.create_grid_type_container;
      LinearLayout createGridTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (createGridTypeContainer == null) {
        break missingId;
      }

      id = R.id.create_grid_unit;
      TextView createGridUnit = ViewBindings.findChildViewById(rootView, id);
      if (createGridUnit == null) {
        break missingId;
      }

      id = R.id.create_grid_value;
      EditText createGridValue = ViewBindings.findChildViewById(rootView, id);
      if (createGridValue == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list; neighbouring same-typed
      // arguments such as createGridColrowGutter and createGridColrowOffset must not swap.
      return new MainItemGridAddBinding((ConstraintLayout) rootView, colorPicker, colorSelected,
          createGridCancel, createGridColor, createGridColorAlpha, createGridColrowContainer,
          createGridColrowCount, createGridColrowGutter, createGridColrowGutterUnit,
          createGridColrowOffset, createGridColrowOffsetUnit, createGridColrowType, createGridCreate,
          createGridType, createGridTypeContainer, createGridUnit, createGridValue);
    }
    // getResourceName converts the stored id into its resource name. NullPointerException is the
    // type a caller sees when a layout lacks any one of the seventeen children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
