/*
 * One shared instance stores the face-share settings passed in by callers and builds document
 * uploads from the joined room's state.
 */
package com.talmeno.manage;

import com.talmeno.utils.UploadFile;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.room.RoomClient;

/** Whiteboard settings of the joined room: face-share size and the document server. */
public class WhiteBoradConfig {
    private static final WhiteBoradConfig INSTANCE = new WhiteBoradConfig();
    private int faceShareWidth;
    private int faceShareHeight;
    private boolean paintFaceShareFullScreen;
    private boolean walkViewHidden;

    public static WhiteBoradConfig getsInstance() {
        return INSTANCE;
    }

    public void SetFaceShareSize(int w, int h) {
        faceShareWidth = w;
        faceShareHeight = h;
    }

    public void setPaintFaceShareFullScreen(boolean fullScreen) {
        paintFaceShareFullScreen = fullScreen;
    }

    public void hideWalkView(boolean hide) {
        walkViewHidden = hide;
    }

    /** Port of the room's document server (room property "docserverport", 443 by default). */
    public int getFileServierPort() {
        // Before the room has properties, or when the key is missing or not a number, the port
        // falls back to 443.
        return TKRoomManager.getInstance().getRoomProperties() == null ? 443
                : TKRoomManager.getInstance().getRoomProperties().optInt("docserverport", 443);
    }

    /** Uploads a course file to the room's document server. */
    public void uploadRoomFile(String serial, String path, boolean isClassBegin, int isSlide) {
        UploadFile upload = new UploadFile();
        upload.UploadOperation("https://" + RoomClient.webServer + ":" + getFileServierPort() + "/ClientAPI/uploaddocument");
        // The serial goes out in the form's filename field, while the file part keeps the file's
        // own name; the chat type is always 2.
        upload.packageFile(path, serial, TKRoomManager.getInstance().getMySelf().getPeerId(),
                TKRoomManager.getInstance().getMySelf().getNickName(), isSlide, 2);
        // Returns at once; the upload runs on its own thread.
        upload.start();
    }
}
