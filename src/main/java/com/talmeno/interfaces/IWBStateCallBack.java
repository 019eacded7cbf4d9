/*
 * The default body is empty, so implementers override it only if they need it.
 */
package com.talmeno.interfaces;

/** Whiteboard state callbacks (WhiteBoradManager -> classroom screen). */
public interface IWBStateCallBack {
    default void onLoadCourseFailed() {
    }
}
