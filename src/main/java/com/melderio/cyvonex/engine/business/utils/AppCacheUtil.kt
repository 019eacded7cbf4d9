/*
 * Sizes are summed recursively over the internal cache folder and the external one when present,
 * then formatted for display. Clearing empties each folder but keeps the folders themselves, then
 * reports the new size synchronously on the calling thread.
 */
package com.melderio.cyvonex.engine.business.utils

import android.content.Context
import android.text.format.Formatter
import java.io.File

/** Size and clearing of the app's cache folders (internal and external). */
object AppCacheUtil {

    @JvmStatic
    fun getCacheSize(context: Context): String =
        Formatter.formatFileSize(context, cacheDirs(context).sumOf { sizeOf(it) })

    /** Deletes the cache folders' contents, then passes the new size to [callback]. */
    @JvmStatic
    fun clearAllCache(context: Context, callback: (String) -> Unit) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
        callback(getCacheSize(context))
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
