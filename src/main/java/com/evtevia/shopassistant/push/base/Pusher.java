/*
 * Base for push channels: subclasses implement init and register, then call onRegistered with the
 * device token.
 */
package com.evtevia.shopassistant.push.base;

import android.content.Context;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.utils.SpManager;

/**
 * 消息推送
 */
public abstract class Pusher {

    public abstract void init(Context context);

    /**
     * @param alias 别名，为null时不设置
     */
    public abstract void register(Context context, String alias);

    /**
     * 注册成功后保存并上报设备token
     */
    protected void onRegistered(String token) {
        // The token is stored before the upload, so getAppToken returns it even if setAppToken
        // fails; the reply itself is ignored and an error is only logged.
        SpManager.putString("app_token", token);
        AccountServiceApi.setAppToken(token).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) { }
        });
    }
}
