/*
 * Binds the changelog row from R.layout.list_item: a LinearLayout root holding the title, release
 * date and summary text views. bind finds each by id in turn and throws a NullPointerException
 * naming the first one it could not find.
 */
package com.velvenex.w.changelog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvenex.w.changelog.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clItemRelease;

  @NonNull
  public final TextView clItemSumm;

  @NonNull
  public final TextView clItemTitle;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView clItemRelease,
      @NonNull TextView clItemSumm, @NonNull TextView clItemTitle) {
    this.rootView = rootView;
    this.clItemRelease = clItemRelease;
    this.clItemSumm = clItemSumm;
    this.clItemTitle = clItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_item_release;
      TextView clItemRelease = ViewBindings.findChildViewById(rootView, id);
      if (clItemRelease == null) {
        break missingId;
      }

      id = R.id.cl_item_summ;
      TextView clItemSumm = ViewBindings.findChildViewById(rootView, id);
      if (clItemSumm == null) {
        break missingId;
      }

      id = R.id.cl_item_title;
      TextView clItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (clItemTitle == null) {
        break missingId;
      }

      return new ListItemBinding((LinearLayout) rootView, clItemRelease, clItemSumm, clItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
