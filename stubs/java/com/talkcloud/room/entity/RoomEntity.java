// Stand-in for the TalkCloud room SDK (com.talkcloud.room): the joined room's title data.
package com.talkcloud.room.entity;

public class RoomEntity {
    private final String title;
    private final String subTitle;

    public RoomEntity(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() { return title; }

    public String getSubTitle() { return subTitle; }
}
