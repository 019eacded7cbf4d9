/*
 * Binds a lesson-item layout whose root is a RelativeLayout. bind uses the root directly as
 * vkgChildrenAiLessonLayout and looks up six more required views beneath it; the first one not
 * found ends the labelled block and a NullPointerException names its resource. On success the root
 * is handed over twice, as rootView and as vkgChildrenAiLessonLayout, so both fields refer to one
 * object. No field can be null after a successful bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;

public final class VkgChildrenAiLessonChildLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView vkgChildrenAiLessonImageIcon;

    /**
     * Same object as rootView; set from the root in bind rather than found by id.
     */
    @NonNull
    public final RelativeLayout vkgChildrenAiLessonLayout;

    @NonNull
    public final LinearLayoutCompat vkgChildrenAiLessonLinear;

    @NonNull
    public final RecyclerView vkgChildrenAiLessonRecy;

    @NonNull
    public final TextView vkgChildrenAiLessonTextHint;

    @NonNull
    public final TextView vkgChildrenAiLessonTextKnow;

    @NonNull
    public final TextView vkgChildrenAiLessonTextName;

    @NonNull
    public final TextView vkgChildrenAiLessonTextStudy;

    private VkgChildrenAiLessonChildLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView vkgChildrenAiLessonImageIcon, @NonNull RelativeLayout vkgChildrenAiLessonLayout,
            @NonNull LinearLayoutCompat vkgChildrenAiLessonLinear, @NonNull RecyclerView vkgChildrenAiLessonRecy,
            @NonNull TextView vkgChildrenAiLessonTextHint, @NonNull TextView vkgChildrenAiLessonTextKnow,
            @NonNull TextView vkgChildrenAiLessonTextName, @NonNull TextView vkgChildrenAiLessonTextStudy) {
        this.rootView = rootView;
        this.vkgChildrenAiLessonImageIcon = vkgChildrenAiLessonImageIcon;
        this.vkgChildrenAiLessonLayout = vkgChildrenAiLessonLayout;
        this.vkgChildrenAiLessonLinear = vkgChildrenAiLessonLinear;
        this.vkgChildrenAiLessonRecy = vkgChildrenAiLessonRecy;
        this.vkgChildrenAiLessonTextHint = vkgChildrenAiLessonTextHint;
        this.vkgChildrenAiLessonTextKnow = vkgChildrenAiLessonTextKnow;
        this.vkgChildrenAiLessonTextName = vkgChildrenAiLessonTextName;
        this.vkgChildrenAiLessonTextStudy = vkgChildrenAiLessonTextStudy;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VkgChildrenAiLessonChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is detached and must be placed by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VkgChildrenAiLessonChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps root as the layout's own root for bind; parent only resolves
        // layout params and receives root afterward if attachToParent is true.
        View root = inflater.inflate(R.layout.vkg_children_ai_lesson_child_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VkgChildrenAiLessonChildLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order matters for the error message: lookups stop at the first absent view, and id then
        // still holds that view's id.
        missingId: {
            id = R.id.vkg_children_ai_lesson_image_icon;
            ImageView vkgChildrenAiLessonImageIcon = ViewBindings.findChildViewById(rootView, id);
            if (vkgChildrenAiLessonImageIcon == null) {
                break missingId;
            }

            // Taken from the root without a lookup and without changing id, so a root that is not
            // a RelativeLayout fails here with a ClassCastException rather than the missing-view
            // message.
            RelativeLayout vkgChildrenAiLessonLayout = (RelativeLayout) rootView;

            id = R.id.vkg_children_ai_lesson_linear;
            LinearLayoutCompat vkgChildrenAiLessonLinear = ViewBindings.findChildViewById(rootView, id);
            if (vkgChildrenAiLessonLinear == null) {
                break missingId;
            }

            id = R.id.vkg_children_ai_lesson_recy;
            RecyclerView vkgChildrenAiLessonRecy = ViewBindings.findChildViewById(rootView, id);
            if (vkgChildrenAiLessonRecy == null) {
                break missingId;
            }

            id = R.id.vkg_children_ai_lesson_text_hint;
            TextView vkgChildrenAiLessonTextHint = ViewBindings.findChildViewById(rootView, id);
            if (vkgChildrenAiLessonTextHint == null) {
                break missingId;
            }

            id = R.id.vkg_children_ai_lesson_text_know;
            TextView vkgChildrenAiLessonTextKnow = ViewBindings.findChildViewById(rootView, id);
            if (vkgChildrenAiLessonTextKnow == null) {
                break missingId;
            }

            id = R.id.vkg_children_ai_lesson_text_name;
            TextView vkgChildrenAiLessonTextName = ViewBindings.findChildViewById(rootView, id);
            if (vkgChildrenAiLessonTextName == null) {
                break missingId;
            }

            id = R.id.vkg_children_ai_lesson_text_study;
            TextView vkgChildrenAiLessonTextStudy = ViewBindings.findChildViewById(rootView, id);
            if (vkgChildrenAiLessonTextStudy == null) {
                break missingId;
            }

            // Casts the same root again; it is the instance already held in
            // vkgChildrenAiLessonLayout.
            return new VkgChildrenAiLessonChildLayoutBinding((RelativeLayout) rootView, vkgChildrenAiLessonImageIcon,
                    vkgChildrenAiLessonLayout, vkgChildrenAiLessonLinear, vkgChildrenAiLessonRecy,
                    vkgChildrenAiLessonTextHint, vkgChildrenAiLessonTextKnow, vkgChildrenAiLessonTextName,
                    vkgChildrenAiLessonTextStudy);
        }
        // Reachable only by break, e.g. when vkg_children_ai_lesson_text_know is absent, the hint
        // view before it was found and the message names text_know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
