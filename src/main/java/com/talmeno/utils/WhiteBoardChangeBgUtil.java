/*
 * Holds the last page number passed to ShowPageNum (1 until then), and changeBg tags the board
 * view with that number.
 */
package com.talmeno.utils;

import android.view.View;

/** Background of the plain (file id 0) whiteboard, one per page. */
public class WhiteBoardChangeBgUtil {
    private static int pageNum = 1;

    public static void ShowPageNum(int page) {
        pageNum = page;
    }

    public static void changeBg(View board, Object background) {
        board.setTag(pageNum);
    }
}
