/*
 * Only the child ids are kept. getData and getStudentList return null when the answer lacks them,
 * so each level needs a null check, and an absent id reads 0.
 */
package com.melderio.cyvonex.engine.children.dto;

import java.util.List;

/** Answer of the family detail request: data.studentList[].id. */
public class ChildListBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<StudentList> studentList;

        public List<StudentList> getStudentList() {
            return studentList;
        }
    }

    public static class StudentList {
        private long id;

        public long getId() {
            return id;
        }
    }
}
