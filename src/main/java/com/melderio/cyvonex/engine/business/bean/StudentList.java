/*
 * Parsed from JSON into private fields that have getters only. getStudentList returns null when
 * the answer holds no list, so callers must check it.
 */
package com.melderio.cyvonex.engine.business.bean;

import java.util.ArrayList;

/** data of the child-list answer: the account's children. */
public class StudentList {
    private ArrayList<Student> studentList;

    public ArrayList<Student> getStudentList() {
        return studentList;
    }

    /**
     * One child; gender, latestCourseType and latestScheduleTimeBj are raw server values with no
     * conversion here, and the numeric fields default to 0 when absent.
     */
    public static class Student {
        private long id;
        private long latestUnitId;
        private String avatar;
        private String englishName;
        private String subName;
        private String latestCourseType;
        private long latestScheduleTimeBj;
        private int gender;

        public long getId() {
            return id;
        }

        public long getLatestUnitId() {
            return latestUnitId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEnglishName() {
            return englishName;
        }

        public String getSubName() {
            return subName;
        }

        public String getLatestCourseType() {
            return latestCourseType;
        }

        public long getLatestScheduleTimeBj() {
            return latestScheduleTimeBj;
        }

        public int getGender() {
            return gender;
        }
    }
}
