/*
 * Clickable span that routes to the in-app browser with its url and the needBack flag.
 */
package com.melderio.cyvonex.engine.login.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** A link in the consent text: opens the policy page in the in-app browser. */
class PrivacyClickSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        ARouter.getInstance().build("/app/browser")
            .withString("url", url)
            .withBoolean("needBack", true)
            .navigation(widget.context)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so ClickableSpan's underline and link color are both left off and
        // the text keeps the paint's color.
        ds.isUnderlineText = false
    }
}
