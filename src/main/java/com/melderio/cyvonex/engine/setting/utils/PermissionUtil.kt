/*
 * Checks, rationale tests and a settings shortcut for the microphone and camera pair, which
 * callers pass as MIC_CAMERA_PERMISSIONS. The rationale test is also false before any request and
 * after a permanent denial, the case where only the system settings page can still grant them.
 */
package com.melderio.cyvonex.engine.setting.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Microphone and camera permissions of the settings screen. */
object PermissionUtil {
    /**
     * JvmField exposes the array to Java as a plain static field.
     */
    @JvmField
    val MIC_CAMERA_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    /** True only when both are granted. */
    @JvmStatic
    fun checkAudioAndCamera(context: Context): Boolean = MIC_CAMERA_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** True when the user has denied any of them before, so an explanation should come first. */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, permissions: Array<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /** Opens this app's page in the system settings. */
    @JvmStatic
    fun gotoSysPermissionSettings(activity: Activity) {
        // Started from the given activity with no flags, so leaving the settings page returns to
        // it.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
