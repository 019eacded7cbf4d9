/*
 * A single eagerly built instance sends each event to VLog under the tag MyCourseTrace. The card
 * name is appended as given, so a null name prints as null.
 */
package com.melderio.cyvonex.engine.course;

import com.melderio.cyvonex.engine.utils.VLog;

/** My-courses analytics; written to the log (no tracking server here). */
public class MyCourseTrace {
    private static final MyCourseTrace INSTANCE = new MyCourseTrace();

    public static MyCourseTrace getInstance() {
        return INSTANCE;
    }

    public void traceMyCourseView() {
        VLog.d("MyCourseTrace", "view");
    }

    public void traceMyCourseCardClick(String cardName) {
        VLog.d("MyCourseTrace", "cardClick " + cardName);
    }
}
