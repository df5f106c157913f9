/*
 * Every call builds a new LocalPusher; no other channel is ever chosen.
 */
package com.evtevia.shopassistant.push.base;

import com.evtevia.shopassistant.push.LocalPusher;

/**
 * 创建消息推送
 */
public class PusherFactory {

    public static Pusher create() {
        return new LocalPusher();
    }
}
