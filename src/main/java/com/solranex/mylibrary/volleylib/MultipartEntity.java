package com.solranex.mylibrary.volleylib;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * A multipart/form-data body for FormRequest.
 */
public class MultipartEntity {
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** No part is added, so the body is the final boundary alone. */
    public byte[] getBody() {
        try {
            return ("--" + boundary + "--\r\n").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
