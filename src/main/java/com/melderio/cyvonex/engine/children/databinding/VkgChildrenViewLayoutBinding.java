/*
 * Wraps one inflated layout with a ConstraintLayout root and seven required descendants of mixed
 * view types. inflate builds the hierarchy from the layout resource and passes it to bind, which
 * finds each descendant by id and returns a binding only when all seven exist; otherwise it throws
 * naming the first id not found.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;

public final class VkgChildrenViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView header;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView ivMarked;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeContainer;

  /**
   * Every field is final and assigned once, so the view references stay fixed for the life of the
   * binding.
   */
  private VkgChildrenViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageView header, @NonNull LinearLayout headerContainer,
      @NonNull ImageView ivMarked, @NonNull TextView name, @NonNull TextView time,
      @NonNull LinearLayout timeContainer) {
    this.rootView = rootView;
    this.date = date;
    this.header = header;
    this.headerContainer = headerContainer;
    this.ivMarked = ivMarked;
    this.name = name;
    this.time = time;
    this.timeContainer = timeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VkgChildrenViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VkgChildrenViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned, not the parent; a parent given here only shapes layout params
    // until it is added below, which requires it to be non-null.
    View root = inflater.inflate(R.layout.vkg_children_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VkgChildrenViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date;
      // Lookups follow the order date, header, header_container, iv_marked, name, time,
      // time_container; with header and time both missing, only header is reported.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_marked;
      ImageView ivMarked = ViewBindings.findChildViewById(rootView, id);
      if (ivMarked == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once every child id has been found.
      return new VkgChildrenViewLayoutBinding((ConstraintLayout) rootView, date, header,
          headerContainer, ivMarked, name, time, timeContainer);
    }
    // Reached only by break; the message joins a fixed prefix with the resource name of the failed
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
