/*
 * Sets up the application once per process, then tracks whether any activity is visible. onCreate
 * sets appContext first, then runs setup in a fixed order: logging and crash capture (which also
 * initializes SpManager), image loading, the OkGo HTTP client, toasts, push and the WeChat SDK.
 * The class registers itself for activity lifecycle callbacks. activityCount and foreground record
 * when the app leaves and comes back. On each return to the foreground it may ask the server for a
 * newer version and show an update dialog, and every activity start refreshes the badge.
 */
package com.evtevia.shopassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.easy.module.image.GlideImageLoaderStrategy;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.api.ShopAssistantCookieStore;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.evtevia.shopassistant.push.base.Pusher;
import com.evtevia.shopassistant.push.base.PusherFactory;
import com.evtevia.shopassistant.utils.BadgeUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

/**
 * 应用初始化Application入口类
 * <p>
 */
public class InitApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by getPusher and shared by the whole process; onCreate and the delayed
     * registerPusher reach the same instance through getPusher.
     */
    public static Pusher pusher;
    /**
     * Assigned at the top of onCreate, because initLogAndCrash reads it to locate the crash
     * directory.
     */
    public static Context appContext;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so a value above zero means at
     * least one activity is started.
     */
    private int activityCount = 0;
    /**
     * Starts true, so the first activity start after launch does not trigger a version check; only
     * a later return from the background does.
     */
    private boolean foreground = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initLogAndCrash, which uses appContext.
        appContext = getApplicationContext();

        // initLogAndCrash ends with SpManager.init, so it has to run before any SpManager call
        // below.
        initLogAndCrash();//初始化Log和Crash信息采集
        // Cleared on every launch; checkAppVersion returns early while this flag is true, so
        // setting it only silences checks until the process restarts.
        SpManager.putBoolean("update_hint",false);
        initGlide();//初始化Glide图片请求
        initHttpClient();//初始化网络请求
        initToasty();//初始化Toasty提示
        initPusher();//初始化消息推送
        registerWechat();//注册微信SDK

        // These keys are reset to empty or false at each process start, so values from an earlier
        // run are not reused.
        SpManager.putString("goodsKey","");
        SpManager.putString("goods_cate_ids","");
        SpManager.putBoolean("inChat",false);

        // From here on, the lifecycle callbacks below keep activityCount and foreground up to
        // date.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * 注册微信
     */
    private void registerWechat() {
        // The same id string is passed to createWXAPI and to registerApp.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 初始化OkGo 网络请求框架
     */
    private void initHttpClient() {

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // BASIC level logs only request and response summary lines under the tag "http".
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("http");
        httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        httpLoggingInterceptor.setColorLevel(Level.INFO);
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);

        //全局的读取超时时间
        okHttpClientBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        okHttpClientBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        okHttpClientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        // Cookies for every OkGo request are stored and supplied through ShopAssistantCookieStore.
        CookieJarImpl cookieJar = new CookieJarImpl(new ShopAssistantCookieStore(this));
        okHttpClientBuilder.cookieJar(cookieJar);

        // https相关设置：使用系统默认的证书和主机名校验
        okHttpClientBuilder.hostnameVerifier((hostname, session) -> verifyHostname(hostname, session));

        // Read and write timeouts are 60 seconds each and the connect timeout is 15 seconds; the
        // hostname check delegates to verifyHostname.
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        //初始化OkGo
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(okHttpClient)
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3);

    }

    /**
     * 初始化Toasty
     */
    private void initToasty(){
        // Only the info toast colour is changed; other Toasty settings keep their defaults.
        Toasty.Config.getInstance()
                .setInfoColor(ContextCompat.getColor(this, R.color.toasty_info))
                .apply();
    }

    /**
     * 初始化Log和Crash信息采集
     */
    @SuppressLint("MissingPermission")
    private void initLogAndCrash() {

        // Must precede the LogUtils and CrashUtils calls, which belong to the same library and
        // rely on it.
        Utils.init(this);
        LogUtils.getConfig()
                .setGlobalTag("AppLog")//设置全局标签
                .setLogHeadSwitch(true)//设置日志头部信息开关
                .setBorderSwitch(true); //设置边框开关

        //初始化全局异常捕获
        CrashUtils.init(new File(appContext.getExternalCacheDir(),"crash"),
                crashInfo -> logCrash(crashInfo.toString(), crashInfo.getThrowable()));
        // Placed last, so every SpManager call in onCreate runs after this.
        SpManager.init();
    }

    /**
     * 记录异常信息
     *
     * @param crashInfo 异常信息
     */
    private static void logCrash(String crashInfo, Throwable e) {
        // Writes the report text as an error log prefixed with "escrash:".
        LogUtils.e("escrash:"+crashInfo);
    }

    /**
     * 初始化Glide
     */
    private void initGlide() {
        //设置Glide使用的View tag id
        ViewTarget.setTagId(R.id.glide_tag);
        //设置ImageLoader默认加载策略
        ImageLoader.getInstance().setStrategy(new GlideImageLoaderStrategy(this));
    }

    /**
     * 注册消息推送
     */
    private void initPusher() {

        // init runs on every launch; registration happens only when a login token is stored, 30000
        // ms (30 s) later.
        getPusher().init(this);
        //如果当前APP在线，则延迟注册
        if (!MyStringUtils.isEmpty(SpManager.getToken())){
            // The Handler is created on the main thread inside onCreate, so registerPusher runs on
            // the main looper.
            new Handler().postDelayed(this::registerPusher, 30000);
        }
    }

    /**
     * 注册消息推送
     */
    private void registerPusher(){
        getPusher().register(this,null);
    }

    /**
     * 获取消息推送SDK
     *
     * @return pusher
     */
    public static Pusher getPusher(){
        // Built by PusherFactory on the first call; later calls return the same object.
        if (pusher == null){
            pusher = PusherFactory.create();
        }
        return pusher;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {

        // When one activity opens another, the new one starts before the old one stops, so the
        // count goes 1 to 2 to 1 and never reaches zero during the switch.
        activityCount ++;

        // Example: the last activity stops (count 0, foreground false); when it starts again the
        // count becomes 1, foreground flips back to true and the version check runs with that
        // activity.
        if (!foreground){
            foreground = true;
            checkAppVersion(activity);
        }
        // Runs on every activity start, not only on a return from the background.
        BadgeUtils.refreshBadge(this);
    }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) {

        // Only when the count falls to zero is the app treated as being in the background.
        activityCount --;

        if (!hasActivitiesStarted()){
            foreground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }

    /**
     * 是否有Activity
     *
     * @return boolean
     */
    private boolean hasActivitiesStarted(){
        return activityCount > 0;
    }

    /**
     * 检查APP版本
     *
     * @param activity activity
     */
    private void checkAppVersion(Activity activity){

        // Set to false on each launch in onCreate; a true value skips the network request
        // entirely.
        if (SpManager.getBoolean("update_hint")){
            return;
        }

        // The dialog appears only when the server's version number is strictly greater than the
        // installed versionCode, e.g. remote 12 against local 11; an equal number shows nothing.
        ShopServiceApi.checkAppUpdate().subscribe(new SimpleNetObserver<RemoteVersionData>() {
            @Override
            public void onSuccess(RemoteVersionData remoteVersionData) {
                //远程版本号大于当前版本号时提示更新
                if (remoteVersionData.getVersion() > AppUtils.getAppVersionCode()){
                    PromptManager.showUpdateDialog(activity,remoteVersionData.getFile(), false);
                }
            }
        });
    }

    /**
     * Hands the check to the platform's default HttpsURLConnection hostname verifier.
     */
    private static boolean verifyHostname(String hostName, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }

}
