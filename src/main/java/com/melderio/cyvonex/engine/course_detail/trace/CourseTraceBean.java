/*
 * Carries the course fields that go with a card's trace events. The fields are public and also
 * have getters and setters, and both routes reach the same storage. Anything left unset stays 0
 * for numbers and null for strings.
 */
package com.melderio.cyvonex.engine.course_detail.trace;

/** The course fields that go with a card's trace events. */
public class CourseTraceBean {
    public long onlineClassId;
    public String classStatus;
    public long courseId;
    public long lessonId;
    public String lessonSerialNumber;
    public long scheduleTime;

    public long getOnlineClassId() { return onlineClassId; }
    public void setOnlineClassId(long v) { onlineClassId = v; }
    public String getClassStatus() { return classStatus; }
    public void setClassStatus(String v) { classStatus = v; }
    public long getCourseId() { return courseId; }
    public void setCourseId(long v) { courseId = v; }
    public long getLessonId() { return lessonId; }
    public void setLessonId(long v) { lessonId = v; }
    public String getLessonSerialNumber() { return lessonSerialNumber; }
    public void setLessonSerialNumber(String v) { lessonSerialNumber = v; }
    public long getScheduleTime() { return scheduleTime; }
    public void setScheduleTime(long v) { scheduleTime = v; }
}
