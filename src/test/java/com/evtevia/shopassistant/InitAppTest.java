/*
 * Checks the state that InitApp.onCreate leaves behind: OkGo's client timeouts, cookie jar and
 * first interceptor, its retry count and cache mode, the stored defaults, and the chosen pusher.
 */
package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtevia.shopassistant.push.LocalPusher;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric creates InitApp from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class InitAppTest {

    /**
     * Runs after each test, so Glide state does not carry over into the next application start.
     */
    @After
    public void resetGlide() {
        ShopBackend.resetGlide();
    }

    @Test
    public void onCreateSetsUpTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof InitApp);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        assertEquals(60000, client.readTimeoutMillis());
        assertEquals(60000, client.writeTimeoutMillis());
        assertEquals(15000, client.connectTimeoutMillis());
        assertTrue(client.cookieJar() instanceof CookieJarImpl);
        assertTrue(client.interceptors().get(0) instanceof HttpLoggingInterceptor);
        // Three retries mean four attempts per call in RxUtils.fetch, and this cache mode turns on
        // its fallback to cached bodies.
        assertEquals(3, OkGo.getInstance().getRetryCount());
        assertEquals(CacheMode.REQUEST_FAILED_READ_CACHE, OkGo.getInstance().getCacheMode());

        SharedPreferences preferences = InitApp.appContext.getSharedPreferences("shop_assistant", Context.MODE_PRIVATE);
        // The defaults passed to each read are values onCreate never writes, so an empty string
        // and false prove it stored these keys.
        assertEquals("", preferences.getString("goodsKey", null));
        assertEquals("", preferences.getString("goods_cate_ids", null));
        assertFalse(preferences.getBoolean("inChat", true));
        // PusherFactory gives a LocalPusher, so that is the type the app holds.
        assertTrue(InitApp.pusher instanceof LocalPusher);
    }
}
