/*
 * Typed CommonResponse whose data carries a single read-only token, the only value this answer
 * exposes.
 */
package com.melderio.cyvonex.engine.account.data.dto;

import com.melderio.cyvonex.engine.network.response.CommonResponse;

/** Sign-up answer: data.token is the sign-up token that /user/setpw turns into an account. */
public class RegisterBean extends CommonResponse<RegisterBean.Data> {
    public static class Data {
        private String token;

        public String getToken() { return token; }
    }
}
