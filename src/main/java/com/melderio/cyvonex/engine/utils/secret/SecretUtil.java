/*
 * SHA-256 over the UTF-8 bytes, written out as hex.
 */
package com.melderio.cyvonex.engine.utils.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** What a password is sent as: its SHA-256 in hex, so the plain password never leaves the device. */
public class SecretUtil {
    public static String encrypt(String plain) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // %02x prints each byte as two lowercase digits and a negative one unsigned (-1 as
            // ff), so the result is always 64 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
