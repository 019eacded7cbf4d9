/*
 * Three fixed screens, each paired with the literal string the request carries; renaming a
 * constant leaves that string unchanged.
 */
package com.melderio.cyvonex.engine.account.data.dto;

/** Which screen asks for the country list; value is sent to the backend. */
public enum CountryCodeType {
    SIGNUP("signup"),
    LOGIN("login"),
    FIND_PASSWORD("findPassword");

    public final String value;

    CountryCodeType(String value) {
        this.value = value;
    }
}
