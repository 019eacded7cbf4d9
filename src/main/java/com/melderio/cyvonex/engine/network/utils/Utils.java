package com.melderio.cyvonex.engine.network.utils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.b0_2;

import okio.c_2;

public class Utils {
    /**
     * A single shared Gson instance, which can be reused across threads.
     */
    public static final Gson GSON = new Gson();

    public static b0_2 buffer(final b0_2 body) throws IOException {
        c_2 buffer = new c_2();
        body.source().r(buffer);
        return b0_2.create(body.contentType(), body.contentLength(), buffer);
    }
}
