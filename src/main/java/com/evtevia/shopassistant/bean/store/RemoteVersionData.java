/*
 * Gson fills version and file from the reply JSON, and the class only exposes them through
 * read-only getters.
 */
package com.evtevia.shopassistant.bean.store;

import com.easy.module.net.BaseResponse;

public class RemoteVersionData extends BaseResponse {

    private int version;
    private String file;

    public int getVersion() {
        return version;
    }

    public String getFile() {
        return file;
    }
}
