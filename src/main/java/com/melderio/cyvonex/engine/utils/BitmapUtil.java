/*
 * Turns a base64 string into a Bitmap.
 */
package com.melderio.cyvonex.engine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {
    /** Decodes a base64 picture; null when it is not one. */
    public static Bitmap strToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
