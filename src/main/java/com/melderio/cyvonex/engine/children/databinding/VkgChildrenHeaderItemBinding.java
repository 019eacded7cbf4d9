/*
 * Wraps one inflated layout whose root is a FrameLayout: inflate builds it from the layout
 * resource and passes the root to bind, which finds three required image views by id and returns a
 * binding holding them. The root is stored twice, as rootView and as avatarRoot, so getRoot and
 * avatarRoot always return the same object.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;

public final class VkgChildrenHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarRoot;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivCheckedBorder;

  @NonNull
  public final ImageView ivHeader;

  private VkgChildrenHeaderItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarRoot, @NonNull ImageView ivChecked,
      @NonNull ImageView ivCheckedBorder, @NonNull ImageView ivHeader) {
    this.rootView = rootView;
    this.avatarRoot = avatarRoot;
    this.ivChecked = ivChecked;
    this.ivCheckedBorder = ivCheckedBorder;
    this.ivHeader = ivHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VkgChildrenHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VkgChildrenHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true it is added to parent afterwards,
    // so parent must then not be null.
    View root = inflater.inflate(R.layout.vkg_children_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VkgChildrenHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // avatarRoot is the root itself, cast before any lookup, so a root that is not a FrameLayout
      // fails with ClassCastException even when a child view is also missing.
      FrameLayout avatarRoot = (FrameLayout) rootView;

      id = R.id.iv_checked;
      // The first missing id in the order iv_checked, iv_checked_border, iv_header is the one
      // reported; for instance, with the border and header both gone the message names
      // iv_checked_border.
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_checked_border;
      ImageView ivCheckedBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedBorder == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      return new VkgChildrenHeaderItemBinding((FrameLayout) rootView, avatarRoot, ivChecked,
          ivCheckedBorder, ivHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
