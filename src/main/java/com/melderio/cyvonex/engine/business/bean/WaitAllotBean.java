package com.melderio.cyvonex.engine.business.bean;

/** A purchase (equity) that waits to be allotted to a child. */
public class WaitAllotBean {
    private long id;
    private long studentId;
    private String cardPic;
    private String productName;

    public long getId() { return id; }
    public long getStudentId() { return studentId; }
    public void setStudentId(long studentId) { this.studentId = studentId; }
    public String getCardPic() { return cardPic; }
    public String getProductName() { return productName; }
}
