package com.melderio.cyvonex.engine.course_detail.bean;

/** An AI course of the study home (fields the study home reads; the course area owns the rest). */
public class AICourseBean {
    private long courseId;
    private String courseName;
    private String lessonTopic;

    public long getCourseId() { return courseId; }
    public String getCourseName() { return courseName; }
    public String getLessonTopic() { return lessonTopic; }
}
