/*
 * Persists cookies in SharedPreferences as their string form, one string set per host, so that
 * OkGo's cookie jar can read them back after a restart. Saving merges by cookie name, and loading
 * parses the strings again and drops expired cookies. Both methods are synchronized, so a save and
 * a load for the same host do not interleave.
 */
package com.evtevia.shopassistant.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化Cookie：按host保存在SharedPreferences中，重启后会话仍然有效
 */
public class ShopAssistantCookieStore implements CookieStore {

    private final SharedPreferences preferences;

    public ShopAssistantCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Set<String> kept = new HashSet<>();
        // Stored cookies that share a name with an incoming one are dropped, so a new Set-Cookie
        // replaces the old; stored sid=a plus incoming sid=b keeps only sid=b.
        for (String stored : preferences.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, stored);
            if (cookie != null && !hasName(cookies, cookie.name())) {
                kept.add(stored);
            }
        }
        for (Cookie cookie : cookies) {
            kept.add(cookie.toString());
        }
        // A freshly built set is written, rather than the set that getStringSet returned.
        preferences.edit().putStringSet(url.host(), kept).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String stored : preferences.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, stored);
            // Expired cookies are skipped on load but stay in storage until the next save for that
            // host.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static boolean hasName(List<Cookie> cookies, String name) {
        for (Cookie cookie : cookies) {
            if (cookie.name().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
