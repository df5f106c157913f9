/*
 * Static wrapper over one SharedPreferences file. init must run before any other method, because
 * preferences is null until then. Writes use apply, and missing keys read back as false, 0 or an
 * empty string.
 */
package com.evtevia.shopassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtevia.shopassistant.InitApp;

/**
 * 本地存储：所有值保存在同一个SharedPreferences文件中
 */
public class SpManager {

    private static SharedPreferences preferences;

    public static void init() {
        // Reads InitApp.appContext, so that context must be set before init is called.
        preferences = InitApp.appContext.getSharedPreferences("shop_assistant", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static String getToken() {
        return preferences.getString("token", "");
    }

    public static String getSessionId() {
        return preferences.getString("session_id", "");
    }

    public static String getAppToken() {
        return preferences.getString("app_token", "");
    }

    public static boolean isMerchAccount() {
        return getBoolean("is_merch");
    }

    public static boolean isStoreAccount() {
        return getBoolean("is_store");
    }

    public static void clearLoginInfo() {
        // Removes only the token; session_id, app_token and the account flags stay in place.
        preferences.edit().remove("token").apply();
    }

    public static void clearShopInfo() {
        // With both flags gone, isMerchAccount and isStoreAccount return false until they are
        // stored again.
        preferences.edit().remove("is_merch").remove("is_store").apply();
    }
}
