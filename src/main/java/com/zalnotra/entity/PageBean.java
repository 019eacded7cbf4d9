/*
 * Shape of the page message: filedata carries the file id and the current page, both as strings,
 * so readers convert the page number themselves. Fields have only getters.
 */
package com.zalnotra.entity;

/** The "ShowPage" room message. */
public class PageBean {
    private FiledataBean filedata;

    public FiledataBean getFiledata() {
        return filedata;
    }

    public static class FiledataBean {
        private String fileid;
        private String currpage;

        public String getFileid() {
            return fileid;
        }

        public String getCurrpage() {
            return currpage;
        }
    }
}
