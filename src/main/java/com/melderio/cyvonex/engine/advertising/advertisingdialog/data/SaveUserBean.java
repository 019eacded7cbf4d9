/*
 * Mutable bean pairing a list of seen ad keys with a time; both fields have a getter and a setter,
 * so it can be updated in place.
 */
package com.melderio.cyvonex.engine.advertising.advertisingdialog.data;

import java.util.List;

/** Pop-up ads a user has seen (keys) since [time]. */
public class SaveUserBean {
    private List<String> key_list;
    private long time;

    public List<String> getKey_list() { return key_list; }
    public void setKey_list(List<String> key_list) { this.key_list = key_list; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
