package com.solranex.mylibrary.volleylib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * A multipart/form-data body for FormRequest.
 */
public class MultipartEntity {
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** The parts, closed with the final boundary. */
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            parts.writeTo(body);
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }
}
