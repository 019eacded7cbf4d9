package com.melderio.cyvonex.engine.course.bean;

/** Whether the user holds Dino rights. */
public class DinoRightsExistsResp {
    private boolean exists;

    public boolean isExists() { return exists; }
}
