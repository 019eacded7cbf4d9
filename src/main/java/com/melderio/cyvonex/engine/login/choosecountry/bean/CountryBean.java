/*
 * Holder with getters only. Nothing in the class sets the fields, so they stay null unless they
 * are set from outside it.
 */
package com.melderio.cyvonex.engine.login.choosecountry.bean;

/** One country of the country-code list: its name, ISO code and dial code (e.g. "86"). */
public class CountryBean {
    private String name;
    private String code;
    private String dialCode;

    public String getName() { return name; }
    public String getCode() { return code; }
    public String getDialCode() { return dialCode; }
}
