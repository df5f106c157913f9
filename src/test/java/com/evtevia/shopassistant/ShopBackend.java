package com.evtevia.shopassistant;

import com.bumptech.glide.request.target.ViewTarget;
import com.lzy.okgo.OkGo;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * Stands in for the shop's backend: a MockWebServer on 127.0.0.1 that api.example and
 * backend.example are pointed at, with the Rx chain made synchronous. An empty queue answers 404.
 */
public class ShopBackend extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // Fail-fast answers an empty queue with 404 at once instead of waiting for a response.
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        // Port 0 takes any free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        pointAtServer();
        // Trampoline runs io and main-thread work on the calling thread, so test() returns with
        // its results already delivered.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
        // Reached even if shutdown failed.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        resetGlide();
    }

    /** Adds to OkGo's client an interceptor that sends every request to the server. */
    public void pointAtServer() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // OkGo's client outlives the test, so each call stacks another interceptor; the last added
        // runs last, so its server wins.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
    }

    /** ViewTarget.setTagId throws when called twice, and InitApp.onCreate calls it per test. */
    public static void resetGlide() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Subscribes to the call with the server replying body. */
    public <T> TestObserver<T> send(Observable<T> call, String body) {
        // Enqueued first, because under trampoline the request goes out inside test().
        server.enqueue(new MockResponse().setBody(body));
        return call.test();
    }

    public RecordedRequest received() throws InterruptedException {
        // Null if nothing arrived within a second.
        return server.takeRequest(1, TimeUnit.SECONDS);
    }

    /** A parameter of the request, from its query or its form body; null when it is absent. */
    public static String param(RecordedRequest request, String name) {
        // Cloned so the body stays readable.
        String query = request.getMethod().equals("POST")
                ? request.getBody().clone().readUtf8() : request.getRequestUrl().encodedQuery();
        // Form bodies parse like queries: body a=1&b=x%20y gives "x y" for b.
        return HttpUrl.get("http://h/?" + query).queryParameter(name);
    }
}
