/*
 * Gives typed access to the views of one layout: both inflate overloads build the hierarchy from
 * that layout resource and pass its root to bind, which looks up four required descendants by id
 * and keeps them, with the root, in final fields. bind can also be called directly on a view that
 * is already inflated. Because the constructor is reached only after every lookup succeeds, each
 * field of a built binding is non-null.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;

public final class VkgChildrenAiLessonRecyChildLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat vkgChildrenAiLessonRecyAddChild;

  @NonNull
  public final ImageView vkgChildrenAiLessonRecyAddChildImage;

  @NonNull
  public final TextView vkgChildrenAiLessonRecyAddChildText;

  @NonNull
  public final TextView vkgChildrenAiLessonRecyTextName;

  private VkgChildrenAiLessonRecyChildLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat vkgChildrenAiLessonRecyAddChild,
      @NonNull ImageView vkgChildrenAiLessonRecyAddChildImage,
      @NonNull TextView vkgChildrenAiLessonRecyAddChildText,
      @NonNull TextView vkgChildrenAiLessonRecyTextName) {
    this.rootView = rootView;
    this.vkgChildrenAiLessonRecyAddChild = vkgChildrenAiLessonRecyAddChild;
    this.vkgChildrenAiLessonRecyAddChildImage = vkgChildrenAiLessonRecyAddChildImage;
    this.vkgChildrenAiLessonRecyAddChildText = vkgChildrenAiLessonRecyAddChildText;
    this.vkgChildrenAiLessonRecyTextName = vkgChildrenAiLessonRecyTextName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VkgChildrenAiLessonRecyChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VkgChildrenAiLessonRecyChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params and the
    // returned view is the layout's own root, not the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.vkg_children_ai_lesson_recy_child_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VkgChildrenAiLessonRecyChildLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.vkg_children_ai_lesson_recy_add_child;
      // Lookups run in a fixed order and stop at the first miss; if both the image and the name
      // text were absent, the exception would name only the image's id.
      LinearLayoutCompat vkgChildrenAiLessonRecyAddChild = ViewBindings.findChildViewById(rootView, id);
      if (vkgChildrenAiLessonRecyAddChild == null) {
        break missingId;
      }

      id = R.id.vkg_children_ai_lesson_recy_add_child_image;
      ImageView vkgChildrenAiLessonRecyAddChildImage = ViewBindings.findChildViewById(rootView, id);
      if (vkgChildrenAiLessonRecyAddChildImage == null) {
        break missingId;
      }

      id = R.id.vkg_children_ai_lesson_recy_add_child_text;
      TextView vkgChildrenAiLessonRecyAddChildText = ViewBindings.findChildViewById(rootView, id);
      if (vkgChildrenAiLessonRecyAddChildText == null) {
        break missingId;
      }

      id = R.id.vkg_children_ai_lesson_recy_text_name;
      TextView vkgChildrenAiLessonRecyTextName = ViewBindings.findChildViewById(rootView, id);
      if (vkgChildrenAiLessonRecyTextName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout, and it runs only
      // after all four lookups pass, so a missing view is reported before a wrong root type.
      return new VkgChildrenAiLessonRecyChildLayoutBinding((RelativeLayout) rootView,
          vkgChildrenAiLessonRecyAddChild, vkgChildrenAiLessonRecyAddChildImage,
          vkgChildrenAiLessonRecyAddChildText, vkgChildrenAiLessonRecyTextName);
    }
    // Reached only by a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
