/*
 * Image path helpers for uploads. scaleAndSaveImage reads only the image bounds first, and decodes
 * and rewrites the picture only when it exceeds the box.
 */
package com.zalnotra.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    /** Scales the image down to fit maxW x maxH into a cache file; returns its path (the input path when it already fits or cannot be read). */
    public static String scaleAndSaveImage(String path, float maxW, float maxH, Context context) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves the width non-positive, which the next check returns early on.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || (o.outWidth <= maxW && o.outHeight <= maxH)) {
            return path;
        }
        // The smaller ratio keeps the aspect and fits both sides. For example, 4000x3000 into
        // 1024x1024 gives min(0.256, 0.341) = 0.256, so 1024x768.
        float ratio = Math.min(maxW / o.outWidth, maxH / o.outHeight);
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return path;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(src, Math.round(o.outWidth * ratio), Math.round(o.outHeight * ratio), true);
        // The cache file is named after the source, so another image with the same name overwrites
        // it. The output is always JPEG at quality 90, whatever the input format.
        File out = new File(context.getCacheDir(), "scaled_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    /** Path of a file URI (content URIs have none: null). */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        // A URI without a scheme is treated as a plain path; any other scheme gives null.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        return null;
    }

    public static Uri getFileUri(Uri uri, Context context) {
        return uri;
    }
}
