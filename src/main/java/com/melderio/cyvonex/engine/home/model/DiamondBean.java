/*
 * Holds an entry's id, button text, icon link, target link and login requirement, all read-only;
 * the home shows the entries row only when the list is non-empty.
 */
package com.melderio.cyvonex.engine.home.model;

/** An entry icon on the parent home. */
public class DiamondBean {
    private long id;
    private String btnText;
    private String iconLink;
    private String link;
    private boolean needLogin;

    public long getId() { return id; }
    public String getBtnText() { return btnText; }
    public String getIconLink() { return iconLink; }
    public String getLink() { return link; }
    public boolean getNeedLogin() { return needLogin; }
}
