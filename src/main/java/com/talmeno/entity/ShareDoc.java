/*
 * Immutable size and presence of a document; the flag is negative, so true means the document is
 * missing, as WhiteBoradManager derives it from the room's exists value.
 */
package com.talmeno.entity;

/** A courseware document of the room (the default one sizes the classroom layout). */
public class ShareDoc {
    private final int fileWidth;
    private final int fileHeight;
    private final boolean notExists;

    public ShareDoc(int fileWidth, int fileHeight, boolean notExists) {
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
        this.notExists = notExists;
    }

    public int getFileWidth() { return fileWidth; }

    public int getFileHeight() { return fileHeight; }

    public boolean isNotExists() { return notExists; }
}
