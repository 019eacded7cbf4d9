package com.melderio.cyvonex.engine.course_detail.bean;

/** A booked or completed lesson (fields the study home reads; the course area owns the rest). */
public class CourseBean {
    private long scheduleId;
    private long lessonId;
    private long courseId;
    private String courseName;
    private String lessonTopic;
    private long scheduleTime;
    private String classStatus;

    public long getScheduleId() { return scheduleId; }
    public long getLessonId() { return lessonId; }
    public long getCourseId() { return courseId; }
    public String getCourseName() { return courseName; }
    public String getLessonTopic() { return lessonTopic; }
    public long getScheduleTime() { return scheduleTime; }
    public String getClassStatus() { return classStatus; }
}
