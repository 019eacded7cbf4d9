/*
 * Wraps one inflated layout with a ConstraintLayout root: inflate builds it from the layout
 * resource and hands it to bind, which looks up five required descendants, among them a Guideline,
 * and keeps them in final fields. changeKidNullParent is the root itself rather than a looked-up
 * view, so it is the same object getRoot returns. Any missing id aborts with an exception naming
 * it.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;

public final class VkgChildrenNonChildLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeKidNull;

  @NonNull
  public final Button changeKidNullAddBtn;

  @NonNull
  public final ImageView changeKidNullAvatar;

  /**
   * Same object as rootView; bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout changeKidNullParent;

  @NonNull
  public final TextView changeKidNullTips;

  @NonNull
  public final Guideline topGuide;

  private VkgChildrenNonChildLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeKidNull, @NonNull Button changeKidNullAddBtn,
      @NonNull ImageView changeKidNullAvatar, @NonNull ConstraintLayout changeKidNullParent,
      @NonNull TextView changeKidNullTips, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.changeKidNull = changeKidNull;
    this.changeKidNullAddBtn = changeKidNullAddBtn;
    this.changeKidNullAvatar = changeKidNullAvatar;
    this.changeKidNullParent = changeKidNullParent;
    this.changeKidNullTips = changeKidNullTips;
    this.topGuide = topGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VkgChildrenNonChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VkgChildrenNonChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root; a non-null
    // parent still supplies layout params, and attaching, when requested, needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.vkg_children_non_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VkgChildrenNonChildLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change_kid_null;
      ImageView changeKidNull = ViewBindings.findChildViewById(rootView, id);
      if (changeKidNull == null) {
        break missingId;
      }

      id = R.id.change_kid_null_add_btn;
      Button changeKidNullAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeKidNullAddBtn == null) {
        break missingId;
      }

      id = R.id.change_kid_null_avatar;
      ImageView changeKidNullAvatar = ViewBindings.findChildViewById(rootView, id);
      if (changeKidNullAvatar == null) {
        break missingId;
      }

      // This cast falls after three lookups and before two: a missing change_kid_null, add button
      // or avatar is reported first, but with a root that is not a ConstraintLayout a missing tips
      // view or guideline is never reached, as ClassCastException is thrown here.
      ConstraintLayout changeKidNullParent = (ConstraintLayout) rootView;

      id = R.id.change_kid_null_tips;
      TextView changeKidNullTips = ViewBindings.findChildViewById(rootView, id);
      if (changeKidNullTips == null) {
        break missingId;
      }

      id = R.id.top_guide;
      // The guideline is looked up like any other view and is required; if it is the only one
      // missing, the message names top_guide.
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      return new VkgChildrenNonChildLayoutBinding((ConstraintLayout) rootView, changeKidNull,
          changeKidNullAddBtn, changeKidNullAvatar, changeKidNullParent, changeKidNullTips,
          topGuide);
    }
    // Reached only through break; getResourceName resolves the failed id so the exception text
    // carries a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
