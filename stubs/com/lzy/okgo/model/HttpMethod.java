/*
 * Small replacement for the OkGo library, which no registry serves: the HTTP methods that this
 * app's requests use.
 */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET,
    POST
}
