/*
 * Read-only holder of the new child's studentId, null until set.
 */
package com.melderio.cyvonex.engine.children.dto;

/** data of the create-child answer. */
public class ChildCreateDataResp {
    private String studentId;

    public String getStudentId() {
        return studentId;
    }
}
