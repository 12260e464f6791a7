/*
 * Gson fills it from an error response, and a body without an error object leaves error null.
 */
package com.weldemex.kuozhi.core.bean.app.http;

/**
 * The server's error body.
 */
public class ErrorResult {
    public Error error;

    public static class Error {
        public int code;
        public String message;
    }
}
