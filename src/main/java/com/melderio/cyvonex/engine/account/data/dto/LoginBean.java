/*
 * Read-only bean of a login result: the user id, token, phone and student ids. Two flags tell
 * whether the login signed the user up and whether the password is temporary.
 */
package com.melderio.cyvonex.engine.account.data.dto;

import java.util.List;

/** The account that a login returns (the data of the login response). */
public class LoginBean {
    private String id;
    private String token;
    private String phone;
    private List<String> studentIds;
    private boolean signUpAction;
    private boolean tempPassword;

    public String getId() { return id; }
    public String getToken() { return token; }
    public String getPhone() { return phone; }
    public List<String> getStudentIds() { return studentIds; }
    public boolean isSignUpAction() { return signUpAction; }
    public boolean isTempPassword() { return tempPassword; }
}
