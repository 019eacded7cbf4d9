/*
 * Turns a file into a content URI through the authority made of the package name plus
 * .fileprovider, which must match the manifest's provider, and grants WeChat's package read
 * access.
 */
package com.melderio.cyvonex.engine.share.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareFileUtils {
    /** A content URI that WeChat may read (the app's FileProvider), as a string. */
    public static String getFileUri(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
