/*
 * Horizontal row holding an EditText that takes its hint and input type from the layout
 * attributes. A checkbox, added only on request, switches the field between hidden and visible
 * password.
 */
package com.melderio.cyvonex.engine.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/** One input line (the android:hint and android:inputType of the layout go to its EditText), with an optional show-password toggle. */
public class SingleLineInputLayout extends LinearLayout {
    private final EditText inputEdit;
    private CheckBox toggle;

    public SingleLineInputLayout(Context context) {
        this(context, null);
    }

    public SingleLineInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputEdit = new EditTextStudy(context);
        inputEdit.setSingleLine(true);
        // The order of this attribute array fixes the indexes read below: hint at 0 and inputType
        // at 1. With no attrs the field gets no hint and TYPE_CLASS_TEXT.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        inputEdit.setHint(a.getText(0));
        inputEdit.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        addView(inputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    /** Makes it a password line with a checkbox that shows or hides the text. */
    public void enableChangeInputType() {
        // A second call adds no second checkbox.
        if (toggle != null) return;
        // Replaces whatever inputType the layout gave.
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        toggle = new CheckBox(getContext());
        toggle.setOnCheckedChangeListener((b, show) -> {
            inputEdit.setInputType(show ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Puts the cursor back after the last character once the type has changed.
            inputEdit.setSelection(inputEdit.getText().length());
        });
        // Added after the EditText, so the checkbox sits at the end of the row. It starts
        // unchecked, which matches the hidden password.
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
