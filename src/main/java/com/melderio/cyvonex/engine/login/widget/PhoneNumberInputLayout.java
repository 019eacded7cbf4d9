/*
 * Horizontal row of a dial-code label and a phone EditText, built in code. Callers set the code
 * and read the number through getInputEdit. The label shows a placeholder string until a non-empty
 * code is set; after that it shows the code behind a plus sign.
 */
package com.melderio.cyvonex.engine.login.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.cyvonex.engine.login.R;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.login.theme.LoginThemeConfig;

/** Phone input: a tappable country dial code ("+86"; R.string.country until one is set) and the number. */
public class PhoneNumberInputLayout extends LinearLayout {
    private final TextView countryView;
    private final EditText inputEdit;
    private String countryCode;

    public PhoneNumberInputLayout(Context context) {
        this(context, null);
    }

    public PhoneNumberInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Until setCountryCode runs, getCountryCode returns this placeholder text, not a dial
        // code.
        countryCode = context.getString(R.string.country);
        countryView = new TextView(context);
        countryView.setId(R.id.tv_country_code);
        countryView.setText(countryCode);
        countryView.setPadding(0, 0, 24, 0);
        // theme is null before LoginModule.init, so the label keeps its default text color.
        LoginThemeConfig theme = LoginModule.theme;
        if (theme != null) {
            countryView.setTextColor(theme.getPrimaryColor());
        }
        addView(countryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputEdit = new EditTextStudy(context);
        inputEdit.setSingleLine(true);
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        inputEdit.setHint(R.string.login_app_tips_please_enter_valid_mobile_number);
        // Zero width with weight 1 lets the number field take all the space the label leaves.
        addView(inputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String code) {
        // Null or empty input is ignored, so the previous code and label stay.
        if (code == null || code.isEmpty()) return;
        countryCode = code;
        // The code is stored bare and shown with a plus: "86" is kept as "86" and shown as "+86".
        countryView.setText("+" + code);
    }

    public void setOnCountryCodeClickListener(OnClickListener listener) {
        countryView.setOnClickListener(listener);
    }
}
