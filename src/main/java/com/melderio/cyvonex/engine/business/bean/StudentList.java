package com.melderio.cyvonex.engine.business.bean;

import java.util.List;

/** The account's children (members the home reads; the children area owns the rest). */
public class StudentList {
    private List<Student> studentList;

    public List<Student> getStudentList() { return studentList; }

    public static class Student {
        private long id;
        private String englishName;
        private String avatar;

        public long getId() { return id; }
        public String getEnglishName() { return englishName; }
        public String getAvatar() { return avatar; }
    }
}
