/*
 * Robolectric tests of the jobs InitApp runs by itself, checked against the ShopBackend rule's
 * mock server. Returning an activity from the background triggers a version check, whose reply may
 * open the update dialog. Starting an activity sends the badge broadcast. A stored login token
 * leads to push registration 30 seconds after onCreate. The last two tests check that the captcha
 * URL carries the session id and that the default uncaught handler writes a crash file.
 */
package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evtevia.shopassistant.utils.SpManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What InitApp does by itself: the version check, the badge, push registration and crash capture.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @Rule
    public final ShopBackend backend = new ShopBackend();

    /**
     * The reply is queued before the lifecycle moves, so the version request made on resume gets
     * it; a null reply queues nothing, for a return that should make no request.
     */
    private void returnFromBackground(ActivityController<Activity> controller, String reply) {
        if (reply != null) {
            backend.server.enqueue(new MockResponse().setBody(reply));
        }
        // Pause, stop, restart and resume is the path an activity takes when it leaves for the
        // background and comes back.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void returnFromBackgroundChecksTheVersion() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Starting the activity with setup alone does not trigger a version check.
        assertEquals(0, backend.server.getRequestCount());

        // A remote version of 5 shows no dialog against the package's default version code.
        returnFromBackground(controller, "{\"error\":0,\"version\":5,\"file\":\"https://example.org/5.apk\"}");
        RecordedRequest request = backend.received();
        assertEquals("GET", request.getMethod());
        assertEquals("/shop/apps/manageapp/manage/update/check", request.getPath());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed version code to 7: a remote version of 6 then shows nothing, while 8
        // below is newer and opens the dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        returnFromBackground(controller, "{\"error\":0,\"version\":6,\"file\":\"https://example.org/6.apk\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        returnFromBackground(controller, "{\"error\":0,\"version\":8,\"file\":\"https://example.org/8.apk\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button should start a VIEW intent for the file URL given in the reply.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets pending main-thread work run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/8.apk", opened.getDataString());

        // The dialog set update_hint, so this fourth return makes no request and the count stays
        // at three, one per queued reply.
        returnFromBackground(controller, null);
        assertEquals(3, backend.server.getRequestCount());
    }

    @Test
    public void activityStartSendsTheBadge() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the count is already stored when the activity starts.
        app.getSharedPreferences("shop_assistant", Context.MODE_PRIVATE).edit().putInt("badge_count", 7).commit();
        Robolectric.buildActivity(Activity.class).setup();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The badge intent is taken as the last broadcast, since other broadcasts can come before
        // it.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(7, badge.getIntExtra("badge_count", 0));
        assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
    }

    @Test
    public void storedTokenRegistersPushAfter30Seconds() throws Exception {
        // With no stored token, 30 seconds go by without any request.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(0, backend.server.getRequestCount());

        SpManager.putString("token", "login-token");
        ShopBackend.resetGlide();
        // onCreate sets up OkGo's client again, so pointAtServer has to run after it for the
        // request to reach the mock server.
        RuntimeEnvironment.getApplication().onCreate();
        backend.pointAtServer();
        backend.server.enqueue(new MockResponse().setBody("{\"error\":0}"));
        // The registration request is sent only after the 30-second delay has passed on the main
        // looper.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        RecordedRequest request = backend.received();
        assertEquals("POST", request.getMethod());
        assertEquals("/shop/apps/manageapp/manage/token/set", request.getPath());
        // The uploaded app_token has to match the stored one, and the next line checks that it is
        // not empty.
        assertEquals(SpManager.getAppToken(), ShopBackend.param(request, "app_token"));
        assertTrue(SpManager.getAppToken().length() > 0);
        assertNotNull(ShopBackend.param(request, "app_device"));
    }

    @Test
    public void captchaUrlCarriesTheSessionId() {
        SpManager.putString("session_id", "s42");
        // The session id goes into a session-id query parameter, followed by a time parameter.
        assertTrue(Config.getCaptchaUrl().contains("&session-id=s42&time="));
    }

    @Test
    public void uncaughtExceptionLeavesACrashFile() {
        // Calls the installed default handler directly rather than letting the test thread die.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Crash files are written into a crash folder under the app's external cache directory.
        File crashDir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "crash");
        assertTrue(crashDir.list().length > 0);
    }
}
