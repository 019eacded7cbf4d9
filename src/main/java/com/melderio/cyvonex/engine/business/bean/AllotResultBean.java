package com.melderio.cyvonex.engine.business.bean;

public class AllotResultBean {
    /** 1 = allotted */
    private int result;

    public int getResult() { return result; }
}
