/*
 * Wraps one inflated layout with a RelativeLayout root and eight required descendants: the inflate
 * overloads build the hierarchy from the layout resource and call bind, which looks each
 * descendant up by id in a fixed order. childLayout is not looked up but is the root itself, so it
 * and getRoot return the same object. A binding is only built once all eight lookups succeed;
 * otherwise bind throws with the id of the first view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;

public final class VkgChildrenLayoutChildlistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView childBirthBj;

  @NonNull
  public final TextView childBirthday;

  @NonNull
  public final TextView childEname;

  @NonNull
  public final ImageView childGender;

  @NonNull
  public final ImageView childHeader;

  @NonNull
  public final RelativeLayout childLayout;

  @NonNull
  public final TextView childName;

  @NonNull
  public final TextView childSchool;

  @NonNull
  public final TextView childSchoolBj;

  /**
   * Takes the root twice, as rootView and childLayout; bind passes the same object for both.
   */
  private VkgChildrenLayoutChildlistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView childBirthBj, @NonNull TextView childBirthday, @NonNull TextView childEname,
      @NonNull ImageView childGender, @NonNull ImageView childHeader,
      @NonNull RelativeLayout childLayout, @NonNull TextView childName,
      @NonNull TextView childSchool, @NonNull TextView childSchoolBj) {
    this.rootView = rootView;
    this.childBirthBj = childBirthBj;
    this.childBirthday = childBirthday;
    this.childEname = childEname;
    this.childGender = childGender;
    this.childHeader = childHeader;
    this.childLayout = childLayout;
    this.childName = childName;
    this.childSchool = childSchool;
    this.childSchoolBj = childSchoolBj;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VkgChildrenLayoutChildlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VkgChildrenLayoutChildlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation; attaching happens below,
    // so with attachToParent true a null parent throws.
    View root = inflater.inflate(R.layout.vkg_children_layout_childlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VkgChildrenLayoutChildlistItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.child_birth_bj;
      // Example: if child_birth_bj, child_birthday and child_ename are found but child_gender is
      // not, the break happens with id equal to child_gender and the later lookups never run.
      TextView childBirthBj = ViewBindings.findChildViewById(rootView, id);
      if (childBirthBj == null) {
        break missingId;
      }

      id = R.id.child_birthday;
      TextView childBirthday = ViewBindings.findChildViewById(rootView, id);
      if (childBirthday == null) {
        break missingId;
      }

      id = R.id.child_ename;
      TextView childEname = ViewBindings.findChildViewById(rootView, id);
      if (childEname == null) {
        break missingId;
      }

      id = R.id.child_gender;
      ImageView childGender = ViewBindings.findChildViewById(rootView, id);
      if (childGender == null) {
        break missingId;
      }

      id = R.id.child_header;
      ImageView childHeader = ViewBindings.findChildViewById(rootView, id);
      if (childHeader == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing child_birth_bj through child_header is
      // reported before a wrong root type, while a missing child_name through child_school_bj is
      // not, since a root that is not a RelativeLayout throws ClassCastException here first.
      RelativeLayout childLayout = (RelativeLayout) rootView;

      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }

      id = R.id.child_school;
      TextView childSchool = ViewBindings.findChildViewById(rootView, id);
      if (childSchool == null) {
        break missingId;
      }

      id = R.id.child_school_bj;
      TextView childSchoolBj = ViewBindings.findChildViewById(rootView, id);
      if (childSchoolBj == null) {
        break missingId;
      }

      return new VkgChildrenLayoutChildlistItemBinding((RelativeLayout) rootView, childBirthBj,
          childBirthday, childEname, childGender, childHeader, childLayout, childName, childSchool,
          childSchoolBj);
    }
    // Only reached by break; the resource name of the failed id is placed in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
