/*
 * Stand-in for the push service: no push vendor's SDK is served. It issues one random device
 * token per process and hands it to Pusher.onRegistered, as a vendor's SDK would on registration.
 */
package com.evtevia.shopassistant.push;

import android.content.Context;

import com.evtevia.shopassistant.push.base.Pusher;

import java.util.UUID;

public class LocalPusher extends Pusher {

    private static final String DEVICE_TOKEN = UUID.randomUUID().toString();

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void register(Context context, String alias) {
        onRegistered(DEVICE_TOKEN);
    }
}
