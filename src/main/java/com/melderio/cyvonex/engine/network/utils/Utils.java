/*
 * Reads a response body fully into memory and wraps the bytes in a new ResponseBody with the same
 * content type and length, so the content can be read again. GSON is a shared Gson instance.
 */
package com.melderio.cyvonex.engine.network.utils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.Buffer;

public class Utils {
    public static final Gson GSON = new Gson();

    public static ResponseBody buffer(final ResponseBody body) throws IOException {
        Buffer buffer = new Buffer();
        // This consumes the original body's source. After it, only the returned copy holds the
        // data.
        body.source().readAll(buffer);
        return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
    }
}
