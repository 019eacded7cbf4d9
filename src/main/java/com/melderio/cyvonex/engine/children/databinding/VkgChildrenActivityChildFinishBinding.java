/*
 * Binds the add-child finish layout: inflate builds it and bind looks up four views beneath the
 * root, all required, before the private constructor stores them with the root cast to
 * RelativeLayout. If any lookup fails, bind throws a NullPointerException naming that view's
 * resource, so a successful bind leaves no field null.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;

public final class VkgChildrenActivityChildFinishBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button addChild;

    @NonNull
    public final ImageView finishLogo;

    @NonNull
    public final Button nextTime;

    @NonNull
    public final LinearLayout noticeText;

    private VkgChildrenActivityChildFinishBinding(@NonNull RelativeLayout rootView, @NonNull Button addChild,
            @NonNull ImageView finishLogo, @NonNull Button nextTime, @NonNull LinearLayout noticeText) {
        this.rootView = rootView;
        this.addChild = addChild;
        this.finishLogo = finishLogo;
        this.nextTime = nextTime;
        this.noticeText = noticeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VkgChildrenActivityChildFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach; the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VkgChildrenActivityChildFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps root as the layout's own root for bind; parent only resolves
        // its layout params and is added to afterward if requested.
        View root = inflater.inflate(R.layout.vkg_children_activity_child_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VkgChildrenActivityChildFinishBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in order and stop at the first absent view, leaving its id for the message
        // after the block; e.g. if next_time is absent, add_child and finish_logo were found and
        // notice_text is never searched.
        missingId: {
            id = R.id.add_child;
            Button addChild = ViewBindings.findChildViewById(rootView, id);
            if (addChild == null) {
                break missingId;
            }

            id = R.id.finish_logo;
            ImageView finishLogo = ViewBindings.findChildViewById(rootView, id);
            if (finishLogo == null) {
                break missingId;
            }

            id = R.id.next_time;
            Button nextTime = ViewBindings.findChildViewById(rootView, id);
            if (nextTime == null) {
                break missingId;
            }

            id = R.id.notice_text;
            LinearLayout noticeText = ViewBindings.findChildViewById(rootView, id);
            if (noticeText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with a ClassCastException instead of the missing-view message.
            return new VkgChildrenActivityChildFinishBinding((RelativeLayout) rootView, addChild, finishLogo,
                    nextTime, noticeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
