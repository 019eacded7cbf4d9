/*
 * Static resource ids that the app sets once at start; both read 0 until then, so set them before
 * the book tab shows.
 */
package com.melderio.cyvonex.engine.book;

/**
 * The book tab's look, set by the app at start.
 */
public class BookResConfig {
    private static int sSmallLogoImage;
    public static int book_recycler_empty_bg;

    public static void putSmallLogoImage(int res) {
        sSmallLogoImage = res;
    }

    public static int getSmallLogoImage() {
        return sSmallLogoImage;
    }
}
