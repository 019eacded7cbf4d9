/*
 * Read-only after parsing except studentId, the one field with a setter, so a child can be
 * recorded on the equity after it arrives.
 */
package com.melderio.cyvonex.engine.business.bean;

/** A purchased lesson (equity) that waits to be allotted to a child. */
public class WaitAllotBean {
    private long id;
    private String cardPic;
    private String productName;
    private long studentId;

    public long getId() {
        return id;
    }

    public String getCardPic() {
        return cardPic;
    }

    public String getProductName() {
        return productName;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
