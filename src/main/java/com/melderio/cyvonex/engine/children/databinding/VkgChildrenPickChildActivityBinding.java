/*
 * Wraps one inflated layout with a RelativeLayout root holding two required descendants, a
 * CommonPadHeader and a LinearLayout: inflate builds the hierarchy from the layout resource and
 * bind finds both by id. pickChildRootView is the root itself, so it and getRoot refer to the same
 * object.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.commonui.view.CommonPadHeader;

public final class VkgChildrenPickChildActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonPadHeader commonHeader;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout pickChildRootView;

  private VkgChildrenPickChildActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonPadHeader commonHeader, @NonNull LinearLayout container,
      @NonNull RelativeLayout pickChildRootView) {
    this.rootView = rootView;
    this.commonHeader = commonHeader;
    this.container = container;
    this.pickChildRootView = pickChildRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VkgChildrenPickChildActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VkgChildrenPickChildActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attachToParent true with a null parent throws at
    // the addView call.
    View root = inflater.inflate(R.layout.vkg_children_pick_child_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VkgChildrenPickChildActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common_header;
      // Checked before container, so if both are missing the message names common_header.
      CommonPadHeader commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Cast after both lookups, so missing views are reported before a root of the wrong type,
      // which throws ClassCastException here.
      RelativeLayout pickChildRootView = (RelativeLayout) rootView;

      return new VkgChildrenPickChildActivityBinding((RelativeLayout) rootView, commonHeader,
          container, pickChildRootView);
    }
    // The thrown NullPointerException carries the failed view's resource name, for example the
    // container id's name when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
