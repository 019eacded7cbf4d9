/*
 * Fields are filled by JSON parsing, and an allotStatus of 1 means the child can take the equity.
 */
package com.melderio.cyvonex.engine.business.bean;

/** A child that a purchased lesson (equity) can be allotted to; type 0 is a child, any other an "add" tile. */
public class AllotStudentBean {
    private int type;
    private long id;
    private String englishName;
    private int allotStatus;

    public AllotStudentBean() {
    }

    /**
     * Builds a local tile with only the type set; id and allotStatus stay 0 and englishName stays
     * null.
     */
    public AllotStudentBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getAllotStatus() {
        return allotStatus;
    }
}
