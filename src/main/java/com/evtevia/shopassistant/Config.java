/*
 * Holds client settings read from SpManager: a captcha image URL rebuilt on each call and the app
 * token used for API calls.
 */
package com.evtevia.shopassistant;

import com.evtevia.shopassistant.utils.SpManager;

/**
 * 一些客户端配置信息
 */

public class Config {

    /**
     * 验证码地址
     */
    public static String getCaptchaUrl(){
        // The current session id is embedded, and the millisecond timestamp makes each returned
        // URL differ from the previous one.
        return  "https://api.example/utility/captcha/get?type=forget&client-type=assistant&width=130&height=50&session-id=" + SpManager.getSessionId() + "&time=" + System.currentTimeMillis();
    }

    /**
     * 接口调用需要的AppToken
     */
    public interface ApiConfig{
        /**
         * Interface fields are static and final, so this value is read from SpManager once, when
         * the interface is first loaded; later changes to the stored token do not reach it.
         */
        String appToken = SpManager.getAppToken();
    }
}
