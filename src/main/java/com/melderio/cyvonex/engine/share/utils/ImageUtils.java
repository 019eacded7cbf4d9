/*
 * Turns bitmaps into something a WeChat share can carry: a JPEG file in a share folder under the
 * app's external pictures folder, or a JPEG byte array squeezed under a size limit.
 */
package com.melderio.cyvonex.engine.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Saves the bitmap as a JPEG in the app's pictures folder (shared through the FileProvider).
     * Throws an unchecked exception when it cannot be written (the caller then shares bytes).
     */
    public static File saveBmp2Gallery(Context context, Bitmap bitmap) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share");
        // The millisecond timestamp gives each save its own file; none is deleted here.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try {
            // This fails only when the folder is missing and mkdirs also fails.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** JPEG bytes of at most maxKb kilobytes: the quality goes down, then the size, until they fit. */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxKb) {
        Bitmap bmp = bitmap;
        int quality = 100;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Trace for maxKb 32: qualities 100 down to 30 in steps of 10, then the size halves at
            // quality 30 until the bytes fit. A width of 1 ends the loop regardless, so with maxKb
            // 0 it stops only there.
            if (out.size() <= maxKb * 1024 || bmp.getWidth() <= 1) {
                return out.toByteArray();
            }
            if (quality > 30) {
                quality -= 10;
            } else {
                bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 2),
                        Math.max(1, bmp.getHeight() / 2), true);
            }
        }
    }
}
