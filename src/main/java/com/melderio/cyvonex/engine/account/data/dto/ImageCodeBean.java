/*
 * Typed CommonResponse whose Data fields are private with getters only, so the app can read them
 * but has no way to set them.
 */
package com.melderio.cyvonex.engine.account.data.dto;

import com.melderio.cyvonex.engine.network.response.CommonResponse;

/** Image captcha: key to send back with the typed code, and the picture as a data: URI. */
public class ImageCodeBean extends CommonResponse<ImageCodeBean.Data> {
    public static class Data {
        private String key;
        private String imageCode;

        public String getKey() { return key; }
        public String getImageCode() { return imageCode; }
    }
}
