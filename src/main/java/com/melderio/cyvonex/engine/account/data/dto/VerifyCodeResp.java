/*
 * One response type serves both code calls; its Data exposes only the token, read through a
 * getter.
 */
package com.melderio.cyvonex.engine.account.data.dto;

import com.melderio.cyvonex.engine.network.response.CommonResponse;

/** Answer of the send-code and check-code calls; data.token is the reset token of a checked code. */
public class VerifyCodeResp extends CommonResponse<VerifyCodeResp.Data> {
    public static class Data {
        private String token;

        public String getToken() { return token; }
    }
}
