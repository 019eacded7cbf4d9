/*
 * Opened through the route /app/languageChange, the activity sets no layout; all it shows is
 * LanguageDialogUtils' common dialog, built in onCreate.
 */
package com.melderio.cyvonex.engine.setting.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.melderio.cyvonex.engine.setting.utils.LanguageDialogUtils

/** The settings' language row: hosts the language picker dialog and closes with it. */
@Route(path = "/app/languageChange")
class LanguageChangeActivity : AppCompatActivity() {
    private val languageDialog = LanguageDialogUtils()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        languageDialog.showCommonDialog(this)
        // However the dialog is dismissed, the activity finishes with it.
        languageDialog.dialog?.setOnDismissListener { finish() }
    }
}
