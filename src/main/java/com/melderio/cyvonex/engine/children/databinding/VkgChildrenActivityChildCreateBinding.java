/*
 * Holds typed references to the views of the child-creation layout so callers avoid repeated
 * lookups. Either inflate variant builds the layout and hands its root to bind, which looks up
 * each id beneath the root, throws a NullPointerException naming the first required view it cannot
 * find, and otherwise passes all views to the private constructor. confirm, femaleState, maleState
 * and next are never checked, so they are null whenever the layout lacks them; every other field
 * is non-null after a successful bind.
 */
package com.melderio.cyvonex.engine.children.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.commonui.view.VkEditext;

public final class VkgChildrenActivityChildCreateBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final VkEditext birthday;

    /**
     * May be null: bind stores whatever the lookup returns without a check.
     */
    @Nullable
    public final Button confirm;

    @NonNull
    public final VkEditext englishName;

    @NonNull
    public final RelativeLayout female;

    @NonNull
    public final View femaleImg;

    /**
     * Nullable for the same reason as confirm, as are maleState and next.
     */
    @Nullable
    public final ImageView femaleState;

    @NonNull
    public final TextView femaleText;

    @NonNull
    public final LinearLayout gender;

    @NonNull
    public final RelativeLayout male;

    @NonNull
    public final View maleImg;

    @Nullable
    public final ImageView maleState;

    @NonNull
    public final TextView maleText;

    @Nullable
    public final Button next;

    @NonNull
    public final RelativeLayout rlBirthday;

    /**
     * Not found by id: bind passes the root view itself, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final View rootContainer;

    @NonNull
    public final RecyclerView rvAvatar;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private VkgChildrenActivityChildCreateBinding(@NonNull View rootView, @NonNull VkEditext birthday,
            @Nullable Button confirm, @NonNull VkEditext englishName, @NonNull RelativeLayout female,
            @NonNull View femaleImg, @Nullable ImageView femaleState, @NonNull TextView femaleText,
            @NonNull LinearLayout gender, @NonNull RelativeLayout male, @NonNull View maleImg,
            @Nullable ImageView maleState, @NonNull TextView maleText, @Nullable Button next,
            @NonNull RelativeLayout rlBirthday, @NonNull View rootContainer, @NonNull RecyclerView rvAvatar,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.birthday = birthday;
        this.confirm = confirm;
        this.englishName = englishName;
        this.female = female;
        this.femaleImg = femaleImg;
        this.femaleState = femaleState;
        this.femaleText = femaleText;
        this.gender = gender;
        this.male = male;
        this.maleImg = maleImg;
        this.maleState = maleState;
        this.maleText = maleText;
        this.next = next;
        this.rlBirthday = rlBirthday;
        this.rootContainer = rootContainer;
        this.rvAvatar = rvAvatar;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VkgChildrenActivityChildCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the caller must add the returned root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VkgChildrenActivityChildCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attachToParent is true, because attaching during inflation
        // would return the parent instead of the layout root that bind needs; parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.vkg_children_activity_child_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VkgChildrenActivityChildCreateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each required lookup that returns null breaks out of this block with id still holding
        // that view's id, so the throw below reports it; e.g. if female_text is absent, the
        // message names its resource and no later lookups run.
        missingId: {
            id = R.id.birthday;
            VkEditext birthday = ViewBindings.findChildViewById(rootView, id);
            if (birthday == null) {
                break missingId;
            }

            id = R.id.confirm;
            // No null check here: a layout without this view yields a binding whose confirm is
            // null.
            Button confirm = ViewBindings.findChildViewById(rootView, id);

            id = R.id.english_name;
            VkEditext englishName = ViewBindings.findChildViewById(rootView, id);
            if (englishName == null) {
                break missingId;
            }

            id = R.id.female;
            RelativeLayout female = ViewBindings.findChildViewById(rootView, id);
            if (female == null) {
                break missingId;
            }

            id = R.id.female_img;
            View femaleImg = ViewBindings.findChildViewById(rootView, id);
            if (femaleImg == null) {
                break missingId;
            }

            id = R.id.female_state;
            ImageView femaleState = ViewBindings.findChildViewById(rootView, id);

            id = R.id.female_text;
            TextView femaleText = ViewBindings.findChildViewById(rootView, id);
            if (femaleText == null) {
                break missingId;
            }

            id = R.id.gender;
            LinearLayout gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.male;
            RelativeLayout male = ViewBindings.findChildViewById(rootView, id);
            if (male == null) {
                break missingId;
            }

            id = R.id.male_img;
            View maleImg = ViewBindings.findChildViewById(rootView, id);
            if (maleImg == null) {
                break missingId;
            }

            id = R.id.male_state;
            ImageView maleState = ViewBindings.findChildViewById(rootView, id);

            id = R.id.male_text;
            TextView maleText = ViewBindings.findChildViewById(rootView, id);
            if (maleText == null) {
                break missingId;
            }

            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);

            id = R.id.rl_birthday;
            RelativeLayout rlBirthday = ViewBindings.findChildViewById(rootView, id);
            if (rlBirthday == null) {
                break missingId;
            }

            id = R.id.rv_avatar;
            RecyclerView rvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rvAvatar == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as rootContainer.
            return new VkgChildrenActivityChildCreateBinding(rootView, birthday, confirm, englishName, female,
                    femaleImg, femaleState, femaleText, gender, male, maleImg, maleState, maleText, next, rlBirthday,
                    rootView, rvAvatar, tvDesc, tvTitle);
        }
        // Reached only through a break, so id is the first required view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
