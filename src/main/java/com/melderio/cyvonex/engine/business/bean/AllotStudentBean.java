package com.melderio.cyvonex.engine.business.bean;

/** A child a purchased course can be allotted to (type 0), or the "add child" entry (type 1). */
public class AllotStudentBean {
    private long id;
    private String englishName;
    private int type;
    private int allotStatus;

    public long getId() { return id; }
    public String getEnglishName() { return englishName; }
    public int getType() { return type; }
    public int getAllotStatus() { return allotStatus; }
}
