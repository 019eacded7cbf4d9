/*
 * Language list for chat translation: data holds entries of display name, language code and a
 * check flag. Entries get these together through the DataBean constructor and are read-only
 * afterwards.
 */
package com.zalnotra.entity;

import java.util.List;

/** Languages offered for chat translation. */
public class TranslationLanguageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;
        private boolean check;

        public DataBean(String name, String code, boolean check) {
            this.name = name;
            this.code = code;
            this.check = check;
        }

        public String getName() { return name; }

        public String getCode() { return code; }

        public boolean isCheck() { return check; }
    }
}
