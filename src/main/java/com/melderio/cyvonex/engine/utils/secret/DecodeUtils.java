/*
 * Works only on the text after the last slash, with UTF-8; everything up to and including that
 * slash is kept as is.
 */
package com.melderio.cyvonex.engine.utils.secret;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Percent-encoding of a resource URL's last path segment (its file name), which may hold spaces or
 * non-ASCII characters.
 */
public class DecodeUtils {

    /** The URL with its last segment percent-decoded; a URL that does not decode is returned as is. */
    public static String decode(String url) {
        // With no slash, lastIndexOf gives -1, so the whole string is treated as the last segment.
        int slash = url.lastIndexOf('/');
        try {
            // URLDecoder also turns + into a space, so a/x+y.png becomes a/x y.png.
            return url.substring(0, slash + 1) + URLDecoder.decode(url.substring(slash + 1), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /** True when the URL already holds a percent escape. */
    public static boolean isURLEncoded(String url) {
        return url != null && url.matches(".*%[0-9A-Fa-f]{2}.*");
    }

    /** The URL with its last path segment percent-encoded (spaces as %20). */
    public static String encodeLastSegment(String url) {
        if (url == null) {
            return null;
        }
        int slash = url.lastIndexOf('/');
        try {
            // URLEncoder writes spaces as + and has already turned a literal + into %2B, so
            // swapping + for %20 touches only spaces: my file.png becomes my%20file.png.
            return url.substring(0, slash + 1)
                    + URLEncoder.encode(url.substring(slash + 1), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
