/*
 * Binds the child-list layout, which getRoot exposes as a LinearLayout. bind checks six required
 * views under the root in a fixed order, leaves the labelled block at the first one not found and
 * throws a NullPointerException carrying that resource name. When all are present it hands them,
 * with the cast root, to the private constructor. The inflate variants differ only in whether a
 * parent is supplied and whether the new root is added to it.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.commonui.view.CommonErrorView;

public final class VkgChildrenActivityChildListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button addChild;

    @NonNull
    public final TextView addChildText;

    @NonNull
    public final RecyclerView childList;

    @NonNull
    public final LinearLayout llAddchild;

    @NonNull
    public final LinearLayout llChild;

    @NonNull
    public final CommonErrorView noChildView;

    private VkgChildrenActivityChildListBinding(@NonNull LinearLayout rootView, @NonNull Button addChild,
            @NonNull TextView addChildText, @NonNull RecyclerView childList, @NonNull LinearLayout llAddchild,
            @NonNull LinearLayout llChild, @NonNull CommonErrorView noChildView) {
        this.rootView = rootView;
        this.addChild = addChild;
        this.addChildText = addChildText;
        this.childList = childList;
        this.llAddchild = llAddchild;
        this.llChild = llChild;
        this.noChildView = noChildView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VkgChildrenActivityChildListBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the caller must add the root to
        // a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VkgChildrenActivityChildListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so root is the layout's own root rather than the parent; attaching,
        // when asked, happens in the next step.
        View root = inflater.inflate(R.layout.vkg_children_activity_child_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VkgChildrenActivityChildListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before each lookup so that, on break, it names the view that failed;
        // e.g. if child_list is absent, add_child and add_child_text were found and the message
        // names child_list.
        missingId: {
            id = R.id.add_child;
            Button addChild = ViewBindings.findChildViewById(rootView, id);
            if (addChild == null) {
                break missingId;
            }

            id = R.id.add_child_text;
            TextView addChildText = ViewBindings.findChildViewById(rootView, id);
            if (addChildText == null) {
                break missingId;
            }

            id = R.id.child_list;
            RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
            if (childList == null) {
                break missingId;
            }

            id = R.id.ll_addchild;
            LinearLayout llAddchild = ViewBindings.findChildViewById(rootView, id);
            if (llAddchild == null) {
                break missingId;
            }

            id = R.id.ll_child;
            LinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
            if (llChild == null) {
                break missingId;
            }

            id = R.id.no_child_view;
            CommonErrorView noChildView = ViewBindings.findChildViewById(rootView, id);
            if (noChildView == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; another root type fails with a
            // ClassCastException rather than the missing-view message.
            return new VkgChildrenActivityChildListBinding((LinearLayout) rootView, addChild, addChildText, childList,
                    llAddchild, llChild, noChildView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Although a NullPointerException, this signals a layout lacking a required view, not a
        // null argument.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
