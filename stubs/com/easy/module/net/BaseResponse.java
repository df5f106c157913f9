/*
 * Small replacement for the app's base library (com.easy.module), which no registry serves: the
 * JSON envelope of every response. An error of 0 means success.
 */
package com.easy.module.net;

public class BaseResponse {

    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
