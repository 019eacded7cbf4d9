/*
 * Reports whether joining succeeded, whether the room refused entry, or whether setup failed
 * before launch.
 */
package com.melderio.cyvonex.engine.course_detail.interfaces;

/** Outcome of entering a TalkCloud classroom. */
public interface OnTalkRoomCallback {
    void joinRoomComplete();

    void onEnterRoomFailed(int code, String msg);

    void errorCallBack(int retCode, String msg);
}
