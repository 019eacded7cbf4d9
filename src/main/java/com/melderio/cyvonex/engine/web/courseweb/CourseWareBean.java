/*
 * Plain holder with getters only; nothing here sets the fields, so until they are filled from
 * outside, type reads 0 (the image case) and every list reads null.
 */
package com.melderio.cyvonex.engine.web.courseweb;

import java.util.List;

/** A lesson's courseware: type 0 is a set of images, any other type a preview page. */
public class CourseWareBean {
    private int type;
    private List<String> editorPreviewUrl;
    private List<DbyCourseWareUrlData> dbycoursewareUrl;

    public int getType() {
        return type;
    }

    public List<String> getEditorPreviewUrl() {
        return editorPreviewUrl;
    }

    public List<DbyCourseWareUrlData> getDbycoursewareUrl() {
        return dbycoursewareUrl;
    }

    /**
     * One entry of the dbycoursewareUrl list, holding its own list of URL strings.
     */
    public static class DbyCourseWareUrlData {
        private List<String> mainStatic3Urls;

        public List<String> getMainStatic3Urls() {
            return mainStatic3Urls;
        }
    }
}
