/*
 * A singleton that turns course card events into debug log lines under one tag. Each method writes
 * a single line with its event name and a few of its arguments.
 */
package com.melderio.cyvonex.engine.course_detail.trace;

import com.melderio.cyvonex.engine.utils.VLog;

/** Course card analytics; written to the log (no tracking server here). */
public class CourseDetailTrace {
    private static final CourseDetailTrace INSTANCE = new CourseDetailTrace();
    private static final String TAG = "CourseDetailTrace";

    public static CourseDetailTrace getInstance() {
        return INSTANCE;
    }

    public void traceCardButtonClick(String button, CourseTraceBean bean) {
        // bean is read directly, so passing a null bean throws NullPointerException.
        VLog.d(TAG, "cardButtonClick " + button + " lesson=" + bean.lessonId);
    }

    public void traceCardTrigger(String buttons, String classStatus, long scheduleTime, long timeDiff, long lessonId) {
        // The line records buttons, classStatus and lessonId.
        VLog.d(TAG, "cardTrigger " + buttons + " " + classStatus + " lesson=" + lessonId);
    }

    public void traceCardResourceListClick(String type, long scheduleId, String classStatus, long courseId,
                                           long lessonId, String lessonNumber, long scheduleTime) {
        VLog.d(TAG, "resourceClick " + type + " lesson=" + lessonId);
    }

    public void traceAICardEnterClassroomClick(String label, String from) {
        VLog.d(TAG, "aiCardClick " + label + " from " + from);
    }
}
