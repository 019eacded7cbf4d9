package com.melderio.cyvonex.engine.commonui.utils

import android.content.Context
import android.view.View

object RTLHelper {
    @JvmStatic
    fun isRTL(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
