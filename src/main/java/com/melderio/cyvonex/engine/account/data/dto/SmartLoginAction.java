/*
 * Two-way choice between logging in and signing up for a code login.
 */
package com.melderio.cyvonex.engine.account.data.dto;

/** What a smart (code) login does when the phone has no account yet. */
public enum SmartLoginAction {
    LOGIN,
    SIGN_UP
}
